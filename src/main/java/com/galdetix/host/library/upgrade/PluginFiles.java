package com.galdetix.host.library.upgrade;

import android.app.Application;
import android.text.TextUtils;

import com.galdetix.host.library.PluginManager;
import com.galdetix.host.library.Project;
import com.galdetix.host.library.imp.IDecryptService;
import com.galdetix.host.library.utils.PluginPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Where plugin packages live: files/mob_plugin/<package>/ holds the downloaded upgrades
 * (<version>/<file name>) and the package unpacked from the app's assets.
 */
public class PluginFiles {

    public static File getPluginFile(String packageName) {
        Application app = PluginManager.getApp();
        return app == null ? null : new File(app.getFilesDir(), "mob_plugin/" + packageName);
    }

    public static File getUpgradeFile(String packageName, String version, String fileName) {
        File dir = new File(getPluginFile(packageName), version);
        dir.mkdirs();
        return new File(dir, fileName);
    }

    public static String resolveInstallPath(String packageName, boolean allowUpgrade, IDecryptService decryptService) throws Exception {
        Project project = PluginManager.getProject(packageName);
        if (project == null || TextUtils.isEmpty(project.getFileName())) {
            return "";
        }
        int patchVersion = PluginPrefs.getPatchVersion(packageName);
        if (allowUpgrade && patchVersion > 0) {
            File upgrade = getUpgradeFile(packageName, String.valueOf(patchVersion), project.getFileName());
            if (upgrade.exists() && upgrade.length() > 0) {
                return upgrade.getAbsolutePath();
            }
        }
        if (!project.hasInternalPatch()) {
            return "";
        }
        File internal = getUpgradeFile(packageName, "internal_" + project.getInternalPatchVersionCode(), project.getFileName());
        if (!internal.exists() || internal.length() == 0) {
            InputStream in;
            try {
                in = PluginManager.getApp().getAssets().open(project.getFileName());
            } catch (Exception e) {
                return "";
            }
            if (!decryptService.decrypt(in, new FileOutputStream(internal))) {
                internal.delete();
                return "";
            }
        }
        return internal.getAbsolutePath();
    }
}
