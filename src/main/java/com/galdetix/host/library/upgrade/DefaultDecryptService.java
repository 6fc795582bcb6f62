package com.galdetix.host.library.upgrade;

import com.galdetix.host.library.imp.IDecryptService;
import com.galdetix.host.library.utils.FileUtils;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plugins shipped unpacked: the package is copied as it is.
 */
public class DefaultDecryptService implements IDecryptService {
    @Override
    public boolean decrypt(InputStream in, OutputStream out) {
        return FileUtils.copy(in, out);
    }
}
