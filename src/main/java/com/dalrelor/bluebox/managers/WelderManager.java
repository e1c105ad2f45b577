/*
 * Keeps one shared holder of the logged-in welder and chosen profile, answers feature checks
 * against them, and moves welder records between the remote server and local JSON files. Feature
 * checks decode long bit flags into EnumSets, with a profile's flags taking precedence over the
 * welder's, and mandatory smart scan forcing SMARTSCAN into the box features. Remote calls go
 * through fetchRemote, a blocking GET whose JSON reply is first probed for an Error text; each
 * welder fetch that returns a welder makes a second request for its profiles. Local storage writes
 * one ".dat" file per welder reference after normalizing the flags; loading reads every such file,
 * skips unparseable ones and sorts by name. syncWelder pushes pending consent before downloading,
 * while giveConsent saves locally first and only then optionally syncs on a background thread.
 */
package com.dalrelor.bluebox.managers;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import com.dalrelor.bluebox.helpers.DateHelper;
import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.helpers.HttpClientHelper;
import com.dalrelor.bluebox.objects.BoxFeatures;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.MachineLearningFeatures;
import com.dalrelor.bluebox.objects.SupportNumberType;
import com.dalrelor.bluebox.objects.Welder.PrivacyPolicyConsent;
import com.dalrelor.bluebox.objects.Welder.UserAppConsent;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.objects.Welder.WelderProfile;
import com.dalrelor.bluebox.objects.WelderFeatures;
import com.dalrelor.bluebox.smartform.net.JointManagerUrls;
import com.dalrelor.bluebox.smartform.net.UrlProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import validation.EnumFlags;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import java9.util.function.Consumer;
import java9.util.function.Function;
import java9.util.function.Predicate;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import okhttp3.Request;

public class WelderManager {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static WelderManager instance;
    /**
     * currentWelder and currentProfile are set independently by login and setProfile; isLoggedIn
     * needs both to be non-null.
     */
    private Welder currentWelder = null;
    private WelderProfile currentProfile = null;

    /**
     * Protected, so outside code obtains the object through getInstance, while subclasses and
     * same-package code can still construct one.
     */
    protected WelderManager() {
    }

    /**
     * Instantiate new WelderManager if required
     * @return WelderManager
     */
    public static WelderManager getInstance() {
        if(instance == null) {
            instance = new WelderManager();
        }
        return instance;
    }

    /**
     * Support number type of the logged-in welder, UK when no welder is logged in
     * @return SupportNumberType enum
     */
    private SupportNumberType getSupportNumberType(){
        if(currentWelder == null){
            return SupportNumberType.UK;
        }
        return currentWelder.getSupportNumber();
    }

    /**
     * Get the support number matching the logged-in welder's support number type
     * @return string support number
     */
    public String getSupportNumber() {
        // Only USE maps to the first number; UK and every other enum value fall through to the
        // default.
        switch (getSupportNumberType()) {
            case USE:
                return "+15555550100";
            case UK:
            default:
                return "+441632960000";
        }
    }

    /**
     * Resolves a welder feature in a fixed order: the profile's Features flags if present, else
     * the welder's Features flags, else the legacy boolean fields. Once a flags value exists, only
     * it is consulted, so a profile whose flags lack a feature denies it even if the welder's own
     * flags allow it. A null welder is logged and treated as denied; a null profile just skips the
     * first tier.
     */
    public boolean checkWelderFeature(WelderFeatures feature, Welder welder, WelderProfile welderProfile){
        if(welder == null) {
            DebugLog.logException(this, new IllegalArgumentException("Welder was null while checking for features"));
            return false;
        }

        if(welderProfile != null && welderProfile.Features != null) {
            return EnumFlags.toEnumSet(WelderFeatures.class, welderProfile.Features).contains(feature);
        }
        else if(welder.Features != null) {
            return EnumFlags.toEnumSet(WelderFeatures.class, welder.Features).contains(feature);
        }
        else {
            // Only ADMINISTRATOR, JOINTDASHBOARDS and MACHINELEARNING have legacy boolean fields;
            // every other feature is denied in this last tier.
            if(feature == WelderFeatures.ADMINISTRATOR) {
                return welder.Administrator;
            }
            else if(feature == WelderFeatures.JOINTDASHBOARDS) {
                return welder.Dashboards;
            }
            else if(feature == WelderFeatures.MACHINELEARNING) {
                return welder.MachineLearning;
            }
        }
        return false;
    }

    /**
     * Maps each WelderFeatures constant to its checkWelderFeature result; with a null welder, one
     * exception is logged per constant and every entry is false.
     */
    public FeatureSet<WelderFeatures> getWelderFeatureSet(Welder welder, WelderProfile welderProfile) {
        return FeatureSet.createFeatureSet(WelderFeatures.values(), f -> welderFeatureAllowed(welder, welderProfile, f));
    }

    /**
     * Gives space-separated entries such as ✔=administrator, in HashMap iteration order, so the
     * entry order is not fixed.
     */
    public String getWelderFeaturesString(Welder welder, WelderProfile welderProfile) {
        return getWelderFeatureSet(welder, welderProfile).toString();
    }

    /**
     * Check if a specific feature is allowed on the welder profile
     * @param feature check if the WelderFeature is permitted
     * @return boolean on whether the feature is allowed
     */
    public boolean hasWelderFeature(WelderFeatures feature) {
        // Uses the logged-in welder and profile; before login, the null welder is logged and the
        // result is false.
        return checkWelderFeature(feature, currentWelder, currentProfile);
    }

    private boolean welderFeatureAllowed(Welder welder, WelderProfile welderProfile, WelderFeatures feature) {
        return checkWelderFeature(feature, welder, welderProfile);
    }

    /**
     * The box set comes from the profile's ControlBoxFeatures when present, replacing the welder's
     * set entirely; otherwise it comes from the welder. A null welder is logged and denied. For
     * example, if a profile's box flags exclude SMARTSCAN but its Features include
     * MANDATORYSMARTSCAN, asking for SMARTSCAN still returns true.
     */
    public boolean checkBoxFeature(BoxFeatures feature, Welder welder, WelderProfile welderProfile){
        if(welder == null) {
            DebugLog.logException(this, new IllegalArgumentException("Welder is null when checking for features"));
            return false;
        }

        // Mandatory smart scan is read from the given welder and profile, and then forces
        // SMARTSCAN into the permitted set.
        boolean isMandatorySmartScan = checkWelderFeature(WelderFeatures.MANDATORYSMARTSCAN, welder, welderProfile);
        EnumSet<BoxFeatures> welderBoxFeatures = welder.getControlBoxFeatures();
        // Override the welder options if required
        if(welderProfile != null && welderProfile.ControlBoxFeatures != null) {
            welderBoxFeatures = EnumFlags.toEnumSet(BoxFeatures.class, welderProfile.ControlBoxFeatures);
        }

        if (isMandatorySmartScan){
            welderBoxFeatures.add(BoxFeatures.SMARTSCAN);
        }

        // Does this feature fall inside the permitted features
        return welderBoxFeatures.contains(feature);
    }

    public boolean hasBoxFeature(BoxFeatures feature){
        return checkBoxFeature(feature, currentWelder, currentProfile);
    }

    public FeatureSet<BoxFeatures> getBoxFeatureSet(Welder welder, WelderProfile welderProfile) {
        // Evaluates every BoxFeatures constant through checkBoxFeature, so each entry re-decodes
        // the flags and re-checks mandatory smart scan.
        return FeatureSet.createFeatureSet(BoxFeatures.values(), f -> boxFeatureAllowed(welder, welderProfile, f));
    }

    public String getBoxFeaturesString(Welder welder, WelderProfile welderProfile) {
        return getBoxFeatureSet(welder, welderProfile).toString();
    }

    private boolean boxFeatureAllowed(Welder welder, WelderProfile welderProfile, BoxFeatures feature) {
        return checkBoxFeature(feature, welder, welderProfile);
    }

    /**
     * Only the profile is consulted, never the welder, and the profile must be non-null because
     * its field is read directly; null MachineLearningFeatures flags mean nothing is allowed.
     */
    public boolean checkMachineLearningFeature(MachineLearningFeatures feature, WelderProfile welderProfile){
        EnumSet<MachineLearningFeatures> welderBoxFeatures ;
        if(welderProfile.MachineLearningFeatures == null) {
            return false;
        }

        if(welderProfile.MachineLearningFeatures != null) {
            welderBoxFeatures = EnumFlags.toEnumSet(MachineLearningFeatures.class, welderProfile.MachineLearningFeatures);
        } else {
            return false;
        }

        return welderBoxFeatures.contains(feature);
    }

    public FeatureSet<MachineLearningFeatures> getMachineLearningFeatureSet(WelderProfile welderProfile) {
        // Evaluates each MachineLearningFeatures constant against the given profile alone.
        return FeatureSet.createFeatureSet(MachineLearningFeatures.values(), f -> machineLearningAllowed(welderProfile, f));
    }

    public String getMachineLearningFeaturesString(WelderProfile welderProfile) {
        return getMachineLearningFeatureSet(welderProfile).toString();
    }

    private boolean machineLearningAllowed(WelderProfile welderProfile, MachineLearningFeatures feature) {
        return checkMachineLearningFeature(feature, welderProfile);
    }

    /**
     * Unlike checkBoxFeature, this does not apply mandatory smart scan, and when neither the
     * profile nor the welder has flags it returns ALL_OPTS rather than an empty set. It throws
     * when no welder is logged in.
     */
    public EnumSet<BoxFeatures> getControlBoxFeatures(){
        Welder welder = currentWelder;
        if (welder == null) {
            throw new IllegalArgumentException("Welder null");
        }

        WelderProfile profile = currentProfile;
        Long controlBoxFeatures = null;
        // The profile takes precedence over the welder only when the profile's own flags are
        // non-null; a profile with null flags falls back to the welder.
        if (profile != null && profile.ControlBoxFeatures != null) {
            controlBoxFeatures = profile.ControlBoxFeatures;
        } else {
            controlBoxFeatures = welder.ControlBoxFeatures;
        }

        // prevent any null pointer exceptions
        if(controlBoxFeatures == null) {
            return BoxFeatures.ALL_OPTS;
        }

        return EnumFlags.toEnumSet(BoxFeatures.class, controlBoxFeatures);
    }

    /**
     * Matches profiles by Reference rather than by identity, so a separately downloaded copy of
     * the same profile still counts as contained.
     */
    public boolean containsProfile(WelderProfile profile) {
        if (currentWelder == null || profile == null || currentWelder.Profiles == null) return false;
        for (WelderProfile p : currentWelder.Profiles){
            if(p.Reference.equals(profile.Reference)) return true;
        }
        return false;
    }

    /**
     * Both a welder and a profile must be set; login alone does not make this true.
     */
    public boolean isLoggedIn() {
        return currentWelder != null && currentProfile != null;
    }
    /**
     * Clears only the in-memory state; stored welder files stay on disk.
     */
    public void logout() {
        currentWelder = null;
        currentProfile = null;
    }

    public Welder getWelder(){
        return currentWelder;
    }

    /**
     * Consent counts as given only once a ConsentedDate is recorded, so a consent object without a
     * date still needs consent. The welder must be non-null.
     */
    public boolean needsPrivacyConsent(Welder welder){
        return welder.PrivacyPolicyUserConsent == null || welder.PrivacyPolicyUserConsent.ConsentedDate == null;
    }

    /**
     * Stamps consent with the current time, marks it for upload and writes the welder file before
     * any network use, so the consent survives a skipped or failed sync. With syncRemote false,
     * the upload waits for a later syncWelder call.
     */
    public void giveConsent(final Welder welder, boolean syncRemote, final Context context)  throws IOException {
        if(welder == null) throw new IllegalArgumentException("welder null");
        if (welder.PrivacyPolicyUserConsent == null) welder.PrivacyPolicyUserConsent = new PrivacyPolicyConsent();
        welder.PrivacyPolicyUserConsent.ConsentedDate = new Date();
        welder.PrivacyPolicyUserConsent.RequiresSyncToJointManager = true;
        saveWelder(welder, context);
        if (!syncRemote) return;

        // Runs off the calling thread. syncWelder sends the pending consent and clears the flag,
        // then, unless the stored consent still awaits upload, the server's consent record
        // replaces the local one and is saved again. Any failure,
        // including a null welder from the server, is only logged.
        AsyncTask.execute(new Runnable() {
            public void run() {
                try {
                    Welder remote = syncWelder(welder.Server, welder.Reference, context);
                    Welder local = findLocalWelder(welder.Reference, context);
                    // A flag still set on disk means syncWelder could not push the consent, so
                    // keeping the local record prevents the server's record from replacing consent
                    // that has not been uploaded.
                    if (local != null && local.PrivacyPolicyUserConsent != null && local.PrivacyPolicyUserConsent.RequiresSyncToJointManager) return;
                    // Only the consent record is taken from the download; every other field of the
                    // passed welder stays as it was.
                    welder.PrivacyPolicyUserConsent = remote.PrivacyPolicyUserConsent;
                    saveWelder(welder, context);
                } catch (Exception ex) {
                    DebugLog.logDebug(this, "Unable to sync welder after giving consent. " + ex.getMessage());
                }
            }
        });
    }

    /**
     * Does not check that the profile belongs to the current welder; containsProfile is a separate
     * check.
     */
    public void setProfile(WelderProfile profile) {
        if(profile != null){
            DebugLog.logDebug(this, profile.Reference + " profile used");
        } else {
            DebugLog.logDebug(this, "Profile set to null");
        }
        this.currentProfile = profile;
    }

    public WelderProfile getProfile(){
        return currentProfile;
    }

    /**
     * Generic rethrow: T is inferred as an unchecked type at the call sites, so a checked
     * exception such as IOException leaves without being declared. The RuntimeException return
     * type lets callers write throw rethrowUnchecked(e), so the catch branch ends and rawResponse
     * counts as assigned afterwards.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Replaces the welder but leaves currentProfile untouched, so a profile chosen for a previous
     * welder remains until setProfile is called. Passing null is logged as a logout.
     */
    public void login(Welder welder) {
        if(welder != null){
            DebugLog.logDebug(this, welder.Reference + " logged in");
        } else {
            DebugLog.logDebug(this, "Logged out");
        }
        this.currentWelder = welder;
    }

    /**
     * Names the file Reference plus ".dat" inside the welders folder. If the reference contains a
     * path separator, File keeps only the last segment, so the names differ and the call throws:
     * for example, reference "a/b" yields the name "b.dat" instead of "a/b.dat". This keeps every
     * file inside the folder.
     */
    private File getWelderFile(Welder welder, Context context){
        String formattedFilename = String.format("%s.dat", welder.Reference);
        File welderFile = new File(Common.getWeldersFolder(context), formattedFilename);
        if (!welderFile.getName().equals(formattedFilename)) {
            throw new IllegalArgumentException("Invalid welder reference");
        }
        return welderFile;
    }

    public void deleteWelderFile(Welder welder, Context context) {
        if(welder == null) return;
        File welderFile = getWelderFile(welder, context);
        // The boolean result of delete is ignored, so a missing file goes unnoticed.
        welderFile.delete();
    }

    /**
     * Sends the number together with the last space-separated word of the name as the surname; for
     * example, "Ann Marie Smith" sends Smith. A name made only of spaces splits into an empty
     * array, so the whole name is sent instead.
     */
    public Welder fetchWelderByNumber(String server, int welderId, String welderName) throws WelderException {
        String[] nameBits = welderName.split(" ");
        String surname = nameBits.length > 0 ? nameBits[nameBits.length - 1] : welderName;
        UrlProvider urlProvider = JointManagerUrls.fromUrl(server);
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("eusrNumber", String.valueOf(welderId));
        parameters.put("eusrSurname", surname);

        Welder welder = fetchRemote(urlProvider, Welder.class, "get_welder", parameters);
        // Profiles are requested only when a welder came back, keyed by its Reference. The welder
        // is returned without being saved.
        if(welder != null) {
            welder.Server = server;
            welder.Profiles = fetchRemote(urlProvider, WelderProfile[].class,"get_profiles", new HashMap<String, String>() {{
                put("welder", welder.Reference);
            }});
        }
        return welder;
    }

    /**
     * Pushes any pending privacy consent of the locally stored welder, then downloads
     * the welder and its profiles from the server
     * @return Welder object
     * @throws WelderException
     */
    public Welder syncWelder(String serverUrl, final String welderReference, Context context) throws WelderException, FileNotFoundException {

        final UrlProvider urlProvider = JointManagerUrls.fromUrl(serverUrl);

        // Reads the stored copy through the singleton rather than using any in-memory welder, so
        // the pending-consent flag comes from disk.
        Welder currentWelder = WelderManager.getInstance().findLocalWelder(welderReference, context);
        if (currentWelder != null && currentWelder.PrivacyPolicyUserConsent != null && currentWelder.PrivacyPolicyUserConsent.RequiresSyncToJointManager){
            // A failed push is only logged and the download still proceeds; the flag is cleared
            // and saved only after saveUserConsent returns without an exception, so a failure
            // leaves the flag set for the next sync.
            try {
                saveUserConsent(serverUrl, welderReference, currentWelder.Name);
                currentWelder.PrivacyPolicyUserConsent.RequiresSyncToJointManager = false;
                saveWelder(currentWelder, context);
            }catch (Exception ex){
                DebugLog.logDebug(this, "Unable to update remote consent. Continuing to try and save welder anyway. " + ex.getMessage());
            }
        }

        // The downloaded welder is returned unsaved and carries none of the local-only fields,
        // such as LastUsed; callers decide whether to persist it.
        Welder welder = fetchRemote(urlProvider, Welder.class, "get_welder", new HashMap<String, String>() {{
            put("reference", welderReference);
        }});
        if(welder != null) {
            welder.Server = serverUrl;
            welder.Profiles = fetchRemote(urlProvider, WelderProfile[].class, "get_profiles", new HashMap<String, String>() {{
                put("welder", welder.Reference);
            }});
        }
        return welder;
    }

    /**
     * Downloads the welder matching the credentials, with its profiles
     * @return Welder
     * @throws WelderException
     */
    public Welder fetchWelderByCredentials(String serverUrl, final String username, final String password) throws WelderException {
        UrlProvider urlProvider = JointManagerUrls.fromUrl(serverUrl);
        // The username and password travel in the request URL, because fetchRemote sends a GET
        // without a body.
        Welder welder = fetchRemote(urlProvider, Welder.class, "get_welder", new HashMap<String, String>() {{
            put("username", username);
            put("password", password);
        }});
        if(welder != null) {
            welder.Server = serverUrl;
            welder.Profiles = fetchRemote(urlProvider, WelderProfile[].class, "get_profiles", new HashMap<String, String>() {{
                put("welder", welder.Reference);
            }});
        }
        return welder;
    }

    /**
     * Used only to probe a reply for a non-empty Error field before it is parsed as the requested
     * type.
     */
    class RemoteError implements Serializable {
        public String Error;
    }

    /**
     * Synchronous web request for any kind of Welder POJO from the remote Joint Manager server.
     * A reply carrying an Error text is thrown as a WelderException.
     * @throws WelderException
     */
    private <T> T fetchRemote(UrlProvider provider, Class<T> objectClass, String endpoint, Map<String, String> parameters) throws WelderException {
        // Blocks the calling thread on the HTTP call, so on Android it has to run off the main
        // thread.
        URL url = provider.getWelderHandlerUrl(endpoint, parameters);
        Request httpRequest = new Request.Builder()
                .url(url)
                .tag("GetRemoteData")
                .get()
                .build();

        String rawResponse;

        try{
            // The status code is not examined; whatever body comes back goes through the JSON
            // handling below.
            rawResponse = HttpClientHelper.defaultClient().newCall(httpRequest).execute().body().string();
        }catch (IOException e){
            // transport errors propagate unchecked
            throw rethrowUnchecked(e);
        }

        Gson gson = GsonHelper.createDateGson();

        try{
            // Any JSON object parses into RemoteError, with Error null when the field is absent,
            // so only replies with Error text throw. For example, "3:Account disabled" becomes a
            // WelderException with code 3, which maps to AccountDisabled.
            RemoteError error = gson.fromJson(rawResponse, RemoteError.class);
            if(error != null && error.Error != null && error.Error.length() > 0){
                throw new WelderException(error.Error);
            }
        }catch(JsonSyntaxException jsonEx){
            try{
                JsonObject obj = gson.fromJson(rawResponse, JsonObject.class);
                if(obj.size() == 1 && obj.get("Error") != null){
                    DebugLog.logException(this, jsonEx);
                }
            }catch (Exception ex){

            }
        }
        // An empty body parses to null, which callers treat as no welder; malformed JSON throws
        // JsonSyntaxException, which is unchecked.
        return gson.fromJson(rawResponse, objectClass);
    }

    public UserAppConsent saveUserConsent(String server, final String welderReference, final String welderName) throws WelderException {
        UrlProvider urlProvider = JointManagerUrls.fromUrl(server);
        // A write that goes through the same GET machinery; the reply is parsed as UserAppConsent,
        // and a server Error text throws a WelderException.
        return fetchRemote(urlProvider, UserAppConsent.class, "save_user_consent", new HashMap<String, String>() {{
            put("welder", welderReference);
            put("welderName", welderName);
        }});
    }

    /**
     * Normalizes the flags on the passed object itself before writing, so the caller's welder also
     * gains the SMARTSCAN bits. Any existing file for the reference is overwritten.
     */
    public void saveWelder(Welder welder, Context context) throws IOException{
        if (welder == null) return;
        normalizeWelderFeatures(welder);
        File welderFile = getWelderFile(welder, context);
        FileOutputStream writer = new FileOutputStream(welderFile);
        try{
            Gson gson = GsonHelper.createDateGson();
            String json = gson.toJson(welder);
            writer.write(json.getBytes());
        }finally {
            writer.close();
        }
    }

    public void updateLastUsed(Date dateTime, Welder welder, Context context) throws IOException {
        welder.LastUsed = dateTime;
        saveWelder(welder, context);
    }

    /**
     * Stores mandatory smart scan as an explicit SMARTSCAN bit: a welder with MANDATORYSMARTSCAN
     * whose box flags lack SMARTSCAN has those flags rewritten with the bit set.
     */
    private void normalizeWelderFeatures(Welder welder){
        if(welder.getWelderFeatures().contains(WelderFeatures.MANDATORYSMARTSCAN)){
            EnumSet<BoxFeatures> boxFeatures = EnumFlags.toEnumSet(BoxFeatures.class, welder.ControlBoxFeatures);
            boxFeatures.add(BoxFeatures.SMARTSCAN);
            welder.ControlBoxFeatures = EnumFlags.toFlags(BoxFeatures.class, boxFeatures);
        }
        // A welder whose profiles reply was empty, or a stored file without them, has none.
        if (welder.Profiles == null) return;
        for (WelderProfile p : welder.Profiles){
            normalizeProfileFeatures(welder, p);
        }
    }

    /**
     * The profile's own Features decide whenever present; the welder's features are used only when
     * the profile's Features are null. Profiles without ControlBoxFeatures are left alone, because
     * checkBoxFeature then reads the welder's flags and adds SMARTSCAN at check time.
     */
    private void normalizeProfileFeatures(Welder welder, WelderProfile profile){
        boolean mandatorySmartScan = profile.Features == null  && welder.getWelderFeatures().contains(WelderFeatures.MANDATORYSMARTSCAN);
        if(!mandatorySmartScan && profile.Features != null){
            mandatorySmartScan = EnumFlags.toEnumSet(WelderFeatures.class, profile.Features).contains(WelderFeatures.MANDATORYSMARTSCAN);
        }
        if(mandatorySmartScan && profile.ControlBoxFeatures != null){
            EnumSet<BoxFeatures> boxFeatures = EnumFlags.toEnumSet(BoxFeatures.class, profile.ControlBoxFeatures);
            boxFeatures.add(BoxFeatures.SMARTSCAN);
            profile.ControlBoxFeatures = EnumFlags.toFlags(BoxFeatures.class, boxFeatures);
        }
    }

    public Welder[] loadAllWelders(Context context) throws FileNotFoundException {
        File welderFolder = Common.getWeldersFolder(context);
        // listFiles returns null when the folder is missing or unreadable; readWelderFiles turns
        // that into an empty array.
        return readWelderFiles(welderFolder.listFiles());
    }

    /**
     * Every call re-reads and re-parses every file, since nothing is cached, so lookups cost a
     * full load.
     */
    private Welder[] readWelderFiles(File[] files) throws FileNotFoundException {
        if(files == null || files.length == 0) return new Welder[0];
        ArrayList<Welder> loadedWelders = new ArrayList<Welder>();
        for (File file : files) {
            if( ! file.getName().endsWith(".dat")) continue;
            StringBuilder json = new StringBuilder();
            BufferedReader reader = null;
            try {
                try {
                    reader = new BufferedReader( new FileReader(file) );
                    String line;
                    // readLine drops the line breaks while joining, which JSON tolerates between
                    // tokens.
                    while( ( line = reader.readLine() ) != null ) {
                        json.append(line);
                    }
                }
                finally {
                    if(reader != null) reader.close();
                }
            } catch (IOException e) {
                // read errors propagate unchecked
                throw rethrowUnchecked(e);
            }

            // An empty file is skipped without any parse attempt.
            if(json.length() > 0) {
                try{
                    Gson gson = GsonHelper.createDateGson();
                    Welder welder = gson.fromJson(json.toString(), Welder.class);
                    // Entries without a Reference are skipped, because lookups and file names
                    // depend on it.
                    if(welder != null && welder.Reference != null) {
                        loadedWelders.add(welder);
                    }
                }catch (Exception e){
                    DebugLog.logException(this, e);
                }
            }
        }

        // String comparison is case-sensitive, so "bob" sorts after "Zoe".
        Collections.sort(loadedWelders, new Comparator<Welder>() {
            public int compare(Welder thisWelder, Welder thatWelder) {
                return thisWelder.Name.compareTo(thatWelder.Name);
            }
        });
        return loadedWelders.toArray(new Welder[loadedWelders.size()]);
    }

    /**
     * Case-insensitive match on the reference over a full load; returns the first match in name
     * order, or null when there is none.
     */
    public Welder findLocalWelder(String reference, Context context) throws FileNotFoundException {

        Welder[] welders = loadAllWelders(context);
        for (Welder w : welders){
            if(w.Reference.equalsIgnoreCase(reference)){
                return w;
            }
        }
        return null;
    }

    /**
     * Loads everything, collects the welders whose LastUsed is older than six months by
     * DateHelper, then deletes their files. Any failure stops the pass and is only logged.
     */
    public void deleteUnusedWelders(Context context) {
        try{
            Welder[] welders = loadAllWelders(context);
            java.util.List<Welder> unusedWelders = new ArrayList<>();
            for (Welder w : welders) {
                if(DateHelper.isOlderThanMonths(w.LastUsed, 6)){
                    unusedWelders.add(w);
                }
            }
            for (Welder w : unusedWelders){
                deleteWelderFile(w, context);
            }
        }catch (Exception ex){
            DebugLog.logError(this, "Could not delete unused welders", ex);
        }
    }

    /**
     * Load errors are logged and reported as false.
     */
    public boolean hasLocalWelder(String reference, Context context) {
        boolean hasWelder = false;
        try{
            for (Welder w : loadAllWelders(context)){
                if(w.Reference.equalsIgnoreCase(reference)){
                    return true;
                }
            }
        }catch (Exception ex){
            DebugLog.logException(this, ex);
        }
        return hasWelder;
    }

    /**
     * Snapshot mapping each enum constant to allowed or denied, computed once at creation; later
     * changes to the welder or profile do not update it.
     */
    public static class FeatureSet<T extends Enum<T>> {
        private final Map<T, Boolean> flags;

        FeatureSet(Map<T, Boolean> flags) {
            this.flags = flags;
        }

        static <T extends Enum<T>> FeatureSet<T> createFeatureSet(T[] featureArray, Predicate<T> isAllowed) {
            Map<T, Boolean> flags = new HashMap<>();
            for (T constant : featureArray) {
                // Re-resolves the constant through its declaring class, which yields the same
                // constant, including for constants that have their own bodies.
                T feature = (T) Enum.valueOf(constant.getDeclaringClass(), constant.name());
                flags.put(feature, isAllowed.test(feature));
            }
            return new FeatureSet<T>(flags);
        }

        /**
         * Hands each entry to the action as an Android Pair, in HashMap order, without exposing
         * the map itself.
         */
        public void forEachEntry(Consumer<Pair<T, Boolean>> action) {
            for (Map.Entry<T, Boolean> entry : flags.entrySet()) {
                action.accept(new Pair(entry.getKey(), entry.getValue()));
            }
        }

        @Override
        public String toString() {
            // Each entry prints as mark=name; for example, a denied SMARTSCAN gives ✖=smartscan.
            Function<Map.Entry<T, Boolean>, String> formatEntry = e -> String.format(Locale.getDefault(),
                    "%s=%s", e.getValue()? "✔" : "✖", e.getKey().name().toLowerCase());

            return StreamSupport.stream(this.flags.entrySet())
                    .map(formatEntry)
                    .collect(Collectors.joining(" "));
        }
    }

    /**
     * Carries a numeric code parsed from server text of the form code:description; getMessage
     * returns only the description part.
     */
    public static class WelderException extends Exception {
        public enum ErrorCode {
            Unknown,
            WelderDoesNotExist,
            InvalidPassword,
            AccountDisabled,
            AccountExceededNumberOfDownloads,
            AccountIsMaster,
            AccountInvalidPermission
        }

        private int _errorCode;
        private String _errorDescription;

        public int getErrorCode() {
            return _errorCode;
        }

        public ErrorCode getErrorCodeEnum() {
            // Codes past the end of the enum map to Unknown: code 9 gives Unknown, while code 1
            // gives WelderDoesNotExist.
            return _errorCode < ErrorCode.values().length ? ErrorCode.values()[_errorCode] : ErrorCode.Unknown;
        }

        String getErrorDescription() {
            return _errorDescription;
        }

        @Override
        public String getMessage() {
            return getErrorDescription();
        }

        public WelderException(String s) {

            super(s);

            try{
                // Expects exactly one colon, e.g. "2:Invalid password" gives code 2 and
                // description "Invalid password". Any other split keeps code 0 and uses the
                // whole text as the description. A non-numeric code falls into the catch.
                String[] bits = s.split(":");
                if(bits.length == 2){
                    _errorCode = Integer.parseInt(bits[0]);
                    _errorDescription = bits[1];
                } else {
                    _errorDescription = s;
                }
            }catch (Exception e){
                // Ensure no dependent fields are null
                _errorCode = 0;
                _errorDescription = s;
            }
        }
    }

    @Override
    public String toString(){
        String description = "";
        // Stays empty unless both a welder and a profile are set; each line ends in CRLF.
        if(isLoggedIn()){
            description += String.format("WELDER=%s\r\n", currentWelder.Reference);
            description += String.format("PROFILE=%s\r\n", currentProfile.Reference);

        }
        return description;
    }
}
