/*
 * Stores Volley images on disk. Each URL maps through its MD5 to a file in dir; putBitmap writes
 * the bitmap there as PNG and getBitmap decodes it back.
 */
package com.hs.calendar.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader;
import com.hs.calendar.utils.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Volley image cache that keeps each bitmap as a PNG file in dir.
 */
public class BitmapCache implements ImageLoader.ImageCache {

    private final File dir;

    public BitmapCache(File dir) {
        this.dir = dir;
        // The directory is created up front, so writes need no directory check.
        dir.mkdirs();
    }

    @Override
    public Bitmap getBitmap(String url) {
        File file = new File(dir, Md5Utils.md5(url));
        // A URL that was never stored yields null, which Volley treats as a cache miss.
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, Md5Utils.md5(url)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception ignored) {
        }
    }
}
