/*
 * Returns the text after the first colon on the first /proc/cpuinfo line that contains "Hardware",
 * leading space included. It returns null when no such line exists or reading fails.
 */
package app.util;

import java.io.BufferedReader;
import java.io.FileReader;

public class CpuInfoReader {
    public static String readHardware() {
        try (FileReader fstream = new FileReader("/proc/cpuinfo");
             BufferedReader in = new BufferedReader(fstream)) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.contains("Hardware")) {
                    return line.split(":")[1];
                }
            }
            in.close();
        } catch (Exception e) {
        }
        return null;
    }
}
