/*
 * Configures BlockCanary's main-thread stall monitoring: a stall of 1000 ms or more counts as a
 * block, stacks are sampled at that same interval, and each block shows a notification and is
 * logged under the /blockcanary/ path.
 */
package com.hs.calendar.app;

import android.content.Context;

import com.github.moduth.blockcanary.BlockCanaryContext;
import com.github.moduth.blockcanary.internal.BlockInfo;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class BlockCanaryConfig extends BlockCanaryContext {

    @Override
    public boolean deleteFilesInWhiteList() {
        return true;
    }

    @Override
    public List<String> concernPackages() {
        // No concern packages are named here, and filterNonConcernStack returns false, so stacks
        // are not filtered by package.
        return null;
    }

    @Override
    public List<String> provideWhiteList() {
        List<String> whiteList = new LinkedList<>();
        // Blocks whose stacks fall in org.chromium are whitelisted, and deleteFilesInWhiteList
        // returning true removes their log files.
        whiteList.add("org.chromium");
        return whiteList;
    }

    @Override
    public boolean displayNotification() {
        return true;
    }

    @Override
    public int provideDumpInterval() {
        // Delegates to provideBlockThreshold, so changing 1000 there changes both.
        return provideBlockThreshold();
    }

    @Override
    public int provideBlockThreshold() {
        return 1000;
    }

    @Override
    public int provideMonitorDuration() {
        return -1;
    }

    @Override
    public String provideNetworkType() {
        return "unknown";
    }

    @Override
    public String provideQualifier() {
        return "unknown";
    }

    @Override
    public String providePath() {
        return "/blockcanary/";
    }

    @Override
    public void onBlock(Context context, BlockInfo result) {

    }

    @Override
    public boolean filterNonConcernStack() {
        return false;
    }

    @Override
    public void upload(File logFile) {
        // Any call to upload fails with this exception, so no log is sent anywhere from this
        // class.
        throw new UnsupportedOperationException();
    }

    @Override
    public String provideUid() {
        return "uid";
    }

    @Override
    public boolean zip(File[] logFiles, File lastRetainedLogFile) {
        return false;
    }

}
