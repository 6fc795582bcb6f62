/*
 * Immutable holder for cache settings: the directory, file naming, disk usage, source info storage
 * and header injector. Its method maps a url to a file inside the cache directory by asking the
 * name generator for the file name.
 */
package com.danikula.videocache;

import com.danikula.videocache.file.DiskUsage;
import com.danikula.videocache.file.FileNameGenerator;
import com.danikula.videocache.headers.HeaderInjector;
import com.danikula.videocache.sourcestorage.SourceInfoStorage;

import java.io.File;

// Cache configuration: directory, file naming, disk usage, source info storage and header injection.
class OooO0OO_2 {

    public final File OooO00o;
    public final FileNameGenerator OooO0O0;
    public final DiskUsage OooO0OO;
    public final SourceInfoStorage OooO0Oo;
    public final HeaderInjector OooO0o0;

    OooO0OO_2(File cacheDirectory, FileNameGenerator fileNameGenerator, DiskUsage diskUsage, SourceInfoStorage sourceInfoStorage, HeaderInjector headerInjector) {
        this.OooO00o = cacheDirectory;
        this.OooO0O0 = fileNameGenerator;
        this.OooO0OO = diskUsage;
        this.OooO0Oo = sourceInfoStorage;
        this.OooO0o0 = headerInjector;
    }

    // Cache file for the given url.
    File OooO00o(String url) {
        // Urls that the generator maps to the same name share one cache file.
        String name = OooO0O0.generate(url);
        return new File(OooO00o, name);
    }
}
