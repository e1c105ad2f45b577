/*
 * Reads and writes the app's settings for camera mode, inference server URL, cloud use and
 * experimental feature opt-in, stored in the default SharedPreferences. Keys come from string
 * resources at construction, and initDefaults then seeds any missing values. The context and the
 * preferences are both held through weak references: methods that check for a cleared reference
 * return a default or throw, while the server URL and cloud methods use it directly. Numeric
 * settings are stored as strings and parsed by readIntPreference. The setters write only when the
 * key is absent, so they seed a default and never replace a stored value.
 */
package com.dalrelor.bluebox.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.interactors.ExperimentalFeatureOptInResolver;
import com.dalrelor.bluebox.interactors.ExperimentalFeatureOptInState;
import com.dalrelor.bluebox.objects.DebugLog;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Objects;

import uk.co.elririx.camera.CameraMode;

public class PreferencesManager implements ExperimentalFeatureOptInResolver {

    private final WeakReference<Context> contextRef;
    private final WeakReference<SharedPreferences> preferencesRef;
    private final String cameraModeKey;
    private final String serverUrlKey;
    private final String cloudEnabledKey;
    private final String optInKey;

    public PreferencesManager(Context context) {
        contextRef = new WeakReference<>(context);
        cameraModeKey = getCameraModeKey(context);
        serverUrlKey = context.getString(R.string.preference_server_url_key);
        cloudEnabledKey = context.getString(R.string.preference_cloud_enabled_key);
        optInKey = context.getString(R.string.preference_optin_key);
        preferencesRef = new WeakReference<>(PreferenceManager.getDefaultSharedPreferences(context));
        initDefaults();
    }

    /**
     * If the resource lookup throws NotFoundException, the literal "cameramode" is used, so the
     * class can still be built without app resources.
     */
    private String getCameraModeKey(Context context) {
        String cameraModeKey;
        try {
            cameraModeKey = context.getString(R.string.preference_camera_mode_key);
        } catch (Resources.NotFoundException ex) {
            cameraModeKey = "cameramode";
            DebugLog.logError("PreferencesManager", "No resources. We are probably running unit tests...", ex);
        }
        return cameraModeKey;
    }

    /**
     * Values are stored as strings, so a stored "2" gives 2, and a missing key yields the default.
     * A non-numeric string, or a value stored with another type so that getString throws
     * ClassCastException, is logged and also yields the default.
     */
    private int readIntPreference(SharedPreferences sp, String key, int defaultVal) {
        try {
            String currentPreference = sp.getString(key, String.valueOf(defaultVal));
            Objects.requireNonNull(currentPreference);
            return Integer.parseInt(currentPreference);
        } catch (Exception ex) {
            DebugLog.logError(this, "Error parsing current preference for key: " + key, ex);
            return defaultVal;
        }
    }

    @Override
    public ExperimentalFeatureOptInState resolveOptInState(ExperimentalFeatureOptInState defaultState) {
        SharedPreferences sp = preferencesRef.get();

        if(sp == null) {
            return defaultState;
        }

        // Returns the first enum constant whose int value matches the stored one. An unknown
        // number falls back to defaultState.
        int optInStateValue = readIntPreference(sp, optInKey, defaultState.getIntValue());
        for(ExperimentalFeatureOptInState state : ExperimentalFeatureOptInState.values()) {
            if(state.getIntValue() == optInStateValue) {
                return state;
            }
        }
        return defaultState;
    }

    /**
     * Throws when the preferences reference has been cleared; otherwise returns the stored mode,
     * or CAMERA_MODE_AUTO when none is stored.
     */
    public int getCameraMode() throws Exception {
        SharedPreferences sp = preferencesRef.get();

        if(sp == null) {
            throw new Exception("PreferencesManager null");
        }

        int currentSelectedCamera = readIntPreference(sp, cameraModeKey, CameraMode.CAMERA_MODE_AUTO);
        return currentSelectedCamera;
    }

    public String getServerUrl() {
        SharedPreferences sp = preferencesRef.get();
        // An empty stored URL is treated the same as a missing one.
        String serverUrl = sp.getString(serverUrlKey, "server.example");
        return !TextUtils.isEmpty(serverUrl) ? serverUrl : "server.example";
    }

    public boolean isCloudEnabled() {
        SharedPreferences sp = preferencesRef.get();
        // Cloud use defaults to on when nothing is stored.
        return sp.getBoolean(cloudEnabledKey, true);
    }

    public void initDefaults() {

        if (preferencesRef.get() == null) {
            return;
        }

        // Runs only while no camera mode is stored. The default is auto, except for a short list
        // of manufacturer and model pairs that default to Camera1. The build strings are
        // upper-cased first, so their case does not affect the match.
        if (!preferencesRef.get().contains(cameraModeKey)) {
            try {
                int cameraMode = CameraMode.CAMERA_MODE_AUTO;

                // devices that need the Camera1 API by default
                final String currentManufacturer = Build.MANUFACTURER.toUpperCase(Locale.UK);
                final String currentModel = Build.MODEL.toUpperCase(Locale.UK);
                switch (currentManufacturer) {
                    case "HTC":
                        switch (currentModel) {
                            case "HTC 2Q55100":
                                cameraMode = CameraMode.CAMERA_MODE_CAMERA1;
                                break;
                        }
                        break;
                    case "SAMSUNG":
                        switch (currentModel) {
                            case "SM-A300FU":
                            case "SM-A320FL":
                            case "SM-A600FN":
                                cameraMode = CameraMode.CAMERA_MODE_CAMERA1;
                        }
                        break;
                    case "MOTOROLA":
                        switch (currentModel) {
                            case "MOTOG3":
                                cameraMode = CameraMode.CAMERA_MODE_CAMERA1;
                                break;
                        }
                        break;
                }

                setCameraMode(cameraMode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The cloud flag is seeded only together with the server URL, so a store that already has
        // a URL but no cloud flag relies on the true default in isCloudEnabled.
        if (!preferencesRef.get().contains(serverUrlKey)) {
            setServerUrl("server.example");
            setCloudEnabled(true);
        }
    }

    /**
     * Writes only when no camera mode is stored yet, so calling it cannot change an existing
     * choice. The value is stored as a string to match readIntPreference, and apply saves it
     * asynchronously.
     */
    public void setCameraMode(int cameraMode) throws Exception {
        SharedPreferences sp = preferencesRef.get();
        if(sp == null) {
            throw new Exception("PreferencesManager null");
        }

        if (!sp.contains(cameraModeKey)) {
            sp.edit().putString(cameraModeKey, String.valueOf(cameraMode)).apply();
        }
    }

    /**
     * Has no effect once a URL is stored.
     */
    public void setServerUrl(String serverUrl) {
        SharedPreferences sp = preferencesRef.get();
        if (!sp.contains(serverUrlKey)) {
            sp.edit().putString(serverUrlKey, serverUrl).apply();
        }
    }

    /**
     * Has no effect once a cloud flag is stored.
     */
    public void setCloudEnabled(boolean cloudEnabled) {
        SharedPreferences sp = preferencesRef.get();
        if (!sp.contains(cloudEnabledKey)) {
            sp.edit().putBoolean(cloudEnabledKey, cloudEnabled).apply();
        }
    }
}
