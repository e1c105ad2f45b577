// Stand-in for the server's cloud box: the scenario list (GET api/v1/scenarios, the data folder's
// cloudbox/scenarios.json) and the box's WebSocket (/?scenario=<id>), which plays the box's side of
// the scenario's script (cloudbox/<id>.json) in the demo boxes' frames (01 len cmd data 04), every
// message the bytes as hex text. The JDK HttpServer can't upgrade a connection, so a front socket on
// the server's port takes the WebSocket upgrades itself (RFC 6455: handshake, text frames, masked
// frames from the client) and passes every other connection on to the HttpServer.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;

final class CloudBoxEndpoints {
    private CloudBoxEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("api/v1/scenarios", null, request -> new StandInServer.Reply(200, "application/json; charset=utf-8",
                Files.readAllBytes(server.dataFolder().resolve("cloudbox/scenarios.json"))));
    }

    /** The listening socket: WebSocket upgrades play a scenario, other connections go to the HttpServer. */
    static final class Front implements Closeable {
        private final ServerSocket socket;
        private final Path dataFolder;
        private final InetSocketAddress backend;

        Front(Path dataFolder, int port, InetSocketAddress backend) throws IOException {
            this.dataFolder = dataFolder;
            this.backend = backend;
            socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            daemon(this::accept);
        }

        int port() {
            return socket.getLocalPort();
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }

        private static void daemon(Runnable run) {
            Thread thread = new Thread(run, "standin-cloudbox");
            thread.setDaemon(true);
            thread.start();
        }

        private void accept() {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    daemon(() -> serve(client));
                } catch (IOException e) {
                    return;
                }
            }
        }

        private void serve(Socket client) {
            try (client) {
                InputStream in = client.getInputStream();
                String head = readHead(in);
                if (head == null) return;
                if ("websocket".equalsIgnoreCase(header(head, "Upgrade"))) {
                    playScenario(client, head);
                    return;
                }
                // One request a connection, so that an upgrade never comes on a passed-on connection.
                try (Socket server = new Socket(backend.getAddress(), backend.getPort())) {
                    OutputStream out = server.getOutputStream();
                    out.write(head.replaceAll("(?im)^Connection:.*\r\n", "").replace("\r\n\r\n", "\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.ISO_8859_1));
                    daemon(() -> {
                        try {
                            in.transferTo(out);
                        } catch (IOException ignored) {
                        }
                    });
                    server.getInputStream().transferTo(client.getOutputStream());
                }
            } catch (IOException ignored) {
            }
        }

        /** The request line and headers up to the empty line, or null at the stream's end. */
        private static String readHead(InputStream in) throws IOException {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                head.write(b);
                String text = head.toString(StandardCharsets.ISO_8859_1);
                if (text.endsWith("\r\n\r\n")) return text;
            }
            return null;
        }

        private static String header(String head, String name) {
            for (String line : head.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) return line.substring(colon + 1).trim();
            }
            return null;
        }

        private void playScenario(Socket client, String head) throws IOException {
            String target = head.substring(head.indexOf(' ') + 1, head.indexOf(' ', head.indexOf(' ') + 1));
            String id = null;
            int query = target.indexOf('?');
            for (String pair : query < 0 ? new String[0] : target.substring(query + 1).split("&")) {
                if (pair.startsWith("scenario=")) id = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
            }
            JsonArray script = null;
            for (JsonElement scenario : JsonParser.parseString(Files.readString(dataFolder.resolve("cloudbox/scenarios.json"))).getAsJsonArray()) {
                if (scenario.getAsJsonObject().get("id").getAsString().equals(id)) {
                    script = JsonParser.parseString(Files.readString(dataFolder.resolve("cloudbox/" + id + ".json"))).getAsJsonArray();
                }
            }
            OutputStream out = client.getOutputStream();
            if (script == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            String accept;
            try {
                accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((header(head, "Sec-WebSocket-Key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            } catch (NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
            // The handshake reads only Sec-WebSocket-Key: it does not check Sec-WebSocket-Version,
            // which RFC 6455 has a server require to be 13. It also names no subprotocol or
            // extension in the 101 reply.
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();

            BoxSide box = new BoxSide(new DataInputStream(client.getInputStream()), out);
            for (JsonElement element : script) {
                JsonObject step = element.getAsJsonObject();
                if (step.has("record")) {
                    // The record goes unframed, ended by 1A, right after the app's answer to F.
                    ByteArrayOutputStream record = new ByteArrayOutputStream();
                    record.write(Files.readAllBytes(dataFolder.resolve("cloudbox/" + step.get("record").getAsString())));
                    record.write(0x1A);
                    box.send(record.toByteArray());
                    continue;
                }
                byte[] data = step.has("data") ? step.get("data").getAsString().getBytes(StandardCharsets.ISO_8859_1) : new byte[0];
                byte[] frame = new byte[data.length + 4];
                frame[0] = 0x01;
                frame[1] = (byte) (data.length + 1);
                frame[2] = (byte) step.get("command").getAsString().charAt(0);
                System.arraycopy(data, 0, frame, 3, data.length);
                frame[frame.length - 1] = 0x04;
                box.send(frame);
                // Each frame waits for the app's answer.
                if (box.readFrame() == null) return;
            }
            while (box.readFrame() != null) {
                // After the script the box only listens, until the app closes.
            }
        }
    }

    /** The box's end of one WebSocket: its bytes out as hex text, the app's frames in. */
    private static final class BoxSide {
        private final DataInputStream in;
        private final OutputStream out;
        private byte[] pending = new byte[0];

        BoxSide(DataInputStream in, OutputStream out) {
            this.in = in;
            this.out = out;
        }

        void send(byte[] bytes) throws IOException {
            writeMessage(0x1, HexFormat.of().withUpperCase().formatHex(bytes).getBytes(StandardCharsets.US_ASCII));
        }

        private synchronized void writeMessage(int opcode, byte[] payload) throws IOException {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length);
            } else {
                out.write(127);
                for (int shift = 56; shift >= 0; shift -= 8) out.write((int) ((long) payload.length >> shift));
            }
            out.write(payload);
            out.flush();
        }

        /** The app's next box frame (01 len cmd data 04), or null once the app has closed. */
        byte[] readFrame() throws IOException {
            while (true) {
                int start = 0;
                while (start < pending.length && pending[start] != 0x01) start++;
                pending = Arrays.copyOfRange(pending, start, pending.length);
                if (pending.length >= 2 && pending.length >= (pending[1] & 0xFF) + 3) {
                    byte[] frame = Arrays.copyOf(pending, (pending[1] & 0xFF) + 3);
                    pending = Arrays.copyOfRange(pending, frame.length, pending.length);
                    return frame;
                }
                byte[] message = readMessage();
                if (message == null) return null;
                byte[] bytes = HexFormat.of().parseHex(new String(message, StandardCharsets.US_ASCII).trim());
                byte[] joined = Arrays.copyOf(pending, pending.length + bytes.length);
                System.arraycopy(bytes, 0, joined, pending.length, bytes.length);
                pending = joined;
            }
        }

        /** The payload of the next text or binary message; pings are answered; null at a close. */
        private byte[] readMessage() throws IOException {
            while (true) {
                int first;
                int second;
                try {
                    first = in.readUnsignedByte();
                    second = in.readUnsignedByte();
                } catch (IOException e) {
                    return null;
                }
                // The FIN bit is never read, so a message split over several frames is not joined:
                // each frame's payload, a continuation frame's too, comes back on its own, whereas
                // RFC 6455 lets one message span several frames.
                long length = second & 0x7F;
                if (length == 126) length = in.readUnsignedShort();
                else if (length == 127) length = in.readLong();
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) in.readFully(mask);
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                switch (first & 0x0F) {
                    case 0x8:
                        writeMessage(0x8, payload);
                        return null;
                    case 0x9:
                        writeMessage(0xA, payload);
                        break;
                    case 0xA:
                        break;
                    default:
                        return payload;
                }
            }
        }
    }
}
