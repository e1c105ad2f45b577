/*
 * A scripted fake device: it supplies the opening chain of frames, its address, and a reply chain
 * (or null) for each complete frame the client sends.
 */
package com.dalrelor.bluebox.FakeBox;

import java.util.List;

public interface ProtocolHandler {
    ResponseChunk createSyncCommand();

    String getAddress();

    ResponseChunk handleResponse(List<Byte> buffer, int size);
}
