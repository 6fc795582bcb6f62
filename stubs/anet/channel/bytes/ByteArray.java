// Stand-in for the Taobao network library's anet.channel.bytes.ByteArray: a byte buffer with a data length.
package anet.channel.bytes;

public class ByteArray {
    final byte[] buffer;
    int dataLength;

    ByteArray(int size) {
        buffer = new byte[size];
    }

    public static ByteArray create(int size) {
        return new ByteArray(size);
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getDataLength() {
        return dataLength;
    }

    public void recycle() {
        ByteArrayPool.Holder.INSTANCE.refund(this);
    }
}
