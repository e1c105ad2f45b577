/*
 * Builds and checks the frames the fake devices exchange with the client: start byte 0x01, a
 * length byte, a command byte, the data bytes, and the end byte 0x04. The length byte counts the
 * command plus the data, so a frame is always the length byte plus 3 bytes long.
 */
package com.dalrelor.bluebox.FakeBox;

import android.util.Log;

import java.util.List;

public class FrameCodec {
    public static byte[] buildFrame(byte command, byte... data) {
        final int len = (data != null ? data.length : 0) + 4;
        final byte[] bytes = new byte[len];
        bytes[0] = 0x01;
        // Example: command 36 with data AA BB gives len 6 and the frame 01 03 24 AA BB 04. Null
        // data gives the 4-byte frame 01 01 cmd 04.
        bytes[1] = (byte) (data != null ? data.length + 1 : 1);
        bytes[2] = command;
        if (data != null) {
            System.arraycopy(data, 0, bytes, 3, data.length);
        }
        bytes[len - 1] = 0x04;
        return bytes;
    }

    public static boolean validateFrame(List<Byte> buffer, String tag) {
        if (buffer == null) {
            Log.w(tag, "Buffer null");
            return false;
        }

        if (buffer.get(0) != 0x01) {
            Log.w(tag, String.format("Unexpected character %x at position 0", buffer.get(0)));
            return false;
        }

        // Only the start byte and the total size are checked, not the 0x04 end byte. An empty list
        // makes get(0) throw rather than return false.
        final int expectedSize = (buffer.get(1) & 0xFF) + 3;
        if (buffer.size() != expectedSize) {
            Log.w(tag, String.format("Buffer size %d doesn't match expected size %d",
                    buffer.size(), expectedSize));
            return false;
        }

        return true;
    }
}
