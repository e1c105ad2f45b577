/*
 * Keeps each welder's messages and joints in step with that welder's server. A sync runs on its
 * own thread and visits every configured welder in turn. For each one it first sends the receipts
 * of messages read here, then fetches new messages and the weld history, and saves the result.
 * Each welder's store is loaded from its JSON file on first use and then cached in memory. Every
 * access goes through the instance lock, and each change writes the whole store back to its file.
 * The incompatible flag and the session token reflect the most recent fetch and history reply.
 */
package com.dalrelor.bluebox.managers;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.helpers.HttpClientHelper;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.smartform.net.JointManagerUrls;
import com.dalrelor.bluebox.smartform.net.UrlProvider;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.joda.time.DateTime;

/**
 * Keeps each welder's messages and joints in step with the welder's server (MessageHandler.axd):
 * sync() sends the receipts of messages read here, fetches new messages and the weld history, and
 * tells the listener when it is done. What it got is kept per welder, as JSON in the app's files.
 */
public class PostmanPat {
    public interface SyncListener {
        void onSyncStatusChanged();
    }

    public static class PostmanConfig {
        public String appName;
        public String logTag;
        public String serviceName;
        public String appVersion;
        public String deviceInfo;
        public SSLSocketFactory socketFactory;
        public Welder[] welders;
    }

    public static class PostmanPatMessage implements Serializable {
        public int Id;
        public String Title;
        public Date Created;
        public boolean Read;
        public String Message;
    }

    public static class PostmanPatJoint implements Serializable {
        public String Ref;
        public int UID;
        public int Jnt;
        public int ConformantStatus;
        public int ConfirmationStatus;
        public Boolean CanCutout;
        public Date Created;
        public ElementColour ElementColour;
        public String ElementConfirmation;
        public String ElementCreated;
        public String ElementInspection;
        public String ElementJoint;
        public String ElementMenuTitle;
        public String ElementTheme;
        public String ExternalUrl;

        public static class ElementColour implements Serializable {
            public String Fill;
            public String Stroke;
        }

        /**
         * The background the server names by theme ("pass", "action_required", "fail_next"), or
         * null when it names none of these.
         */
        public Integer getDrawableForThemeType() {
            // Theme names match case-insensitively, so "PASS" also gives the pass background.
            if ("pass".equalsIgnoreCase(ElementTheme)) return R.drawable.joint_pass_background;
            if ("action_required".equalsIgnoreCase(ElementTheme)) return R.drawable.joint_action_required_background;
            if ("fail_next".equalsIgnoreCase(ElementTheme)) return R.drawable.joint_fail_next_background;
            return null;
        }

        public int getBackgroundColour() {
            return Color.parseColor(ElementColour.Fill);
        }

        public Integer getStrokeColour() {
            // No colour is given when the element colour, its stroke, or the stroke text is
            // missing or empty.
            if (ElementColour == null || ElementColour.Stroke == null || ElementColour.Stroke.isEmpty()) return null;
            return Color.parseColor(ElementColour.Stroke);
        }

        /**
         * The joint's page on the welder's server, with the session token when there is one.
         */
        public String getExternalUrl(String server, String token) {
            HttpUrl base = HttpUrl.get(server);
            HttpUrl.Builder url = (ExternalUrl == null || ExternalUrl.isEmpty() ? base : base.resolve(ExternalUrl)).newBuilder();
            if (token != null && !token.isEmpty()) {
                url.addQueryParameter("token", token);
            }
            return url.build().toString();
        }
    }

    /**
     * What is kept for one welder. Receipted holds the ids of read messages whose receipt the
     * server has confirmed.
     */
    static class WelderStore {
        List<PostmanPatMessage> Messages = new ArrayList<>();
        List<PostmanPatJoint> Joints = new ArrayList<>();
        List<Integer> Receipted = new ArrayList<>();
    }

    static class Reply {
        String Error;
    }

    static class MessagesReply extends Reply {
        List<PostmanPatMessage> Messages;
    }

    static class ReceiptReply extends Reply {
        List<Integer> Received;
    }

    static class HistoryReply extends Reply {
        String SessionToken;
        List<PostmanPatJoint> Joints;
    }

    private static PostmanPat instance;

    private final Gson gson = GsonHelper.createDateGson();
    /**
     * A welder reference maps to the store loaded for it; load fills it, and every reader and
     * writer holds the instance lock.
     */
    private final Map<String, WelderStore> stores = new HashMap<>();
    private PostmanConfig config;
    private SyncListener listener;
    /**
     * Set on each fetch, so it reflects only the latest reply: a readable one clears it.
     */
    private volatile boolean incompatible = false;
    /**
     * One token for the whole instance, so the last welder whose history carries a token sets it.
     */
    private volatile String sessionToken;
    /**
     * Guarded by the instance lock; together with syncAgain it keeps one sync thread at a time and
     * folds any number of calls made during a run into one more pass.
     */
    private boolean syncing = false;
    private boolean syncAgain = false;

    public static synchronized PostmanPat getInstance() {
        if (instance == null) {
            instance = new PostmanPat();
        }
        return instance;
    }

    public PostmanConfig getConfig() {
        return config;
    }

    public void setConfig(PostmanConfig config) {
        this.config = config;
    }

    public void setListener(SyncListener listener) {
        this.listener = listener;
    }

    public boolean isIncompatible() {
        return incompatible;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Starts a sync of every configured welder on a background thread. A call while one runs makes
     * it run once more when it ends.
     */
    public void sync() {
        synchronized (this) {
            if (syncing) {
                // The running thread sees this flag when its pass ends and makes one more full
                // pass, so three calls during a run still give one extra pass.
                syncAgain = true;
                return;
            }
            syncing = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean again = true;
                while (again) {
                    PostmanConfig current = config;
                    // The config is read anew on each pass, so a config set during a run takes
                    // effect on the next pass; with no config or no welders, a pass does nothing.
                    if (current != null && current.welders != null) {
                        for (Welder welder : current.welders) {
                            try {
                                syncWelder(welder);
                            } catch (Exception e) {
                                DebugLog.logError(PostmanPat.this, "Sync failed for welder " + welder.Reference, e);
                            }
                        }
                    }
                    synchronized (PostmanPat.this) {
                        again = syncAgain;
                        syncAgain = false;
                        // syncing clears under the same lock that sync() checks, so a call
                        // arriving just after this either sets syncAgain before the check or
                        // starts a new thread.
                        syncing = again;
                    }
                }
                // The listener is told once, after the last pass, and on the sync thread rather
                // than the UI thread.
                SyncListener current = listener;
                if (current != null) {
                    current.onSyncStatusChanged();
                }
            }
        }, "PostmanPat").start();
    }

    private void syncWelder(Welder welder) throws IOException {
        UrlProvider urls = JointManagerUrls.forWelder(welder);

        // Read messages that have no confirmed receipt; their ids are joined with commas, so
        // messages 4 and 7 give messages=4,7.
        PostmanPatMessage[] pending = getPendingItems(welder.Reference, true);
        if (pending.length > 0) {
            StringBuilder ids = new StringBuilder();
            for (PostmanPatMessage m : pending) {
                if (ids.length() > 0) ids.append(',');
                ids.append(m.Id);
            }
            URL receiptUrl = HttpUrl.get(urls.getMessageReceiptUrl()).newBuilder().addQueryParameter("messages", ids.toString()).build().url();
            ReceiptReply receipt = fetch(receiptUrl, ReceiptReply.class);
            if (receipt.Received != null) {
                synchronized (this) {
                    WelderStore store = load(welder.Reference);
                    // Only the ids the server lists as received are recorded; the others stay
                    // pending and are sent again on the next sync.
                    store.Receipted.addAll(receipt.Received);
                    save(welder.Reference, store);
                }
            }
        }

        MessagesReply messages = fetch(urls.getNewMessagesUrl(), MessagesReply.class);
        HistoryReply history = fetch(urls.getWeldHistoryUrl(), HistoryReply.class);
        if (history.SessionToken != null) {
            sessionToken = history.SessionToken;
        }

        // Both replies are fetched before the lock is taken, so network waits never block readers
        // of the store.
        synchronized (this) {
            WelderStore store = load(welder.Reference);
            if (messages.Messages != null) {
                for (PostmanPatMessage received : messages.Messages) {
                    // A message already stored keeps its local copy, including its Read flag, and
                    // only unseen ids are added.
                    if (findMessage(store, received.Id) == null) {
                        store.Messages.add(received);
                    }
                }
            }
            if (history.Joints != null) {
                // The server's joint list replaces the stored one, while a reply with no joints
                // leaves the stored ones as they are.
                store.Joints = new ArrayList<>(history.Joints);
            }
            save(welder.Reference, store);
        }
    }

    /**
     * A reply that is not the JSON this engine reads marks the server incompatible; one carrying
     * an Error text is thrown.
     */
    private <T extends Reply> T fetch(URL url, Class<T> replyClass) throws IOException {
        Request request = new Request.Builder().url(url).tag("PostmanPat").get().build();
        String body = HttpClientHelper.defaultClient().newCall(request).execute().body().string();
        T reply;
        try {
            // Gson gives null for an empty body, and a body it cannot parse is caught here; both
            // count as unreadable.
            reply = gson.fromJson(body, replyClass);
        } catch (JsonParseException e) {
            reply = null;
        }
        // Every fetch sets the flag, so a readable reply clears a mark left by an earlier one.
        incompatible = reply == null;
        if (reply == null) {
            throw new IOException("Unreadable reply from " + url);
        }
        if (reply.Error != null && !reply.Error.isEmpty()) {
            throw new IOException(reply.Error);
        }
        return reply;
    }

    private static PostmanPatMessage findMessage(WelderStore store, int id) {
        for (PostmanPatMessage m : store.Messages) {
            if (m.Id == id) return m;
        }
        return null;
    }

    /**
     * Messages newest first; unreadOnly leaves out those already read.
     */
    public synchronized PostmanPatMessage[] getMessages(String welderReference, boolean unreadOnly) {
        List<PostmanPatMessage> found = new ArrayList<>();
        for (PostmanPatMessage m : load(welderReference).Messages) {
            // Adding each match at the front reverses the stored order: stored [1, 2, 3] comes
            // back as [3, 2, 1].
            if (!unreadOnly || !m.Read) found.add(0, m);
        }
        return found.toArray(new PostmanPatMessage[0]);
    }

    /**
     * Stores the message in place of the one with its id. A message read here gets its receipt
     * sent by a sync started at once.
     */
    public void saveMessage(String welderReference, PostmanPatMessage message) {
        synchronized (this) {
            WelderStore store = load(welderReference);
            PostmanPatMessage old = findMessage(store, message.Id);
            if (old != null) {
                // Replaces the old message at its own position, so its place in the list is kept.
                store.Messages.set(store.Messages.indexOf(old), message);
            } else {
                store.Messages.add(message);
            }
            save(welderReference, store);
        }
        if (message.Read) {
            // Called after the lock is released; the new sync sends this message's receipt in its
            // first step, through getPendingItems with read set to true.
            sync();
        }
    }

    /**
     * The joints created at or after this time.
     */
    public synchronized PostmanPatJoint[] getJoints(String welderReference, DateTime from) {
        List<PostmanPatJoint> found = new ArrayList<>();
        for (PostmanPatJoint j : load(welderReference).Joints) {
            // The bound is inclusive, so a joint created exactly at from is included; joints with
            // no Created date are left out.
            if (j.Created != null && !new DateTime(j.Created).isBefore(from)) found.add(j);
        }
        return found.toArray(new PostmanPatJoint[0]);
    }

    /**
     * The number of unread messages, or an empty text when none is unread (as the welder's stored
     * value is before the inbox is first seen).
     */
    public String getUnreadCount(String welderReference) {
        // Counts unread messages whose ids have no confirmed receipt: three such messages give
        // "3", and none give "".
        int unread = getPendingItems(welderReference, false).length;
        return unread > 0 ? String.valueOf(unread) : "";
    }

    /**
     * The value the welder view compares with the one stored when the welder last saw the inbox:
     * the unread count.
     */
    public String getWelderValue(String welderReference) {
        return getUnreadCount(welderReference);
    }

    /**
     * Messages whose receipt the server has not confirmed: the read ones (waiting for the next
     * sync) or the unread ones.
     */
    public synchronized PostmanPatMessage[] getPendingItems(String welderReference, boolean read) {
        WelderStore store = load(welderReference);
        List<PostmanPatMessage> found = new ArrayList<>();
        for (PostmanPatMessage m : store.Messages) {
            // A message whose id is in Receipted is left out in both modes.
            if (m.Read == read && !store.Receipted.contains(m.Id)) found.add(m);
        }
        return found.toArray(new PostmanPatMessage[0]);
    }

    private File getStoreFile(String welderReference) {
        Context context = BlueBoxApplication.getAppContext();
        File folder = new File(Common.getFilesRoot(context), "Postman");
        // mkdirs makes the Postman folder on first use and does nothing once it exists.
        folder.mkdirs();
        return new File(folder, welderReference + ".json");
    }

    private WelderStore load(String welderReference) {
        WelderStore store = stores.get(welderReference);
        // Once loaded, the cached store is what every reader sees, and the file is not read again.
        if (store != null) return store;
        store = new WelderStore();
        File file = getStoreFile(welderReference);
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                WelderStore read = gson.fromJson(reader, WelderStore.class);
                if (read != null) store = read;
            } catch (Exception e) {
                DebugLog.logException(this, e);
            }
        }
        stores.put(welderReference, store);
        return store;
    }

    private void save(String welderReference, WelderStore store) {
        // The file is rewritten whole on each save, and a failed write is only logged while the
        // in-memory store keeps the change.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(getStoreFile(welderReference)), StandardCharsets.UTF_8)) {
            gson.toJson(store, writer);
        } catch (IOException e) {
            Log.e(config != null && config.logTag != null ? config.logTag : "PostmanPat", "Could not keep messages", e);
        }
    }
}
