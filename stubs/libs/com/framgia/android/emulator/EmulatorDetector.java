// Stand-in for com.framgia.android.emulator.EmulatorDetector of the Android emulator detector
// library, which the registry does not serve. Written from its caller (AccessoryPicker): with,
// setCheckTelephony and detect, which decides from the device's Build values (and, when asked,
// the telephony network operator) and hands the answer to the listener.
package com.framgia.android.emulator;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

public final class EmulatorDetector {
    public interface OnEmulatorDetectorListener {
        void onResult(boolean isEmulator);
    }

    private final Context context;
    private boolean checkTelephony = true;

    private EmulatorDetector(Context context) {
        this.context = context;
    }

    public static EmulatorDetector with(Context context) {
        return new EmulatorDetector(context);
    }

    public EmulatorDetector setCheckTelephony(boolean checkTelephony) {
        this.checkTelephony = checkTelephony;
        return this;
    }

    /**
     * Decides on the calling thread and calls the listener once with the result.
     */
    public void detect(OnEmulatorDetectorListener listener) {
        boolean emulator = checkBuild() || (checkTelephony && checkTelephony());
        if (listener != null) listener.onResult(emulator);
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }

    private static boolean checkBuild() {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String product = lower(Build.PRODUCT);
        String hardware = lower(Build.HARDWARE);
        String manufacturer = lower(Build.MANUFACTURER);
        String brand = lower(Build.BRAND);
        String device = lower(Build.DEVICE);

        return fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator")
                || model.contains("google_sdk")
                || model.contains("emulator")
                || model.contains("android sdk built for")
                || product.equals("sdk")
                || product.equals("google_sdk")
                || product.startsWith("sdk_")
                || product.contains("emulator")
                || product.contains("vbox86p")
                || hardware.equals("goldfish")
                || hardware.equals("ranchu")
                || hardware.contains("vbox86")
                || manufacturer.contains("genymotion")
                || (brand.startsWith("generic") && device.startsWith("generic"));
    }

    private boolean checkTelephony() {
        // Emulators report "Android" as their mobile network operator.
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) return false;
        return "android".equals(lower(telephony.getNetworkOperatorName()));
    }
}
