/*
 * Encrypts each block of bytes that reaches this stage of a ProcessStage chain by handing it to a
 * DefaultEncryptor created in the constructor, and returns the ciphertext as the next stage's
 * input; any exception the encryptor throws goes out through runChain to its caller.
 */
package com.welbelio;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class CipherStage extends ProcessStage {
    private DataEncryptor cipherImpl;

    public CipherStage() {
        this.cipherImpl = new DefaultEncryptor();
    }

    public CipherStage(ProcessStage nextStage) {
        super(nextStage);
        this.cipherImpl = new DefaultEncryptor();
    }

    @Override
    protected final byte[] process(byte[] data) throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
        return cipherImpl.encrypt(data);
    }
}
