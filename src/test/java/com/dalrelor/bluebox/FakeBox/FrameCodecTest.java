/*
 * Checks FrameCodec in both directions. buildFrame wraps a command and its data between start byte
 * 1 and end byte 4, after a length byte that counts command plus data. validateFrame accepts those
 * frames, including one of 131 counted bytes, and rejects a truncated frame and one with the wrong
 * start byte.
 */
package com.dalrelor.bluebox.FakeBox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The box protocol's frames: 01 len cmd data… 04. */
@RunWith(RobolectricTestRunner.class)
public class FrameCodecTest {

    /**
     * validateFrame takes boxed bytes, so each array is copied into a list first.
     */
    private static List<Byte> list(byte[] bytes) {
        List<Byte> out = new ArrayList<>();
        for (byte b : bytes) out.add(b);
        return out;
    }

    @Test
    public void buildsAndChecksFrames() {
        byte[] frame = FrameCodec.buildFrame((byte) 'H', (byte) 7, (byte) 8);
        assertArrayEquals(new byte[]{1, 3, 'H', 7, 8, 4}, frame);
        assertArrayEquals(new byte[]{1, 1, '$', 4}, FrameCodec.buildFrame((byte) '$'));
        assertTrue(FrameCodec.validateFrame(list(frame), "t"));
        // A length byte of 128 or more counts as unsigned.
        assertTrue(FrameCodec.validateFrame(list(FrameCodec.buildFrame((byte) 'H', new byte[130])), "t"));

        List<Byte> shortFrame = list(frame);
        // Removing index 4 drops the data byte 8, leaving fewer bytes than the length byte 3
        // claims.
        shortFrame.remove(4);
        assertFalse(FrameCodec.validateFrame(shortFrame, "t"));
        List<Byte> badStart = list(frame);
        badStart.set(0, (byte) 2);
        assertFalse(FrameCodec.validateFrame(badStart, "t"));
    }
}
