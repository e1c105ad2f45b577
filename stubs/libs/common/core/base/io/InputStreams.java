// Stand-in for common.core.base.io.InputStreams of a utility library the registry does not
// serve. Written from its caller (ManualButtFusion), which hands it a freshly opened file stream
// and keeps no reference to it.
package common.core.base.io;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreams {
    private InputStreams() {
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
