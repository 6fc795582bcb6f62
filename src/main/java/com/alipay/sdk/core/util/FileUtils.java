/*
 * Reads a whole UTF-8 text file into one string.
 */
package com.alipay.sdk.core.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileUtils {

    /**
     * Returns null if the file does not exist. Lines are joined with their line breaks dropped, so
     * a file holding a and b on two lines reads as ab. An IOException mid-read returns what was
     * read so far, and an empty file gives an empty string.
     */
    public static String readFile(String filePath, String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            File file = new File(filePath, fileName);
            if (!file.exists()) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String tempString;
            while ((tempString = reader.readLine()) != null) {
                sb.append(tempString);
            }
        } catch (IOException e) {

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable th) {
                }
            }
        }
        return sb.toString();
    }
}
