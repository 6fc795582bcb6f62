// Stand-in for CameraX's androidx.camera.core.CameraSelector.
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_BACK = 1;

    public static final class Builder {
        /**
         * The lens facing is ignored in this stub, unlike CameraX, which filters cameras by it.
         */
        public Builder requireLensFacing(int lensFacing) {
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
