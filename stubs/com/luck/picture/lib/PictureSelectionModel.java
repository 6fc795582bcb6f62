// Stand-in for PictureSelector's com.luck.picture.lib.PictureSelectionModel: options are accepted; the
// result-starting call (forResult) starts the system picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.engine.ImageEngine;

public class PictureSelectionModel {
    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    /**
     * The engine is ignored here, unlike the library, which draws its picker thumbnails with it.
     */
    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel Ooooo0o(boolean value) {
        return this;
    }

    public PictureSelectionModel OooO(boolean value) {
        return this;
    }

    public PictureSelectionModel OoooOOo(boolean value) {
        return this;
    }

    public PictureSelectionModel o0000Oo(boolean value) {
        return this;
    }

    public PictureSelectionModel OoooO0O(boolean value) {
        return this;
    }

    public PictureSelectionModel o0000o0O(int value) {
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
