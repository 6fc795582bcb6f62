// Stand-in for PictureSelector's com.luck.picture.lib.engine.ImageEngine (the picker below shows no thumbnails of its own).
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
