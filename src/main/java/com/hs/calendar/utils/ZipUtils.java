/*
 * Streams each zip entry into a file under the target directory, after creating that directory.
 * The file forms and the asset forms both feed one private unzip; a file always overwrites
 * existing files, and an asset overwrites them only when asked.
 */
package com.hs.calendar.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts zip files and zipped assets into a directory; throws on any failure.
 */
public class ZipUtils {

    public static void unzip(File zipFile, String targetDir) throws IOException {
        unzip(new FileInputStream(zipFile), targetDir, true);
    }

    public static void unzipFile(File zipFile, String targetDir) throws IOException {
        unzip(zipFile, targetDir);
    }

    public static void unzipAsset(Context context, String assetName, String targetDir, boolean overwrite) throws IOException {
        unzip(context.getAssets().open(assetName), targetDir, overwrite);
    }

    public static void unzipFromAssets(Context context, String assetName, String targetDir, boolean overwrite) throws IOException {
        unzipAsset(context, assetName, targetDir, overwrite);
    }

    private static void unzip(InputStream in, String targetDir, boolean overwrite) throws IOException {
        File dir = new File(targetDir);
        dir.mkdirs();
        ZipInputStream zip = new ZipInputStream(in);
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                String dirPath = dir.getCanonicalPath();
                String outPath = out.getCanonicalPath();
                // An entry whose canonical path leaves the target directory, such as "../x", stops
                // the whole extraction with an IOException. The separator suffix keeps a sibling
                // such as "out2" from passing the prefix test for "out".
                if (!outPath.equals(dirPath) && !outPath.startsWith(dirPath + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Skipping an existing file is enough to pass over its data, because getNextEntry
                // moves past the rest of the current entry.
                if (out.exists() && !overwrite) {
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    // zip.read returns -1 at the end of the current entry, not of the archive, so
                    // each file receives only its own bytes.
                    while ((n = zip.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            // The ZipInputStream goes to FileUtils.closeQuietly, and closing it also closes the
            // wrapped file or asset stream.
            FileUtils.closeQuietly(zip);
        }
    }
}
