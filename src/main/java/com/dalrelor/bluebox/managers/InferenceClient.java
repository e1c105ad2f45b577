/*
 * Sends a captured image to a remote inference server over HTTP and turns the JSON reply into
 * AIResult objects for the caller. Each instance holds one OkHttpClient with 120-second timeouts,
 * a queue of in-flight calls that both cancelRequests and the response callbacks prune, and a
 * scraping type set through setScrapingType that is added to every later request URL. Static
 * helpers pick which model names to request for a fitting type and welder profile, read the
 * scraping type from a smart form answer, and split a returned AIResult into passed models,
 * still-pending models and per-model errors. Aggregation, filtering and message text are delegated
 * to objects made by the injected InteractorFactory.
 */
package com.dalrelor.bluebox.managers;

import android.content.Context;
import android.util.Log;

import androidx.core.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.exceptions.MachineLearningException;
import com.dalrelor.bluebox.helpers.ImageResizer2;
import com.dalrelor.bluebox.helpers.ReflectionHelper;
import com.dalrelor.bluebox.helpers.StringHelper;
import com.dalrelor.bluebox.interactors.recognition.MessageFormatter;
import com.dalrelor.bluebox.interactors.recognition.ResultAggregator;
import com.dalrelor.bluebox.interactors.recognition.ResultFilter;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.DetectedCoordinates;
import com.dalrelor.bluebox.objects.MachineLearningFeatures;
import com.dalrelor.bluebox.objects.MachineLearningResults;
import com.dalrelor.bluebox.objects.Welder.WelderProfile;
import com.dalrelor.bluebox.objects.airesult.AIResult;
import com.dalrelor.bluebox.objects.airesult.MachineResultBase;
import com.dalrelor.bluebox.objects.airesult.ValueResult;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import uk.co.elririx.smartforms.model.SmartFormQuestion;
import uk.co.elririx.smartforms.model.SmartFormQuestionOption;
import uk.co.elririx.smartforms.model.SmartFormResult;

public class InferenceClient {

    /**
     * readScrapingType matches a smart form question and two of its options against these UUIDs,
     * and returns the matching int below for each option.
     */
    private static final UUID scrapingTypeQuestionReference = UUID.fromString("5EE8361C-7FD7-409C-9206-B8DD09B0A49F");
    private static final UUID scrapingTypeOneReference = UUID.fromString("0464DD09-015F-4CCF-9543-2678B7C8237B");
    private static final UUID scrapingTypeTwoReference = UUID.fromString("C5A1827C-0FAB-4A76-A3F9-2A71892FBE0B");
    private static int scrapingTypeOne = 1;
    private static int scrapingTypeTwo = 2;
    public static int defaultScrapingType = 2;

    private final Gson gson;
    private final OkHttpClient httpClient;
    private final ImageResizer2 resourceHelper;
    private final String serverUrl;
    /**
     * Holds calls enqueued by sendMachineLearningRequest that have not finished. It is a
     * concurrent queue because OkHttp callbacks remove entries on background threads while
     * cancelRequests iterates on the caller's thread.
     */
    private ConcurrentLinkedQueue<Call> activeCalls;
    private InteractorFactory interactorFactory;
    /**
     * Null until setScrapingType is called. While it is null, the scraping_type query parameter is
     * left out of requests.
     */
    private Integer scrapingType;

    public InferenceClient(Gson gson, InteractorFactory interactorFactory, String serverUrl) {

        this.gson = gson;
        this.interactorFactory = interactorFactory;
        this.serverUrl = serverUrl;

        resourceHelper = new ImageResizer2(ImageResizer2.DEFAULT_CONFIG);
        // This is the base client. sendMachineLearningRequest derives a client from it with
        // newBuilder, so each request gets its own interceptor but shares these timeouts and the
        // connection pool.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build();
        activeCalls = new ConcurrentLinkedQueue<>();
    }

    /**
     * The match is exact but ignores case, so "Contamination_YOLO" returns true. A null modelName
     * throws NullPointerException.
     */
    public static boolean isContaminationYolo(String modelName) {
        return modelName.equalsIgnoreCase("contamination_yolo");
    }

    /**
     * Gathers boxes from every successful model result. Null entries and results with success
     * false are skipped, and a null collection adds nothing. A model whose getDetectedCoordinates
     * throws UnsupportedOperationException is logged and skipped, so the remaining models still
     * contribute. Empty input gives an empty list.
     */
    public static ArrayList<DetectedCoordinates> collectDetectedCoordinates(LabelProvider labelProvider, List<MachineResultBase> machineResults) {
        ArrayList<DetectedCoordinates> coordinates = new ArrayList<>();
        for (MachineResultBase result : machineResults) {
            if (result == null || !result.success) {
                continue;
            }
            try {
                Collection<DetectedCoordinates> machineLearningCoordinatesList = result.getDetectedCoordinates(labelProvider);
                if (machineLearningCoordinatesList != null) {
                    coordinates.addAll(machineLearningCoordinatesList);
                }
            } catch (UnsupportedOperationException ex) {
                ex.printStackTrace();
            }
        }
        return coordinates;
    }

    /**
     * Returns a new mutable set on each call, so callers such as getEnabledModelNames can remove
     * entries without affecting later calls.
     */
    public static Set<String> getAllModelNames() {
        Set<String> enabledModels = new HashSet<>();
        enabledModels.add("pipe_filter");
        enabledModels.add("clampg123_yolo");
        enabledModels.add("clampg4");
        enabledModels.add("clampg5");
        enabledModels.add("scraping");
        enabledModels.add("fittingedge");
        enabledModels.add("contamination");
        enabledModels.add("contamination_yolo");
        enabledModels.add("tapping_y4");
        return enabledModels;
    }

    /**
     * Uses reflection to read every field of aiResult.results whose type is MachineResultBase,
     * giving one list entry per such field. Returns null if a field cannot be read, so callers
     * must handle a null list.
     */
    public static List<MachineResultBase> extractMachineResults(AIResult aiResult) {
        List<Field> fields = ReflectionHelper.findFieldsOfType(aiResult.results.getClass(), MachineResultBase.class);
        try {
            return ReflectionHelper.readFieldValues(aiResult.results, fields);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts from getAllModelNames and removes models by fitting type. For Coupler,
     * MonofilarCoupler, Elbow and Reduction, clampg4, clampg5 and tapping_y4 are removed; for any
     * other type, the clampg123 models are removed. For example, "Elbow" keeps clampg123_yolo and
     * drops tapping_y4. fittingType must not be null, since equals is called on it.
     */
    public static java.util.Set<String> getEnabledModelNames(String fittingType) {
        java.util.Set<String> enabledModels = getAllModelNames();
        if (!fittingType.equals("Coupler")
                && !fittingType.equals("MonofilarCoupler")
                && !fittingType.equals("Elbow")
                && !fittingType.equals("Reduction")) {
            enabledModels.remove("clampg123");
            enabledModels.remove("clampg123_yolo");
        } else {
            enabledModels.remove("clampg4");
            enabledModels.remove("clampg5");
            enabledModels.remove("tapping_y4");
        }
        // When a welder profile is loaded, each model is also removed unless the profile has the
        // matching feature. With no manager or no profile, the set filtered by fitting type is
        // returned as is.
        WelderManager welderManager = WelderManager.getInstance();
        if (welderManager != null && welderManager.getProfile() != null) {
            WelderProfile profile = welderManager.getProfile();
            if (!welderManager.checkMachineLearningFeature(MachineLearningFeatures.CLAMPG123, profile)) {
                enabledModels.remove("clampg123");
            }
            if (!welderManager.checkMachineLearningFeature(MachineLearningFeatures.CLAMPG123_YOLO, profile)) {
                enabledModels.remove("clampg123_yolo");
            }
            if (!welderManager.checkMachineLearningFeature(MachineLearningFeatures.CLAMPG4, profile)) {
                enabledModels.remove("clampg4");
            }
            if (!welderManager.checkMachineLearningFeature(MachineLearningFeatures.CLAMPG5, profile)) {
                enabledModels.remove("clampg5");
            }
            if (!welderManager.checkMachineLearningFeature(MachineLearningFeatures.SCRAPING, profile)) {
                enabledModels.remove("scraping");
            }
            if (!welderManager.checkMachineLearningFeature(MachineLearningFeatures.CONTAMINATION, profile)) {
                enabledModels.remove("contamination");
            }
            if (!welderManager.checkMachineLearningFeature(MachineLearningFeatures.FITTINGEDGE, profile)) {
                enabledModels.remove("fittingedge");
            }
            if (!welderManager.checkMachineLearningFeature(MachineLearningFeatures.CONTAMINATION_YOLO, profile)) {
                enabledModels.remove("contamination_yolo");
            }
            if (!welderManager.checkMachineLearningFeature(MachineLearningFeatures.PIPE_FILTER, profile)) {
                enabledModels.remove("pipe_filter");
            }
            if (!welderManager.checkMachineLearningFeature(MachineLearningFeatures.TAPPING_Y4, profile)) {
                enabledModels.remove("tapping_y4");
            }
        }
        return enabledModels;
    }

    /**
     * Maps the answer to the scraping type question to 1 or 2. The stored answer is a numeric
     * option Id, which is matched against the question's options to find that option's Reference
     * UUID. That UUID, not the Id, decides the type. Returns null when the form, answers, question
     * or answer is missing, when no option has the Id, or when the option matches neither
     * reference. Any exception, such as an answer that is not a Number, is logged and also gives
     * null.
     */
    public static Integer readScrapingType(Gson gson, SmartFormResult smartFormResult) {
        try {
            if (smartFormResult == null || smartFormResult.Answers == null) {
                return null;
            }
            // If SmartForm is null, this throws; the catch below handles it and null is returned.
            SmartFormQuestion scrapingTypeQuestion = smartFormResult.SmartForm.getSmartFormQuestionByQuestionReference(scrapingTypeQuestionReference);
            if (scrapingTypeQuestion != null && smartFormResult.Answers.hasAnswer(scrapingTypeQuestion.Reference)) {
                Number scrapingTypeAnswer = (Number) smartFormResult.Answers.getAnswer(scrapingTypeQuestion.Reference);
                if (scrapingTypeAnswer == null) {
                    return null;
                }

                UUID scrapingTypeAnswerReference = null;
                for (SmartFormQuestionOption option : scrapingTypeQuestion.Options) {
                    if (option.Id == scrapingTypeAnswer.intValue()) {
                        scrapingTypeAnswerReference = option.Reference;
                        break;
                    }
                }

                if (scrapingTypeAnswerReference != null) {
                    if (scrapingTypeOneReference.equals(scrapingTypeAnswerReference)) {
                        return scrapingTypeOne;
                    } else if (scrapingTypeTwoReference.equals(scrapingTypeAnswerReference)) {
                        return scrapingTypeTwo;
                    } else {
                        // An unknown option reference is only logged, and execution falls through
                        // to return null.
                        String errorMsg = String.format("Unknown scraping type %d", scrapingTypeAnswer);
                        Log.e("BlueBox_main", errorMsg);
                        DebugLog.logDebug(InferenceClient.class, String.format(Locale.UK, "Unknown scraping type %d", scrapingTypeAnswer));
                    }
                }
            }
            return null;
        } catch (Exception e) {
            Log.e("BlueBox_main", "Error reading scraping type", e);
            DebugLog.logError(InferenceClient.class, "Error reading scraping type", e);
            return null;
        }
    }

    /**
     * Cancels every in-flight call whose request tag equals sessionId. sendMachineLearningRequest
     * tags each request with its completionTag, so callers pass that value here. Calls that are
     * already cancelled are dropped from the queue along the way. Each call is removed before it
     * is cancelled because onFailure returns early when a call is missing from the queue, so calls
     * cancelled here never reach callback.onFailure.
     */
    public void cancelRequests(UUID sessionId) {
        Iterator<Call> it = activeCalls.iterator();
        while (it.hasNext()) {
            Call call = it.next();

            if (call.isCanceled()) {
                it.remove();
                continue;
            }

            if (Objects.equals(call.request().tag(), sessionId)) {
                it.remove();
                call.cancel();
            }
        }
    }

    /**
     * Builds a new MessageFormatter from the factory on every call, and returns its text for the
     * given results and aggregate.
     */
    public String runInteractor(Context context, MachineLearningResults mlResult, ResultAggregator.AggregateResult aggregateResult) {
        MessageFormatter formatter = interactorFactory.createLabelProvider(context);
        return formatter.format(mlResult, aggregateResult);
    }

    /**
     * Posts imageFile as a raw octet-stream body to serverUrl, with request id, previous request
     * id, enabled models, scraping type and fitting type as query parameters. Returns
     * completionTag at once and delivers the reply later through callback. completionTag is both
     * the request tag that cancelRequests matches and the first argument of every callback method.
     */
    public UUID sendMachineLearningRequest(Context context, UUID completionTag, UUID requestId, UUID lastRequestId, File imageFile, int orientation, Integer fittingType, Set<String> enabledMLModels, MachineLearningCallback callback) {

        final HttpUrl.Builder httpBuilder = HttpUrl.get(serverUrl).newBuilder();
        httpBuilder.addQueryParameter("request_id", requestId.toString());
        if(lastRequestId != null) {
            httpBuilder.addQueryParameter("previous_request_id", lastRequestId.toString());
        }
        if (enabledMLModels != null) {
            // Sends the names as a JSON-style array of quoted strings in the set's iteration
            // order. For example, {scraping, clampg4} becomes ["scraping", "clampg4"]. An empty
            // set gives "[]", and a null set leaves the parameter out.
            String enabledModelsVal = Stream.of(enabledMLModels).map(t -> "\"" + t + "\"").collect(Collectors.joining(", "));
            String enabledModelData = String.format("[%s]", enabledModelsVal);
            httpBuilder.addQueryParameter("enabled_models", enabledModelData);
        }
        if (scrapingType != null) {
            httpBuilder.addQueryParameter("scraping_type", scrapingType.toString());
        }
        if (fittingType != null) {
            httpBuilder.addQueryParameter("fitting_type", fittingType.toString());
        }
        final HttpUrl url = httpBuilder.build();

        DebugLog.logDebug("MachineLearning", "Machine learning request " + url.toString());

        final Request request = new Request.Builder()
                .url(url)
                .tag(completionTag)
                .post(RequestBody.create(MediaType.get("application/octet-stream"), imageFile))
                .addHeader("Content-Type", "application/octet-stream")
                .addHeader("Cache-Control", "no-cache")
                .build();

        InputStream contents;
        // Orientations 1, 2 and 3 pick the 0, 90 and 180 degree raw resources. Any other value,
        // including 0 and 4, falls to the 270 degree one. The chosen stream is passed to
        // JsonInputInterceptor.
        switch (orientation) {
            case 1:
                contents = context.getResources().openRawResource(R.raw.rotation_0);
                break;
            case 2:
                contents = context.getResources().openRawResource(R.raw.rotation_90);
                break;
            case 3:
                contents = context.getResources().openRawResource(R.raw.rotation_180);
                break;
            default:
                contents = context.getResources().openRawResource(R.raw.rotation_270);
                break;
        }

        final JsonInputInterceptor jsonInputInterceptor = new JsonInputInterceptor(
                contents, gson, enabledMLModels, orientation, false);

        // The interceptor goes on a derived client so that it applies only to this call.
        final OkHttpClient specializedClient = httpClient.newBuilder()
                .addInterceptor(jsonInputInterceptor)
                .build();

        final Call newCall = specializedClient.newCall(request);
        // The call is added before enqueue so that a cancelRequests call made while it waits in
        // the queue can still find it.
        activeCalls.add(newCall);
        final Callback nestedClient = new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Removed first so the queue never keeps a finished call, whatever happens below.
                activeCalls.remove(call);

                // A call cancelled after the server has replied is closed without any callback.
                if (call.isCanceled()) {
                    // cancelled
                    response.close();
                    return;
                }

                int statusCode = response.code();
                // The whole body is read as text before the status check, so it can also be passed
                // to onHttpError.
                String resultData = response.body().string();
                // Only 200 and 201 count as success; any other code, including other 2xx codes,
                // goes to onHttpError with the body. Gson returns null for an empty body, which is
                // then reported as an HTTP error carrying the success status.
                if (statusCode == 200 || statusCode == 201) {
                    if (resultData != null) {
                        DebugLog.logDebug("MachineLearning", "Machine learning response " + resultData);
                        AIResult mlResult = gson.fromJson(resultData, AIResult.class);
                        if (mlResult == null) {
                            callback.onHttpError(completionTag, statusCode, resultData);
                            return;
                        }
                        // Keeps the exact JSON text alongside the parsed object.
                        mlResult.rawResult = resultData;
                        callback.onSuccess(completionTag, mlResult);
                    }
                } else {
                    callback.onHttpError(completionTag, statusCode, resultData);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

                // remove returns false when cancelRequests has already taken the call out of the
                // queue, so failures caused by that cancellation produce no callback.
                if (!activeCalls.remove(call)) {
                    // request was cancelled lets not callback
                    return;
                }

                // The tag is the completionTag UUID, parsed back from its string form. The
                // exception also records whether the call was cancelled.
                callback.onFailure(completionTag, new MachineLearningException(UUID.fromString(call.request().tag().toString()), e, call.isCanceled()));
            }
        };

        newCall.enqueue(nestedClient);
        return completionTag;
    }

    /**
     * Applies to every request sent after this call. Passing null stops the scraping_type
     * parameter from being sent.
     */
    public void setScrapingType(Integer scrapingType) {
        this.scrapingType = scrapingType;
    }

    /**
     * Delegates to a new ResultFilter from the factory on every call.
     */
    public boolean isAvailable(MachineLearningResults mlResult) {
        ResultFilter checker = interactorFactory.createPreparer();
        return checker.test(mlResult);
    }

    /**
     * Creates a new ResultAggregator scoped to the still-included models and session, then
     * aggregates the errors, earlier results and per-request results with it.
     */
    public ResultAggregator.AggregateResult createInteractor(Set<String> includedMLModels, UUID sessionId, Set<String> errorsByMLModelName, MachineLearningResults mlResult, List<Pair<Integer, AIResult>> machineLearningResults) {
        ResultAggregator interactor = interactorFactory.createRequestInteractor(includedMLModels, sessionId);
        return interactor.aggregate(errorsByMLModelName, mlResult, machineLearningResults);
    }

    /**
     * These methods are called from OkHttp's background callback thread, not the thread that sent
     * the request.
     */
    abstract public static class MachineLearningCallback {
        public abstract void onSuccess(UUID completionTag, AIResult mlResult);

        public abstract void onHttpError(UUID completionTag, int statusCode, String httpErrorBody);

        public abstract void onFailure(UUID completionTag, Exception ex);
    }

    /**
     * Accepts two JSON shapes: a bare boolean such as true, or an object. An object is read only
     * when it has an "error" key: "result" is used if present and false otherwise, and a non-null
     * "error" becomes the error text. So {"error":"Disabled"} gives result false and error
     * "Disabled", while an object with "result" but no "error" leaves the ValueResult at its
     * defaults.
     */
    public static class ValueResultDeserializer implements JsonDeserializer<ValueResult> {
        @Override
        public ValueResult deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            final ValueResult valueResult = new ValueResult();
            if(json.isJsonPrimitive()) {
                valueResult.result = json.getAsBoolean();
            } else {
                final JsonObject jsonObject = json.getAsJsonObject();
                if (jsonObject.has("error")) {
                    if (jsonObject.has("result")) {
                        JsonElement result = jsonObject.get("result");
                        valueResult.result = result.getAsBoolean();
                    } else {
                        valueResult.result = false;
                    }
                    JsonElement error = jsonObject.get("error");
                    if (!error.isJsonNull()) {
                        valueResult.error = error.getAsString();
                    }
                }
            }
            return valueResult;
        }
    }

    public static class ResultPartitioner {
        /**
         * Copies enabledModels, then checks each model's entry in aiResult.results. A model that
         * passes is removed from the copy and added to the passed list; one that fails with error
         * text is added to the error map. The returned enabled set therefore holds the models
         * still to be satisfied. For example, with {scraping, clampg4} enabled, a true scraping
         * value and clampg4 error "Timeout", the result is enabled {clampg4}, errors {clampg4:
         * (Timeout, description)} and passed [scraping].
         */
        public static PartitionedResults partitionResults(java.util.Set<String> enabledModels, AIResult aiResult) {
            java.util.Set<String> includedMLModels = new HashSet<>(enabledModels);
            HashMap<String, Pair<String, String>> errorsByMLModelName = new HashMap<>();
            ArrayList<String> passedModelNames = new ArrayList<>();
            recordResult(includedMLModels, errorsByMLModelName, passedModelNames, "pipe_filter", aiResult.results.pipe_filter, true);
            recordResult(includedMLModels, errorsByMLModelName, passedModelNames, "clampg123", aiResult.results.clampg123, true);
            recordResult(includedMLModels, errorsByMLModelName, passedModelNames, "clampg123_yolo", aiResult.results.clampg123_yolo, true);
            recordResult(includedMLModels, errorsByMLModelName, passedModelNames, "clampg4", aiResult.results.clampg4, true);
            recordResult(includedMLModels, errorsByMLModelName, passedModelNames, "clampg5", aiResult.results.clampg5, true);
            recordResult(includedMLModels, errorsByMLModelName, passedModelNames, "scraping", aiResult.results.scraping, true);
            recordResult(includedMLModels, errorsByMLModelName, passedModelNames, "fittingedge", aiResult.results.fitting_edge, true);
            recordResult(includedMLModels, errorsByMLModelName, passedModelNames, "contamination_yolo", aiResult.results.contamination_yolo, true);
            recordResult(includedMLModels, errorsByMLModelName, passedModelNames, "tapping_y4", aiResult.results.tapping_y4, true);

            // contamination is checked last, so that when it passes it can also drop fittingedge
            // from the remaining set without marking fittingedge as passed.
            if (recordResult(includedMLModels, errorsByMLModelName, passedModelNames, "contamination", aiResult.results.contamination, true)) {
                // drop fittingedge once contamination has passed
                includedMLModels.remove("fittingedge");
            }
            return new PartitionedResults(includedMLModels, errorsByMLModelName, passedModelNames);
        }

        /**
         * Returns true when the model is still in enabledModels and either its error is "Disabled"
         * in any case or its value is true. With isRemove set, the model then moves from
         * enabledModels to passed. A null result returns false and records nothing. Otherwise any
         * non-empty error is stored with its description, even for models not in the enabled set,
         * and a later entry for the same name overwrites it.
         */
        private static boolean recordResult(java.util.Set<String> enabledModels, Map<String, Pair<String, String>> errorsByMlModel, List<String> passed, String model, MachineResultBase result, boolean isRemove) {
            if (result == null) {
                return false;
            }
            // a disabled model counts as passed
            if (enabledModels.contains(model) &&  ((result.error != null && result.error.equalsIgnoreCase("Disabled")) || (result.value != null && result.value.result))) {
                if (isRemove) {
                    enabledModels.remove(model);
                    passed.add(model);
                }
                return true;
            } else {
                if (!StringHelper.isNullOrEmpty(result.error)) {
                    errorsByMlModel.put(model, Pair.create(result.error, result.error_description));
                }
            }
            return false;
        }

        /**
         * The fields hold the same collections that partitionResults built.
         */
        public static class PartitionedResults {

            public java.util.Set<String> enabledModels;
            public Map<String, Pair<String, String>> errorsByModel;
            public List<String> succeededModels;

            public PartitionedResults(
                    java.util.Set<String> enabledModels,
                    Map<String, Pair<String, String>> errorsByModel,
                    List<String> succeededModels
            ) {
                this.enabledModels = enabledModels;
                this.errorsByModel = errorsByModel;
                this.succeededModels = succeededModels;
            }
        }
    }

    /**
     * Looks up string resources named machinelearning_model_name_ or
     * machinelearning_model_description_ followed by the model name, such as
     * machinelearning_model_name_scraping. Falls back to the raw model name when there is no
     * context or getIdentifier returns 0 because no such resource exists.
     */
    public static class ResourceLabelProvider implements LabelProvider {
        private final Context context;

        public ResourceLabelProvider(Context context) {
            this.context = context;
        }

        @Override
        public String getDescription(String machineLearningName) {
            if (context == null) {
                return machineLearningName;
            }

            int resourceId = context.getResources().getIdentifier("machinelearning_model_description_" + machineLearningName, "string", context.getPackageName());
            if (resourceId == 0) {
                return machineLearningName;
            }
            return context.getResources().getString(resourceId);
        }

        @Override
        public String getName(String machineLearningName) {
            if (context == null) {
                return machineLearningName;
            }

            int resourceId = context.getResources().getIdentifier("machinelearning_model_name_" + machineLearningName, "string", context.getPackageName());
            if (resourceId == 0) {
                return machineLearningName;
            }
            return context.getResources().getString(resourceId);
        }
    }

    public interface LabelProvider {
        String getDescription(String machineLearningName);

        String getName(String machineLearningName);
    }

    /**
     * Supplies the objects that InferenceClient creates anew on each runInteractor, isAvailable
     * and createInteractor call.
     */
    public interface InteractorFactory {
        MessageFormatter createLabelProvider(Context context);
        ResultFilter createPreparer();
        ResultAggregator createRequestInteractor(java.util.Set<String> includedMLModels, UUID sessionId);
    }
}
