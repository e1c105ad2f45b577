/*
 * Rates the active network connection and describes it as text. getCurrentNetworkQuality reads the
 * active NetworkInfo and passes its type and subtype to getNetworkQuality. That method scores
 * Wi-Fi from signal strength and mobile links from a fixed subtype table, falling back to
 * getMobileNetworkClass for subtypes the table lacks. isConnectionGood and
 * getConnectionDescription build on those results, and each connection check queries the
 * ConnectivityManager afresh, so no state is kept between calls. Wi-Fi strength needs
 * ACCESS_WIFI_STATE and the mobile class needs READ_PHONE_STATE; without them, fixed fallback
 * values are returned instead of an error.
 */
package uk.co.elririx.cpstatus.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Helper for getting information about network connections.
 */
public class NetworkHelper {


    /**
     * Get a value for the quality of a network connection: -1 when unknown, otherwise from
     * 0 (worst) to 4 (best).
     */
    public static int getNetworkQuality(int type, int subType, Context context) {
        // Wi-Fi is scored from the received signal strength; the subType argument plays no part in
        // this branch.
        if (type == ConnectivityManager.TYPE_WIFI) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                Log.w("StatusManager", "Connected to wifi, but no ACCESS_WIFI_STATE permission. Assuming good connection.");
                // Without the permission the RSSI can't be read, so a fixed 3 is returned, which
                // still counts as good for isConnectionGood.
                return 3;
            }
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int rssi = wm.getConnectionInfo().getRssi();
            // calculateSignalLevel buckets the RSSI into 5 levels, giving 0 to 4, the same range
            // the mobile table uses.
            return WifiManager.calculateSignalLevel(rssi, 5);
        }
        else if (type == ConnectivityManager.TYPE_MOBILE) {
            // Known mobile subtypes map straight to a score: CDMA and iDEN get 1, other 2G-era
            // links get 2, the 3G family and LTE get 3, and NR gets 4.
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:             return 2;
                case TelephonyManager.NETWORK_TYPE_CDMA:              return 1;
                case TelephonyManager.NETWORK_TYPE_EDGE:              return 2;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:            return 3;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:            return 3;
                case TelephonyManager.NETWORK_TYPE_GPRS:              return 2;
                case TelephonyManager.NETWORK_TYPE_HSDPA:             return 3;
                case TelephonyManager.NETWORK_TYPE_HSPA:              return 3;
                case TelephonyManager.NETWORK_TYPE_HSUPA:             return 3;
                case TelephonyManager.NETWORK_TYPE_UMTS:              return 3;
                case TelephonyManager.NETWORK_TYPE_EHRPD:             return 3;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:            return 3;
                case TelephonyManager.NETWORK_TYPE_HSPAP:             return 3;
                case TelephonyManager.NETWORK_TYPE_IDEN:              return 1;
                case TelephonyManager.NETWORK_TYPE_LTE:               return 3;
                case TelephonyManager.NETWORK_TYPE_GSM:return 2;
                case TelephonyManager.NETWORK_TYPE_NR:return 4;

                default:
                    // Subtypes not listed above, such as IWLAN or TD_SCDMA, are scored from the
                    // class the TelephonyManager reports now rather than from subType. For
                    // example, TD_SCDMA reported as _3G gives 2, and a missing READ_PHONE_STATE
                    // permission gives Unknown and so -1.
                    switch(getMobileNetworkClass(context)) {
                        case Unknown: return -1;
                        case _2G: return 1;
                        case _3G: return 2;
                        case _4G: return 3;
                        case _5G:return  4;
                        default:return 1;
                    }
            }
        }

        // Any connection type other than Wi-Fi or mobile, such as Ethernet, is scored -1 as
        // unknown.
        return -1;
    }

    /**
     * Get a value for the quality of the current network connection, as returned by
     * getNetworkQuality, or 0 when not connected.
     */
    public static int getCurrentNetworkQuality(Context context) {
        NetworkInfo currentNetworkInfo = getActiveNetworkInfo(context);

        // A network that exists but is still connecting is treated like no network. So 0 here
        // means either not connected or a Wi-Fi level of 0.
        if (currentNetworkInfo != null && currentNetworkInfo.isConnected()) {
            return getNetworkQuality(currentNetworkInfo.getType(), currentNetworkInfo.getSubtype(), context);
        }

        return 0;
    }

    /**
     * Returns the mobile network class (2G, 3G, 4G, 5G) for the current connection. Where
     * networks exist between the classes, e.g. HSPA falls between 3G and 4G, then a lower value
     * is returned.
     *
     * Requires READ_PHONE_STATE.
     */
    public static MobileNetworkClass getMobileNetworkClass(Context context) {
        // The permission is checked first so the TelephonyManager is never queried without it;
        // callers get Unknown instead.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Log.w("StatusManager", "No READ_PHONE_STATE permission. Returning unknown.");
            return MobileNetworkClass.Unknown;
        }

        TelephonyManager telephonyManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
        // Unlike the table in getNetworkQuality, this one also lists IWLAN as 4G and TD_SCDMA as
        // 3G. HSPA, HSPA+ and EVDO are counted as 3G, in line with the round-down rule above.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT: return MobileNetworkClass._2G;
            case TelephonyManager.NETWORK_TYPE_CDMA: return MobileNetworkClass._2G;
            case TelephonyManager.NETWORK_TYPE_EDGE: return MobileNetworkClass._2G;
            case TelephonyManager.NETWORK_TYPE_GPRS: return MobileNetworkClass._2G;
            case TelephonyManager.NETWORK_TYPE_IDEN: return MobileNetworkClass._2G;
            case TelephonyManager.NETWORK_TYPE_GSM: return MobileNetworkClass._2G;
            case TelephonyManager.NETWORK_TYPE_LTE: return MobileNetworkClass._4G;
            case TelephonyManager.NETWORK_TYPE_IWLAN: return MobileNetworkClass._4G;
            case TelephonyManager.NETWORK_TYPE_NR: return MobileNetworkClass._5G;
            case TelephonyManager.NETWORK_TYPE_HSUPA: return MobileNetworkClass._3G;
            case TelephonyManager.NETWORK_TYPE_EHRPD: return MobileNetworkClass._3G;
            case TelephonyManager.NETWORK_TYPE_EVDO_0: return MobileNetworkClass._3G;
            case TelephonyManager.NETWORK_TYPE_EVDO_A: return MobileNetworkClass._3G;
            case TelephonyManager.NETWORK_TYPE_EVDO_B: return MobileNetworkClass._3G;
            case TelephonyManager.NETWORK_TYPE_HSDPA: return MobileNetworkClass._3G;
            case TelephonyManager.NETWORK_TYPE_HSPA: return MobileNetworkClass._3G;
            case TelephonyManager.NETWORK_TYPE_HSPAP: return MobileNetworkClass._3G;
            case TelephonyManager.NETWORK_TYPE_UMTS: return MobileNetworkClass._3G;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA: return MobileNetworkClass._3G;


            // Unlisted types, including NETWORK_TYPE_UNKNOWN, give Unknown.
            default: return MobileNetworkClass.Unknown;
        }
    }

    /**
     * Defines values for the different classes of mobile network.
     */
    public enum MobileNetworkClass {
        /**
         * Constants start with an underscore because Java names can't begin with a digit. The
         * string passed to each one is its display label, e.g. "4G" for _4G.
         */
        Unknown ("Unknown"),
        _2G("2G") ,
        _3G("3G"),
        _4G ("4G"),
        _5G ("5G");

        private final String name;
        MobileNetworkClass(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Get a description of the active network, including network connection type and a value
     * for the connection strength (G) for wireless or MobileNetworkClass for mobile networks.
     *
     * Requires READ_PHONE_STATE.
     */
    public static String getConnectionDescription(Activity context) {
        // The text stays "Not connected" when the connection is neither Wi-Fi nor mobile, even
        // though isConnected is true.
        String connectionType = "Not connected";
        if (NetworkHelper.isConnected(context)) {
            if (NetworkHelper.isWifiConnected(context)) {
                // Shows the 0 to 4 score, e.g. "wireless (strength 3)", formatted with the UK
                // locale so the digit uses Western numerals.
                connectionType = String.format(Locale.UK, "wireless (strength %d)", NetworkHelper.getCurrentNetworkQuality(context));
            }
            else if (NetworkHelper.isMobileConnected(context)){
                // Without READ_PHONE_STATE this reads "mobile (Unknown)".
                connectionType = String.format("mobile (%s)", NetworkHelper.getMobileNetworkClass(context).getName());
            }
        }

        return connectionType;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // getActiveNetworkInfo returns null when there is no default network, which each direct
        // caller in this class checks.
        final ConnectivityManager connectivityManager = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * Determines if the network is connected.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Determines if the connection is of mobile type.
     */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Determines if the network is wireless.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Determines if the connection strength is at least good (3/5).
     */
    public static boolean isConnectionGood(Context context) {
        // Wi-Fi at level 3 or 4, Wi-Fi without ACCESS_WIFI_STATE, EVDO, HSPA, UMTS, LTE and NR
        // count as good; not connected (0) and unknown (-1) do not.
        return getCurrentNetworkQuality(context) >= 3;
    }
}
