// Stand-in for PictureSelector's com.luck.picture.lib.PictureSelector: picks one image through the system
// gallery (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE) and reads the result back as LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored here, unlike the library.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    /**
     * Gives at most one item, from the URI or a camera thumbnail, where the library reads back its
     * own list of all selected items.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        Uri uri = data.getData();
        if (uri != null) {
            result.add(new LocalMedia("file".equals(uri.getScheme()) || uri.getScheme() == null ? uri.getPath() : uri.toString()));
        } else if (data.getParcelableExtra("data") instanceof Bitmap) {
            try {
                File file = File.createTempFile("picture", ".png");
                FileOutputStream out = new FileOutputStream(file);
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                result.add(new LocalMedia(file.getPath()));
            } catch (Exception ignored) {
            }
        }
        return result;
    }
}
