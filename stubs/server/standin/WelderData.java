// Part of the stand-in for the app's server: the welders it knows, read from the data folder.
//
// Data format: <data folder>/welders/*.json, one welder per file, a JSON object with the fields of
// the app's Welder as the server sends them (Reference, Name, Username, Features,
// ControlBoxFeatures, Administrator, Dashboards, MachineLearning, SupportNumber,
// PrivacyPolicyUserConsent, ...), plus:
//   "Password": the welder's password, checked by get_welder and never sent back;
//   "Number":   the welder's number, looked up (with the surname) by get_welder;
//   "Profiles": the welder's profiles (the app's WelderProfile fields), sent by get_profiles.
package standin;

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
import java.util.ArrayList;
import java.util.List;

public final class WelderData {
    private final List<JsonObject> welders;

    private WelderData(List<JsonObject> welders) {
        this.welders = welders;
    }

    public static WelderData load(Path dataFolder) throws IOException {
        List<JsonObject> welders = new ArrayList<>();
        Path folder = dataFolder.resolve("welders");
        if (Files.isDirectory(folder)) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(folder, "*.json")) {
                for (Path file : files) {
                    try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                        welders.add(JsonParser.parseReader(reader).getAsJsonObject());
                    }
                }
            }
        }
        return new WelderData(welders);
    }

    public synchronized JsonObject byUsername(String username) {
        for (JsonObject welder : welders) {
            if (username != null && username.equalsIgnoreCase(text(welder, "Username"))) return welder;
        }
        return null;
    }

    public synchronized JsonObject byReference(String reference) {
        for (JsonObject welder : welders) {
            if (reference != null && reference.equalsIgnoreCase(text(welder, "Reference"))) return welder;
        }
        return null;
    }

    /** The welder with this number whose name ends with this surname (case ignored). */
    public synchronized JsonObject byNumber(String number, String surname) {
        for (JsonObject welder : welders) {
            JsonElement n = welder.get("Number");
            if (n == null || n.isJsonNull() || !n.getAsString().equals(number)) continue;
            String[] names = text(welder, "Name") == null ? new String[0] : text(welder, "Name").trim().split(" ");
            if (names.length > 0 && names[names.length - 1].equalsIgnoreCase(surname)) return welder;
        }
        return null;
    }

    /** The welder as get_welder sends it: without Password, Number and Profiles. */
    public synchronized JsonObject reply(JsonObject welder) {
        JsonObject reply = welder.deepCopy();
        reply.remove("Password");
        reply.remove("Number");
        reply.remove("Profiles");
        return reply;
    }

    public synchronized JsonArray profiles(JsonObject welder) {
        JsonElement profiles = welder.get("Profiles");
        return profiles != null && profiles.isJsonArray() ? profiles.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** Keeps a consent the app sent: later get_welder replies carry it. */
    public synchronized void keepConsent(JsonObject welder, JsonObject consent) {
        welder.add("PrivacyPolicyUserConsent", consent);
    }

    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
