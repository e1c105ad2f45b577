// Part of the stand-in for the app's server: the welder endpoints the app's WelderManager calls,
// WelderHandler.axd with operation get_welder (by username + password, by eusrNumber +
// eusrSurname, or by reference), get_profiles (welder) and save_user_consent (welder,
// welderName). Errors are sent as the app reads them: {"Error": "code:description"}, with the
// codes of WelderManager.WelderException.ErrorCode.
package standin;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

public final class WelderEndpoints {
    public static final String PATH = "WelderHandler.axd";

    private static final int WELDER_DOES_NOT_EXIST = 1;
    private static final int INVALID_PASSWORD = 2;

    private WelderEndpoints() {
    }

    public static void register(StandInServer server, WelderData data) {
        server.on(PATH, "get_welder", request -> getWelder(data, request));
        server.on(PATH, "get_profiles", request -> {
            JsonObject welder = data.byReference(request.param("welder"));
            return welder == null ? unknownWelder() : StandInServer.Reply.json(data.profiles(welder));
        });
        server.on(PATH, "save_user_consent", request -> {
            JsonObject welder = data.byReference(request.param("welder"));
            if (welder == null) return unknownWelder();
            String date = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();

            JsonObject consent = new JsonObject();
            consent.addProperty("ConsentedDate", date);
            consent.addProperty("RequiresSyncToJointManager", false);
            data.keepConsent(welder, consent);

            JsonObject reply = new JsonObject();
            reply.addProperty("Welder", WelderData.text(welder, "Reference"));
            reply.addProperty("WelderName", request.param("welderName"));
            reply.addProperty("ConsentedDate", date);
            return StandInServer.Reply.json(reply);
        });
    }

    private static StandInServer.Reply getWelder(WelderData data, StandInServer.Request request) {
        JsonObject welder;
        if (request.param("username") != null) {
            welder = data.byUsername(request.param("username"));
            if (welder == null) return unknownWelder();
            String password = WelderData.text(welder, "Password");
            if (password == null || !password.equals(request.param("password"))) {
                return StandInServer.Reply.error(200, INVALID_PASSWORD, "The password is not correct");
            }
        } else if (request.param("eusrNumber") != null) {
            welder = data.byNumber(request.param("eusrNumber"), request.param("eusrSurname"));
        } else {
            welder = data.byReference(request.param("reference"));
        }
        return welder == null ? unknownWelder() : StandInServer.Reply.json(data.reply(welder));
    }

    private static StandInServer.Reply unknownWelder() {
        return StandInServer.Reply.error(200, WELDER_DOES_NOT_EXIST, "No welder matches these details");
    }
}
