/*
 * Base of a singly linked chain of byte-array transforms. runChain walks the links from this one,
 * feeding each process result into the next link's data field, and returns what the last link
 * produced; consume lets a link take data outside a run and by default ignores it.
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

public abstract class ProcessStage {
    ProcessStage next;
    byte[] data;

    ProcessStage() {
        this.data = null;
    }

    ProcessStage(ProcessStage nextStage) {
        this.data = null;
        this.next = nextStage;
    }

    /**
     * 开始执行处理链
     *
     * @return 经过当前节点及当前节点后的所有节点处理的数据
     */
    public final byte[] runChain() throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
        ProcessStage current = this;
        byte[] result;
        do {
            // The first link processes its own data field, which is null unless a subclass set it;
            // each later link's data is overwritten with the previous result, so after a run every
            // link holds its last input.
            result = current.process(current.data);
            current = current.next;
            if (current == null) {
                return result;
            }
            current.data = result;
        } while (true);
    }

    /**
     * 数据处理方法，继承及实现后，对从上一节点获取到的数据进行处理
     *
     * @param data 上一节点传入的待处理的数据
     * @return 经过当前处理的数据
     */
    protected abstract byte[] process(byte[] data) throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException;

    /**
     * 接收单独传入的数据，默认不做处理
     *
     * @param data 接收的数据
     */
    public void consume(byte[] data) {
    }
}
