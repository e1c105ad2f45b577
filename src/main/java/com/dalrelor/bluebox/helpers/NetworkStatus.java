/*
 * Abstracts network checks, so callers can ask whether any network is connected and read its
 * quality and mobile network class.
 */
package com.dalrelor.bluebox.helpers;

import androidx.core.util.Pair;

import uk.co.elririx.cpstatus.helpers.NetworkHelper;

public interface NetworkStatus {
    boolean isConnected();

    Pair<Integer, NetworkHelper.MobileNetworkClass> getNetworkDetails();
}
