/*
 * Collects the bytes the client writes and exposes an OutputStream for it, which the worker drains
 * with readByte. Writes fail with an IOException after close and block while the 16 KiB queue is
 * full.
 */
package com.dalrelor.bluebox.FakeBox;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ArrayBlockingQueue;

public class OutputBuffer extends QueueBuffer {
    private OutputStream outputStream;

    public OutputBuffer(int size) {
        super(new ArrayBlockingQueue<Byte>(size));
        outputStream = new OutputStream() {
            @Override
            public void write(int oneByte) throws IOException {
                if (closed) {
                    throw new IOException("closed");
                }
                try {
                    // The int is cut to its low 8 bits, as OutputStream.write requires.
                    queue.put((byte) oneByte);
                } catch (InterruptedException e) {
                    throw new IOException("interrupted");
                }
            }

            @Override
            public void write(byte[] buffer, int offset, int count) throws IOException {
                if (closed) {
                    throw new IOException("closed");
                }

                try {
                    for (int i = offset; i < offset + count; i++) {
                        queue.put(buffer[i]);
                    }
                } catch (InterruptedException e) {
                    throw new IOException("interrupted");
                }
            }
        };
    }

    @Override
    public void close() {
        // After close, getOutputStream returns null and earlier stream references throw on write.
        super.close();
        try {
            outputStream.close();
            outputStream = null;
        } catch (Exception ignored) {

        }
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }
}
