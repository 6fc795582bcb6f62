// Stand-in for CameraX's androidx.camera.core.UseCase.
package androidx.camera.core;

public abstract class UseCase {
}
