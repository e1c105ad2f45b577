// Part of the stand-in for the app's server: live inspection (Inspection/Live/...) and the AI photo
// check the app posts photos to (the server root, as the app's settings give it). No inspector
// and no model run here: the answers come from the data this holds.
//
// Data format:
//   <data folder>/inspect/inspection.json, a JSON object with
//     "Availability":        the availability check's Result (InspectorsOnline, SecondsToInspect,
//                            SecondsToTimeout, CanIgnore);
//     "InspectorConnection": the inspector's reference, sent back for each live inspection;
//     "Result":              the inspection result the inspector gives (InspectionComplete,
//                            NonConformance, Criteria, JCI, Observations). An observation photo
//                            without a Url gets the URL of the job's kept photo of that Type
//                            (20 primary, 21 left, 22 right, any other the extra photo).
//   <data folder>/inference/<result field>.json, one model's answer each (success, error,
//     error_description, value), e.g. scraping.json or fitting_edge.json.
// A test may set the held inspection result with setResult.
package standin;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class InspectEndpoints {
    public static final String LIVE = "Inspection/Live/";

    private final StandInServer server;
    private JsonObject inspection;
    private final Map<String, JsonObject> modelAnswers = new LinkedHashMap<>();
    /** The photos of each live inspection, by job reference and then photo type. */
    private final Map<String, Map<Integer, byte[]>> keptPhotos = new LinkedHashMap<>();

    private InspectEndpoints(StandInServer server) {
        this.server = server;
    }

    /**
     * Loads the data and adds the endpoints: an availability check and a live inspection for each
     * welder and profile of the data (and for no profile), and the AI photo check. A status check
     * is added for each live inspection received.
     */
    public static InspectEndpoints register(StandInServer server) throws IOException {
        InspectEndpoints endpoints = new InspectEndpoints(server);
        endpoints.load(server.dataFolder());
        Path folder = server.dataFolder().resolve("welders");
        if (Files.isDirectory(folder)) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(folder, "*.json")) {
                for (Path file : files) {
                    JsonObject welder = read(file);
                    String welderRef = WelderData.text(welder, "Reference");
                    endpoints.registerFor(welderRef, "");
                    JsonElement profiles = welder.get("Profiles");
                    if (profiles == null || !profiles.isJsonArray()) continue;
                    for (JsonElement profile : profiles.getAsJsonArray()) {
                        endpoints.registerFor(welderRef, WelderData.text(profile.getAsJsonObject(), "Reference"));
                    }
                }
            }
        }
        server.on("", null, endpoints::infer);
        return endpoints;
    }

    /** Sets the inspection result every later status check answers with. */
    public synchronized void setResult(JsonObject result) {
        inspection.add("Result", result);
    }

    /** The photos kept from the live inspection with this job reference, by photo type. */
    public synchronized Map<Integer, byte[]> photos(String jobReference) {
        return keptPhotos.get(jobReference);
    }

    private void load(Path dataFolder) throws IOException {
        Path file = dataFolder.resolve("inspect").resolve("inspection.json");
        inspection = Files.isRegularFile(file) ? read(file) : new JsonObject();
        Path folder = dataFolder.resolve("inference");
        if (Files.isDirectory(folder)) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(folder, "*.json")) {
                for (Path answer : files) {
                    String name = answer.getFileName().toString();
                    modelAnswers.put(name.substring(0, name.length() - ".json".length()), read(answer));
                }
            }
        }
    }

    private static JsonObject read(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private void registerFor(String welderRef, String profileRef) {
        String refs = welderRef + "/" + profileRef;
        server.on(LIVE + "AvailabilityCheck/" + refs, null, request -> availability());
        server.on(LIVE + "LiveInspect/" + refs, null, this::liveInspect);
    }

    private synchronized StandInServer.Reply availability() {
        JsonElement availability = inspection.get("Availability");
        if (availability == null || availability.isJsonNull()) {
            return error(5, "No inspectors free");
        }
        return result(availability.deepCopy());
    }

    private synchronized StandInServer.Reply liveInspect(StandInServer.Request request) {
        JsonObject photos = JsonParser.parseString(new String(request.body(), StandardCharsets.UTF_8)).getAsJsonObject();
        String jobReference = UUID.randomUUID().toString();
        Map<Integer, byte[]> kept = new LinkedHashMap<>();
        keep(kept, 20, photos.get("PrimaryPhoto"));
        keep(kept, 21, photos.get("LeftHandSide"));
        keep(kept, 22, photos.get("RightHandSide"));
        keep(kept, 0, photos.get("Extra"));
        keptPhotos.put(jobReference, kept);
        for (Map.Entry<Integer, byte[]> photo : kept.entrySet()) {
            byte[] bytes = photo.getValue();
            server.on(photoPath(jobReference, photo.getKey()), null,
                    r -> new StandInServer.Reply(200, "image/jpeg", bytes));
        }

        String inspector = WelderData.text(inspection, "InspectorConnection");
        server.on(LIVE + "CheckStatus/" + jobReference + "/" + inspector, null, r -> status(jobReference));

        JsonObject started = new JsonObject();
        started.addProperty("Reference", jobReference);
        started.addProperty("InspectorConnection", inspector);
        return result(started);
    }

    private static void keep(Map<Integer, byte[]> kept, int type, JsonElement base64) {
        if (base64 != null && !base64.isJsonNull()) {
            kept.put(type, Base64.getMimeDecoder().decode(base64.getAsString()));
        }
    }

    private static String photoPath(String jobReference, int type) {
        return LIVE + "Photo/" + jobReference + "/" + type;
    }

    private synchronized StandInServer.Reply status(String jobReference) {
        JsonElement held = inspection.get("Result");
        if (held == null || held.isJsonNull()) {
            return error(3, "No inspection result");
        }
        JsonObject result = held.getAsJsonObject().deepCopy();
        JsonElement observations = result.get("Observations");
        if (observations != null && observations.isJsonArray()) {
            for (JsonElement observation : observations.getAsJsonArray()) {
                JsonElement photos = observation.getAsJsonObject().get("Photos");
                if (photos == null || !photos.isJsonArray()) continue;
                for (JsonElement photo : photos.getAsJsonArray()) {
                    JsonObject p = photo.getAsJsonObject();
                    int type = p.get("Type").getAsInt();
                    int kept = type == 20 || type == 21 || type == 22 ? type : 0;
                    if (WelderData.text(p, "Url") == null && keptPhotos.get(jobReference).containsKey(kept)) {
                        p.addProperty("Url", photoPath(jobReference, kept));
                    }
                }
            }
        }
        return result(result);
    }

    /**
     * The AI photo check: answers for each enabled model (the enabled_models list) that has an
     * answer in the data, under the result field of that model (fitting_edge for fittingedge).
     */
    private synchronized StandInServer.Reply infer(StandInServer.Request request) {
        JsonArray enabled = request.param("enabled_models") == null ? null
                : JsonParser.parseString(request.param("enabled_models")).getAsJsonArray();
        JsonObject results = new JsonObject();
        for (Map.Entry<String, JsonObject> answer : modelAnswers.entrySet()) {
            String field = answer.getKey();
            boolean on = enabled == null;
            for (JsonElement model : enabled == null ? new JsonArray() : enabled) {
                on |= model.getAsString().equals(field) || model.getAsString().equals(field.replace("_", ""));
            }
            if (on) results.add(field, answer.getValue().deepCopy());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", request.param("request_id"));
        reply.addProperty("success", true);
        reply.add("results", results);
        // Sent with its nulls, as the data has them.
        return new StandInServer.Reply(200, "application/json; charset=utf-8",
                new GsonBuilder().serializeNulls().create().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static StandInServer.Reply result(JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.add("Result", result);
        reply.add("Error", null);
        return StandInServer.Reply.json(reply);
    }

    private static StandInServer.Reply error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("Code", code);
        error.addProperty("Message", message);
        JsonObject reply = new JsonObject();
        reply.add("Result", null);
        reply.add("Error", error);
        return StandInServer.Reply.json(reply);
    }
}
