// Stand-in for blockcanary-analyzer's com.github.moduth.blockcanary.BlockCanaryContext (not on the class path),
// with the setting names the app's subclass overrides; the defaults are neutral.
package com.github.moduth.blockcanary;

import android.content.Context;

import com.github.moduth.blockcanary.internal.BlockInfo;

import java.io.File;
import java.util.List;

public class BlockCanaryContext {
    public boolean OooO0O0() {
        return false;
    }

    public boolean OooO0OO() {
        return false;
    }

    public boolean OooO0Oo() {
        return false;
    }

    public List<String> OooO00o() {
        return null;
    }

    public List<String> OooOOOo() {
        return null;
    }

    public int OooO0oo() {
        return 1000;
    }

    public int OooOO0() {
        return OooO0oo();
    }

    public int OooOO0O() {
        return -1;
    }

    public String OooOO0o() {
        return "";
    }

    public String OooOOO() {
        return "";
    }

    public String OooOOO0() {
        return "";
    }

    public String OooOOOO() {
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
