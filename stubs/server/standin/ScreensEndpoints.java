// Part of the stand-in for the app's server: the endpoints the About screen and the update check
// call, JointManagerAjaxHandler.axd with operation get_platform_version (the newest app version,
// from platform/version.json in the data folder) and diag_post_test (the connection test: it reads
// the posted bytes and says how many arrived), and the remote feature flag config that the app's
// flag client fetches, configuration-files/<key>/config_v5.json, built from flags/<key>.json.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public final class ScreensEndpoints {
    public static final String AJAX_PATH = "JointManagerAjaxHandler.axd";

    // The flag client's setting types
    private static final int BOOLEAN = 0;
    private static final int STRING = 1;
    private static final int INT = 2;
    private static final int DOUBLE = 3;

    private ScreensEndpoints() {
    }

    public static void register(StandInServer server) throws IOException {
        Path data = server.dataFolder();
        server.on(AJAX_PATH, "get_platform_version",
                request -> StandInServer.Reply.json(read(data.resolve("platform").resolve("version.json"))));
        server.on(AJAX_PATH, "diag_post_test", request -> new StandInServer.Reply(200, "text/plain; charset=utf-8",
                ("Received " + request.body().length + " bytes").getBytes(StandardCharsets.UTF_8)));

        Path flags = data.resolve("flags");
        if (!Files.isDirectory(flags)) return;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(flags, "*.json")) {
            for (Path file : files) {
                String name = file.getFileName().toString();
                String key = name.substring(0, name.length() - ".json".length());
                // The client puts "/configuration-files/..." after its base URL, so it is given
                // the server's URL without the final "/".
                server.on("configuration-files/" + key + "/config_v5.json", null,
                        request -> StandInServer.Reply.json(flagConfig(read(file).getAsJsonObject())));
            }
        }
    }

    private static JsonElement read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file));
    }

    /**
     * The flags in the shape the flag client reads: {"f": {name: {"v": value, "t": type, "p": [],
     * "r": [], "i": ""}}}, with no targeting rules, so every user gets the file's value.
     */
    private static JsonObject flagConfig(JsonObject flags) {
        JsonObject entries = new JsonObject();
        for (Map.Entry<String, JsonElement> flag : flags.entrySet()) {
            JsonPrimitive value = flag.getValue().getAsJsonPrimitive();
            JsonObject setting = new JsonObject();
            setting.add("v", value);
            setting.addProperty("t", typeOf(value));
            setting.add("p", new com.google.gson.JsonArray());
            setting.add("r", new com.google.gson.JsonArray());
            setting.addProperty("i", "");
            entries.add(flag.getKey(), setting);
        }
        JsonObject config = new JsonObject();
        config.add("f", entries);
        return config;
    }

    private static int typeOf(JsonPrimitive value) {
        if (value.isBoolean()) return BOOLEAN;
        if (value.isNumber()) {
            String number = value.getAsString();
            return number.contains(".") || number.contains("e") || number.contains("E") ? DOUBLE : INT;
        }
        return STRING;
    }
}
