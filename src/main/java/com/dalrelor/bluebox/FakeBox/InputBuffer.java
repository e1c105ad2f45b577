/*
 * Holds the bytes the fake device sends and exposes them to the client as an InputStream. Reads
 * block until data arrives, and return -1 only after close once the queue is empty. Bytes already
 * queued before close can still be read.
 */
package com.dalrelor.bluebox.FakeBox;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ArrayBlockingQueue;

public class InputBuffer extends QueueBuffer {
    private InputStream inputStream;

    public InputBuffer(int size) {
        super(new ArrayBlockingQueue<Byte>(size));
        inputStream = new InputStream() {

            @Override
            public int available() {
                // The queue is final and set in the constructor, so this returns its current size.
                return queue == null ? 0 : queue.size();
            }

            @Override
            public int read() throws IOException {
                // A read on an open, empty buffer blocks in take until the worker writes a byte.
                // The & 0xFF keeps the result in 0 to 255, so byte 0xFF is not mistaken for -1.
                if (queue.size() < 1 && closed) {
                    return -1;
                }

                try {
                    return queue.take() & 0xFF;
                } catch (InterruptedException e) {
                    throw new IOException("interrupted");
                }
            }

            @Override
            public int read(byte[] buffer, int offset, int count) throws IOException {
                // Reads at most the bytes already queued, so it does not block when data is
                // waiting. Example: count 10 with 3 queued returns 3. When the queue is empty it
                // blocks for a single byte and returns 1.
                final int available = queue.size();
                if (available < 1 && closed) {
                    return -1;
                }

                try {
                    if (available > 0) {
                        final int len = Math.min(count, available);
                        for (int i = offset; i < offset + len; i++) {
                            buffer[i] = queue.take();
                        }
                        return len;
                    } else {
                        buffer[offset] = queue.take();
                        return 1;
                    }
                } catch (InterruptedException e) {
                    throw new IOException("interrupted");
                }
            }
        };
    }

    @Override
    public void close() {
        // The closed flag is set first, then the stream is dropped; getInputStream returns null
        // afterwards.
        super.close();
        try {
            inputStream.close();
            inputStream = null;
        } catch (Exception ignored) {

        }
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
