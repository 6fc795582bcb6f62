// Stand-in for blockcanary-analyzer's com.github.moduth.blockcanary.BlockCanaryContext (not on the class path),
// with the settings the app's subclass overrides; the defaults are neutral.
package com.github.moduth.blockcanary;

import android.content.Context;

import com.github.moduth.blockcanary.internal.BlockInfo;

import java.io.File;
import java.util.List;

/**
 * Each setting returns a fixed default and the callbacks do nothing; the dump interval follows the
 * block threshold, 1000 unless overridden.
 */
public class BlockCanaryContext {
    public boolean deleteFilesInWhiteList() {
        return false;
    }

    public boolean displayNotification() {
        return false;
    }

    public boolean filterNonConcernStack() {
        return false;
    }

    public List<String> concernPackages() {
        return null;
    }

    public List<String> provideWhiteList() {
        return null;
    }

    public int provideBlockThreshold() {
        return 1000;
    }

    public int provideDumpInterval() {
        return provideBlockThreshold();
    }

    public int provideMonitorDuration() {
        return -1;
    }

    public String provideNetworkType() {
        return "";
    }

    public String provideQualifier() {
        return "";
    }

    public String providePath() {
        return "";
    }

    public String provideUid() {
        return "";
    }

    public void onBlock(Context context, BlockInfo blockInfo) {
    }

    public void upload(File zippedFile) {
    }

    public boolean zip(File[] src, File dest) {
        return false;
    }
}
