// Stand-in for CameraX's androidx.camera.core.ImageAnalysis.
package androidx.camera.core;

import android.util.Size;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    public static final class Builder {
        public Builder setTargetResolution(Size resolution) {
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        /**
         * Builds with none of the set options, unlike CameraX.
         */
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
