/*
 * One frame in a scripted reply, linked into a chain through next. Each link carries a payload, a
 * delay in milliseconds to wait before sending it, and a flag that asks the sender to discard
 * unread client input first. append adds chunks at the tail, so frames are sent in the order they
 * were appended.
 */
package com.dalrelor.bluebox.FakeBox;

public class ResponseChunk {
    private final byte[] payload;
    private final int delay;
    private ResponseChunk next = null;
    private final boolean resetFlag;

    public ResponseChunk(byte[] payload) {
        this(payload, 0, false);
    }

    /**
     * Delay is in milliseconds; zero or a negative value sends at once.
     */
    public ResponseChunk(byte[] payload, int delay) {
        this(payload, delay, false);
    }

    public ResponseChunk(byte[] payload, int delay, boolean reset) {
        this.payload = payload;
        this.delay = delay;
        this.resetFlag = reset;
    }

    public byte[] getPayload() {
        return payload;
    }

    public int getDelay() {
        return delay;
    }

    public ResponseChunk getNext() {
        return next;
    }

    public boolean shouldReset() {
        return resetFlag;
    }

    /**
     * Recurses to the tail, so a chain of n chunks takes n steps per append. Returning this lets
     * calls be chained from the head.
     */
    public ResponseChunk append(ResponseChunk chunk) {
        if (next == null) next = chunk;
        else next.append(chunk);
        return this;
    }
}
