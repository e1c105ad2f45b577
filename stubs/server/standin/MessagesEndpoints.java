// Part of the stand-in for the app's server: the message endpoints the app's PostmanPat and
// Messages call, MessageHandler.axd with operation get_new_messages (welder: the messages the
// welder has not sent a receipt for), get_new_messages_receipt (welder, messages: the ids read,
// comma separated; recorded), get_weld_history (welder: the welder's joints, with a session token
// for the joint pages) and set_cutout_confirmation (a JSON body; kept, answered with its
// ConfirmationId).
//
// Data format: <data folder>/messages/<welder reference>.json, a JSON array of messages (Id,
// Title, Created, Message), and <data folder>/joints/<welder reference>.json, a JSON array of
// joints (the fields of the app's PostmanPatJoint: Ref, UID, Jnt, Created, ConformantStatus,
// ConfirmationStatus, CanCutout, Element*, ExternalUrl).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class MessagesEndpoints {
    public static final String PATH = "MessageHandler.axd";

    private final Path dataFolder;
    private final Map<String, Set<Integer>> receipts = new HashMap<>();
    private final List<JsonObject> confirmations = new ArrayList<>();
    private final Map<String, String> sessionTokens = new HashMap<>();

    private MessagesEndpoints(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    public static MessagesEndpoints register(StandInServer server) {
        MessagesEndpoints endpoints = new MessagesEndpoints(server.dataFolder());
        server.on(PATH, "get_new_messages", endpoints::newMessages);
        server.on(PATH, "get_new_messages_receipt", endpoints::receipt);
        server.on(PATH, "get_weld_history", endpoints::weldHistory);
        server.on(PATH, "set_cutout_confirmation", endpoints::cutoutConfirmation);
        return endpoints;
    }

    /** The ids of the messages this welder has sent a receipt for. */
    public synchronized Set<Integer> receipts(String welder) {
        return new HashSet<>(receipts.getOrDefault(welder, Set.of()));
    }

    /** Every cut-out confirmation received, in order. */
    public synchronized List<JsonObject> confirmations() {
        return new ArrayList<>(confirmations);
    }

    private synchronized StandInServer.Reply newMessages(StandInServer.Request request) throws IOException {
        String welder = request.param("welder");
        Set<Integer> read = receipts.getOrDefault(welder, Set.of());
        JsonArray messages = new JsonArray();
        for (JsonElement message : load("messages", welder)) {
            if (!read.contains(message.getAsJsonObject().get("Id").getAsInt())) messages.add(message);
        }
        JsonObject reply = new JsonObject();
        reply.add("Messages", messages);
        return StandInServer.Reply.json(reply);
    }

    private synchronized StandInServer.Reply receipt(StandInServer.Request request) {
        String welder = request.param("welder");
        JsonArray received = new JsonArray();
        String ids = request.param("messages");
        if (welder != null && ids != null) {
            for (String id : ids.split(",")) {
                if (id.isBlank()) continue;
                int messageId = Integer.parseInt(id.trim());
                receipts.computeIfAbsent(welder, w -> new HashSet<>()).add(messageId);
                received.add(messageId);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("Received", received);
        return StandInServer.Reply.json(reply);
    }

    private synchronized StandInServer.Reply weldHistory(StandInServer.Request request) throws IOException {
        String welder = request.param("welder");
        JsonObject reply = new JsonObject();
        reply.addProperty("SessionToken", sessionTokens.computeIfAbsent(welder, w -> UUID.randomUUID().toString()));
        reply.add("Joints", load("joints", welder));
        return StandInServer.Reply.json(reply);
    }

    private synchronized StandInServer.Reply cutoutConfirmation(StandInServer.Request request) {
        JsonObject confirmation = JsonParser.parseString(new String(request.body(), StandardCharsets.UTF_8)).getAsJsonObject();
        confirmations.add(confirmation);
        JsonObject reply = new JsonObject();
        reply.addProperty("ConfirmationId", confirmations.size());
        return StandInServer.Reply.json(reply);
    }

    private JsonArray load(String folder, String welder) throws IOException {
        Path file = dataFolder.resolve(folder).resolve(welder + ".json");
        if (welder == null || !Files.isRegularFile(file)) return new JsonArray();
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        }
    }
}
