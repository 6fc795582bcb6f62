package com.hs.calendar.share;

/**
 * Result of saving a share picture to the gallery.
 */
public interface ISavePicCallback {
    void onSaveSuccess();

    void onSaveFailed();

    void onRejected();
}
