package com.hs.calendar.app;

import android.content.Context;

import com.github.moduth.blockcanary.BlockCanaryContext;
import com.github.moduth.blockcanary.internal.BlockInfo;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * Settings supplied by overriding BlockCanaryContext; every value below is a fixed constant.
 */
public class BlockCanaryConfig extends BlockCanaryContext {

    @Override
    public boolean OooO0O0() {
        return true;
    }

    @Override
    public List<String> OooO00o() {
        return null;
    }

    @Override
    public List<String> OooOOOo() {
        // A new list is built on every call.
        List<String> whiteList = new LinkedList<>();
        whiteList.add("org.chromium");
        return whiteList;
    }

    @Override
    public boolean OooO0OO() {
        return true;
    }

    @Override
    public int OooOO0() {
        // Delegates to OooO0oo, so changing 1000 there changes both.
        return OooO0oo();
    }

    @Override
    public int OooO0oo() {
        return 1000;
    }

    @Override
    public int OooOO0O() {
        return -1;
    }

    @Override
    public String OooOO0o() {
        return "unknown";
    }

    @Override
    public String OooOOO() {
        return "unknown";
    }

    @Override
    public String OooOOO0() {
        return "/blockcanary/";
    }

    /**
     * Empty, so a reported block triggers no action here.
     */
    @Override
    public void onBlock(Context context, BlockInfo result) {

    }

    @Override
    public boolean OooO0Oo() {
        return false;
    }

    @Override
    public void upload(File logFile) {
        // Any call to upload fails with this exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public String OooOOOO() {
        return "uid";
    }

    @Override
    public boolean zip(File[] logFiles, File lastRetainedLogFile) {
        return false;
    }

}
