/*
 * Shares one blocking byte queue and a closed flag between a buffer and the stream that wraps it.
 * The worker thread uses the raw byte methods, while subclasses expose the same queue to the
 * client as a stream.
 */
package com.dalrelor.bluebox.FakeBox;

import java.util.List;
import java.util.concurrent.BlockingQueue;

public abstract class QueueBuffer {
    final BlockingQueue<Byte> queue;
    /**
     * Set only by close; the subclasses' streams read it to refuse writes or to report end of
     * stream.
     */
    boolean closed;

    QueueBuffer(BlockingQueue<Byte> queue) {
        this.queue = queue;
    }

    public boolean hasData() {
        return queue.size() > 0;
    }

    public void clear() {
        this.queue.clear();
    }

    public void close() {
        this.closed = true;
    }

    /**
     * Blocks until a byte is queued and ignores closed, so only interruption releases a waiting
     * reader.
     */
    public byte readByte() throws InterruptedException {
        return queue.take();
    }

    /**
     * Moves whatever is queued now without waiting; nothing is added if the queue is empty.
     */
    public void drainTo(List<Byte> buffer) {
        this.queue.drainTo(buffer);
    }

    public void writeByte(byte b) throws InterruptedException {
        this.queue.put(b);
    }

    /**
     * Each byte is put separately, so an interruption mid-array leaves the first bytes queued.
     */
    public void writeBytes(byte[] bytes) throws InterruptedException {
        for (byte b : bytes) {
            this.writeByte(b);
        }
    }
}
