package com.galdetix.host.library.upgrade;

import java.io.File;

class PluginFileHelper {

    static File getPluginFile(String packageName, String version, String fileName) {
        return PluginFiles.getUpgradeFile(packageName, version, fileName);
    }
}
