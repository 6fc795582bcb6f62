/*
 * Class loader for a plugin's dex code. It first loads through the normal dex lookup with its
 * parent, and when that fails it retries through an optional extra loader that is set after
 * construction. Each failure is logged and the exception from the last loader tried is rethrown,
 * so callers still see ClassNotFoundException.
 */
package com.common.interactive.plugin;

import android.util.Log;

import dalvik.system.BaseDexClassLoader;

import java.io.File;

public class PluginClassLoader extends BaseDexClassLoader {

    /**
     * Null until setExtraClassLoader is called, and while it is null a failed lookup gets no
     * second try.
     */
    private ClassLoader mExtraClassLoader;

    public PluginClassLoader(String pDexPath , String pDexOutputPath, String pLibrarySearchPath, ClassLoader parent) {
        super(pDexPath , new File(pDexOutputPath), pLibrarySearchPath, parent);
    }

    @Override
    public Class<?> loadClass(String className) throws ClassNotFoundException {
        try {
            return super.loadClass(className);
        } catch (ClassNotFoundException e) {
            if (mExtraClassLoader == null) {
                Log.e("PluginClassLoader", "load class failed: " + className);
                throw e;
            }

            // fall back to the extra class loader
            try {
                return mExtraClassLoader.loadClass(className);
            } catch (ClassNotFoundException e1) {
                Log.e("PluginClassLoader", "load class failed: " + className);
                throw e1;
            }
        }
    }

    public void setExtraClassLoader(ClassLoader classLoader) {
        this.mExtraClassLoader = classLoader;
    }
}
