// Stand-in for CameraX's androidx.camera.core.ImageCapture.
package androidx.camera.core;

public final class ImageCapture extends UseCase {
    public static final class Builder {
        /**
         * Rotation is ignored here, unlike CameraX.
         */
        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
