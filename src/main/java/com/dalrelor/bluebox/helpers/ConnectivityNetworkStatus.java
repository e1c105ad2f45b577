/*
 * Implements NetworkStatus using the Android ConnectivityManager and the NetworkHelper library,
 * through the Context passed to the constructor. isConnected calls the static check, which scans
 * every network the manager reports. getNetworkDetails collects network quality and mobile network
 * class, and keeps default values if the library throws.
 */
package com.dalrelor.bluebox.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.util.Pair;

import com.dalrelor.bluebox.objects.DebugLog;

import uk.co.elririx.cpstatus.helpers.NetworkHelper;

public class ConnectivityNetworkStatus implements NetworkStatus {

    private Context context;

    public ConnectivityNetworkStatus( Context context) {
        this.context = context;
    }

    /**
     * Returns true at the first network reported as connected. A null context gives false instead
     * of an exception.
     */
    public static boolean hasActiveConnection( Context context) {
        if( context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            for(NetworkInfo networkInfo : manager.getAllNetworkInfo()) {
                if(networkInfo.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isConnected() {
        return hasActiveConnection(context);
    }

    @Override
    public Pair<Integer, NetworkHelper.MobileNetworkClass> getNetworkDetails() {
        // If the lookup throws, the defaults are -1 and Unknown. If the quality call succeeds but
        // the class call throws, the real quality is paired with Unknown.
        int qual = -1;
        NetworkHelper.MobileNetworkClass mobileClass = NetworkHelper.MobileNetworkClass.Unknown;
        try {
            qual = NetworkHelper.getCurrentNetworkQuality(context);
            mobileClass = NetworkHelper.getMobileNetworkClass(context);
        } catch(Exception e ) {
            DebugLog.logException(this, e);
        }
        return new Pair<>(qual, mobileClass);
    }
}
