// Part of the stand-in for the app's server: the endpoints the app's upload queue and debug log
// sender post to. JointManagerAjaxHandler.axd with operation import_bluebox_file (a weld archive,
// named by operationref, for the welder given by "welder") and save_debug_log (a zipped debug
// log); api/v1/smartform/answer (a smart form's answers, by job and smartform) and
// api/v1/smartform/answer/photo (one photo, by question and photoId). Each received file is kept
// under the data folder (uploads/, debuglogs/, smartform/). An archive is accepted with a first
// line starting "OK", as the app checks; one from a welder the data folder does not know, or one
// that is not a zip archive, is refused with a first line starting "ERROR".
package standin;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class UploadEndpoints {
    public static final String AJAX_PATH = "JointManagerAjaxHandler.axd";
    public static final String ANSWER_PATH = "api/v1/smartform/answer";
    public static final String PHOTO_PATH = "api/v1/smartform/answer/photo";

    private UploadEndpoints() {
    }

    public static void register(StandInServer server, WelderData data) {
        server.on(AJAX_PATH, "import_bluebox_file", request -> importFile(server, data, request));
        server.on(AJAX_PATH, "save_debug_log", request -> {
            JsonObject reply = new JsonObject();
            if (request.body().length == 0) {
                reply.addProperty("Error", "The debug log was empty");
                return StandInServer.Reply.json(reply);
            }
            String welder = orElse(request.param("welder"), "unknown");
            keep(server.dataFolder().resolve("debuglogs").resolve(welder), System.currentTimeMillis() + ".zip", request.body());
            return StandInServer.Reply.json(reply);
        });
        server.on(ANSWER_PATH, null, request -> {
            Path folder = formFolder(server, request);
            keep(folder, "answers.json", request.body());
            return text(200, "OK " + folder.getFileName());
        });
        server.on(PHOTO_PATH, null, request -> {
            Path folder = formFolder(server, request).resolve("photos").resolve(name(request.param("question")));
            String file = name(request.param("photoId")) + ".jpg";
            keep(folder, file, request.body());
            return text(200, "OK " + file);
        });
    }

    private static StandInServer.Reply importFile(StandInServer server, WelderData data, StandInServer.Request request) throws IOException {
        String welder = request.param("welder");
        if (welder == null || data.byReference(welder) == null) {
            return text(403, "ERROR: the archive names no welder known to this server");
        }
        byte[] body = request.body();
        // A zip archive starts with the local file header signature "PK".
        if (body.length < 4 || body[0] != 'P' || body[1] != 'K') {
            return text(400, "ERROR: the file received is not a zip archive");
        }
        String file = name(orElse(request.param("operationref"), System.currentTimeMillis() + ".zip"));
        keep(server.dataFolder().resolve("uploads").resolve(name(welder)), file, body);
        return text(200, "OK " + file);
    }

    private static Path formFolder(StandInServer server, StandInServer.Request request) {
        return server.dataFolder().resolve("smartform")
                .resolve(name(orElse(request.param("job"), "nojob")))
                .resolve(name(orElse(request.param("smartform"), "noform")));
    }

    private static void keep(Path folder, String file, byte[] body) throws IOException {
        Files.createDirectories(folder);
        Files.write(folder.resolve(file), body);
    }

    /** Only the last part of a name the app sends, so nothing is written outside the folder. */
    private static String name(String value) {
        Path name = Paths.get(orElse(value, "none")).getFileName();
        return name == null || name.toString().startsWith(".") ? "none" : name.toString();
    }

    private static String orElse(String value, String other) {
        return value == null || value.isEmpty() ? other : value;
    }

    private static StandInServer.Reply text(int status, String line) {
        return new StandInServer.Reply(status, "text/plain; charset=utf-8", (line + "\n").getBytes(StandardCharsets.UTF_8));
    }
}
