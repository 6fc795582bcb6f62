/*
 * Blocking, Binder-exposed input stream: a producer pushes ByteArray chunks through append, and a
 * remote consumer reads them. Chunks sit in a list, where readIndex selects the chunk being read
 * and readOffset the position inside it. A shared EOF_MARK appended by signalEof ends the data.
 * All list access happens under one ReentrantLock. A reader that has caught up waits on notEmpty
 * for up to the read timeout, and append signals it. Consumed chunks are recycled and replaced in
 * place so indices stay stable. After close, appends are ignored and reads throw.
 */
package anetwork.channel.aidl.remote;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.entity.RequestConfig;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ParcelableInputStreamImpl extends ParcelableInputStream.Stub {
    private static final String TAG = "anet.ParcelableInputStreamImpl";
    /**
     * A single shared sentinel recognised by identity. It also fills the slots of consumed chunks,
     * so it is never itself recycled.
     */
    private static final ByteArray EOF_MARK = ByteArray.create(0);

    final ReentrantLock lock;
    final Condition notEmpty;

    /**
     * Reported by length() as given to setConfig, not computed from the buffered chunks.
     */
    private int totalLength;
    private final AtomicBoolean closed;
    private LinkedList<ByteArray> buffers;

    /**
     * Index in buffers of the chunk being read, paired with readOffset for the bytes already taken
     * from it; close sets both to -1.
     */
    private int readIndex;
    private int readOffset;
    /**
     * Milliseconds a reader waits for new data: 10000 until setConfig replaces it with the
     * request's read timeout.
     */
    private int timeout;

    private String traceId;

    public ParcelableInputStreamImpl() {
        closed = new AtomicBoolean(false);
        buffers = new LinkedList<>();
        timeout = 10000;
        traceId = "";
        lock = new ReentrantLock();
        notEmpty = lock.newCondition();
    }

    public void setConfig(RequestConfig config, int length) {
        totalLength = length;
        traceId = config.seq;
        timeout = config.readTimeout;
    }

    private void recycleCurrentBuffer() {
        lock.lock();
        try {
            // The list keeps its size, so readIndex stays valid. The chunk that set returns is the
            // one recycled. The lock is reentrant, so callers that already hold it can call this.
            buffers.set(readIndex, EOF_MARK).recycle();
        } finally {
            lock.unlock();
        }
    }

    public void append(ByteArray byte_array) {
        lock.lock();
        try {
            // After close the list is null, so late chunks are dropped here.
            if (closed.get()) {
                return;
            }
            buffers.add(byte_array);
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
    }

    public void signalEof() {
        append(EOF_MARK);
    }

    @Override
    public int available() throws RemoteException {
        if (closed.get()) {
            throw new RuntimeException("Stream is closed");
        }
        int available = 0;
        lock.lock();
        try {
            // When the reader has caught up with the producer, the method reports 0 without
            // waiting.
            if (readIndex == buffers.size()) {
                return 0;
            }
            ListIterator<ByteArray> iterator = buffers.listIterator(readIndex);
            while (iterator.hasNext()) {
                ByteArray byte_array = iterator.next();
                available += byte_array.getDataLength();
            }
            // Adds the lengths of the chunks from readIndex onward, then subtracts what was
            // already consumed of the current one. For example, chunks of 10 and 5 with readOffset
            // 4 give 11.
            available -= readOffset;
            return available;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void close() throws RemoteException {
        // compareAndSet lets only the first close do the cleanup; later calls do nothing.
        if (closed.compareAndSet(false, true)) {
            lock.lock();
            try {
                for (ByteArray byte_array : buffers) {
                    if (byte_array != EOF_MARK) {
                        byte_array.recycle();
                    }
                }
                buffers.clear();
                buffers = null;
                readIndex = readOffset = -1;
                totalLength = 0;

            }finally {
                lock.unlock();
            }
        }
    }

    @Override
    public int length() throws RemoteException {
        return totalLength;
    }

    @Override
    public int read(byte[] buffer) throws RemoteException {
        return readBytes(buffer, 0, buffer.length);
    }

    @Override
    public int readByte() throws RemoteException {
        if (closed.get()) {
            throw new RuntimeException("Stream is closed");
        }
        lock.lock();
        try {
            for (; ; ) {
                if (readIndex == buffers.size()) {
                    // When every buffered chunk is consumed, the reader waits for append. A
                    // timeout closes the stream and fails the read.
                    if (!notEmpty.await(timeout, TimeUnit.MILLISECONDS)) {
                        close();
                        throw new RuntimeException("await timeout.");
                    }
                }
                ByteArray byte_array = buffers.get(readIndex);
                // The index stays on the marker, so every later read also reports end of data.
                if (byte_array == EOF_MARK) {
                    return -1;
                }
                if (readOffset < byte_array.getDataLength()) {
                    byte b = byte_array.getBuffer()[readOffset];
                    readOffset++;
                    // Masking yields 0 to 255, which keeps a real byte distinct from the -1 end
                    // value.
                    return b & 0xFF;
                }
                // Once the current chunk is exhausted, it is recycled and the loop moves to the
                // next one.
                recycleCurrentBuffer();
                readIndex++;
                readOffset = 0;
            }
        } catch (InterruptedException e) {
            close();
            throw new RuntimeException("await interrupt");
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int readBytes(byte[] buffer, int offset, int length) throws RemoteException {
        if (closed.get()) {
            throw new RuntimeException("Stream is closed");
        }
        if (buffer == null) {
            throw new NullPointerException();
        } else if (offset < 0 || length < 0 || length + offset > buffer.length) {
            throw new ArrayIndexOutOfBoundsException();
        }

        // This holds the end position in buffer, not a count; the loop fills buffer from offset up
        // to offset plus length.
        int remaining = length + offset;
        int i = offset;
        lock.lock();
        try {
            for (; i < remaining; ) {
                if (readIndex == buffers.size()) {
                    if (!notEmpty.await(timeout, TimeUnit.MILLISECONDS)) {
                        close();
                        throw new RuntimeException("await timeout.");
                    }

                }
                ByteArray byte_array = buffers.get(readIndex);
                if (byte_array == EOF_MARK) {
                    break;
                }
                int byteLength = byte_array.getDataLength();
                int canReadLen = byteLength - readOffset;
                // If the chunk has fewer bytes than still needed, all of them are copied and the
                // chunk is recycled. Otherwise only what fits is copied and the rest waits. For
                // example, length 8 with chunks of 5 and 10 copies 5, advances, then copies 3 and
                // leaves readOffset at 3. On an exact fit the chunk is recycled by the next read.
                if (canReadLen < (remaining - i)) {
                    System.arraycopy(byte_array.getBuffer(), readOffset, buffer, i, canReadLen);
                    i += canReadLen;
                    recycleCurrentBuffer();
                    readIndex++;
                    readOffset = 0;
                } else {
                    System.arraycopy(byte_array.getBuffer(), readOffset, buffer, i, remaining - i);
                    readOffset += (remaining - i);
                    i += (remaining - i);
                }
            }
            // If no bytes were copied, because of an immediate EOF or a length of 0, the method
            // returns -1.
            return i - offset <= 0 ? -1 : i - offset;
        } catch (InterruptedException e) {
            close();
            throw new RuntimeException("await interrupt");
        } finally {
            lock.unlock();
        }
    }

    @Override
    public long skip(int amount) throws RemoteException {
        int increment = 0;
        lock.lock();
        try {

            // Unlike the reads, skip never waits. It stops at the end of buffered data or at
            // EOF_MARK and returns the bytes passed, which can be fewer than amount, and 0 when
            // amount is not positive.
            for (; increment < amount; ) {
                if (readIndex == buffers.size()) {
                    break;
                }
                ByteArray byte_array = buffers.get(readIndex);
                if (byte_array == EOF_MARK) {
                    break;
                }
                int byteLength = byte_array.getDataLength();
                int canReadLen = byteLength - readOffset;

                if (canReadLen < (amount - increment)) {
                    increment += (byte_array.getDataLength() - readOffset);
                    recycleCurrentBuffer();
                    readIndex++;
                    readOffset = 0;
                } else {
                    readOffset += (amount - increment);
                    increment = amount;
                }

            }
        } finally {
            lock.unlock();
        }

        return increment;
    }
}
