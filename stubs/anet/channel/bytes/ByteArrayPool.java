// Stand-in for the Taobao network library's anet.channel.bytes.ByteArrayPool: reuses returned buffers.
package anet.channel.bytes;

import java.util.ArrayList;
import java.util.List;

public class ByteArrayPool {
    public static class Holder {
        public static final ByteArrayPool INSTANCE = new ByteArrayPool();
    }

    private final List<ByteArray> free = new ArrayList<>();

    public synchronized ByteArray retrieve(int size) {
        for (int i = 0; i < free.size(); i++) {
            if (free.get(i).buffer.length >= size) {
                ByteArray b = free.remove(i);
                b.dataLength = 0;
                return b;
            }
        }
        return ByteArray.create(size);
    }

    synchronized void refund(ByteArray array) {
        if (array != null && array.buffer.length > 0 && free.size() < 16) {
            free.add(array);
        }
    }
}
