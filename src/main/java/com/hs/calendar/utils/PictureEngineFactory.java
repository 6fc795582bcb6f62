package com.hs.calendar.utils;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The image engine handed to the picture picker.
 */
public class PictureEngineFactory {

    public static ImageEngine create() {
        return new ImageEngine() {
        };
    }
}
