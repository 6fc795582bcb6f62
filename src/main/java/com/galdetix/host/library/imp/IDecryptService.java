package com.galdetix.host.library.imp;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a packed plugin (as shipped in assets) into the installable package.
 */
public interface IDecryptService {
    boolean decrypt(InputStream in, OutputStream out);
}
