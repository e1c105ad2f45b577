/*
 * Presents one live inspection result together with the photos taken for it. The constructor
 * resolves the local photo paths from the State and decides once whether the result may be
 * ignored; the getters then read the server response. Photo slots are addressed by index, and
 * getFile returns local file Uris until showObservationPhotos swaps in remote URLs for one
 * observation, which showDefaultPhotos clears again. Paths are kept as strings and turned into
 * Uris on each call.
 */
package com.dalrelor.bluebox.ViewModels;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.dalrelor.bluebox.CPLive.api.models.responses.CheckStatusResponse;
import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.State;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.objects.WelderFeatures;
import com.dalrelor.bluebox.objects.Common;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InspectionResultPresenterViewModel implements Serializable {
    private final CheckStatusResponse liveInspectResult;
    private final String primaryPhotoPath, leftPhotoPath, rightPhotoPath, extraPhotoPath;
    private final String server;

    /**
     * Fixed version id, so serialized instances keep matching this class across rebuilds as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = -4086102818097195878L;

    private final boolean canIgnore;

    private String observationPrimaryPhotoPath;
    private String observationLeftPhotoPath;
    private String observationRightPhotoPath;
    private String observationExtraPhotoPath;

    /**
     * canIgnore is decided in order. With no earlier live inspection state, ignoring is allowed. A
     * state with canIgnore false forbids it. Otherwise it is forbidden only when allowIgnore is
     * true and the welder has mandatory machine learning. Example: with that feature, allowIgnore
     * true gives false and allowIgnore false gives true.
     */
    public InspectionResultPresenterViewModel(CheckStatusResponse liveInspectResult, State state, boolean allowIgnore, Context context, Welder welder) {
        this.liveInspectResult = liveInspectResult;
        this.primaryPhotoPath = Common.getPhotoFile(state, 0, context).getPath();
        this.leftPhotoPath = Common.getPhotoFile(state, 1, context).getPath();
        this.rightPhotoPath = Common.getPhotoFile(state, 2, context).getPath();
        // The extra photo comes from slot 4 and is optional: its path is kept only if the file
        // exists. The first three paths are kept without an existence check.
        File extraPhoto = Common.getPhotoFile(state, 4, context);
        if (extraPhoto.exists()) {
            this.extraPhotoPath = extraPhoto.getPath();
        } else {
            this.extraPhotoPath = null;
        }
        this.server = welder.Server;

        // Do we allow the user to ignore the results?
        if (state.existingLiveInspectionState == null) {
            // No existing live inspection state, so allow ignore
            this.canIgnore = true;
        } else if (!state.existingLiveInspectionState.canIgnore) {
            // Checks configured to disable ignore?
            canIgnore = false;
        } else if (allowIgnore && WelderManager.getInstance().hasWelderFeature(WelderFeatures.MANDATORYMACHINELEARNING)) {
            // Mandatory machine learning?
            canIgnore = false;
        } else {
            // Not a mandatory check, so allow ignore
            canIgnore = true;
        }
    }

    private void clearObservationPhotos() {
        observationPrimaryPhotoPath = null;
        observationLeftPhotoPath = null;
        observationRightPhotoPath = null;
        observationExtraPhotoPath = null;
    }

    /**
     * Prefers the observation URL, then the local extra photo, and returns null only when neither
     * is set. The observation URL is used even when no local extra photo existed.
     */
    private Uri extraPhotoUri() {
        if (observationExtraPhotoPath != null) {
            return Uri.parse(observationExtraPhotoPath);
        } else if (extraPhotoPath == null) {
            return null;
        } else {
            // Local paths become file Uris through Uri.fromFile, while observation URLs are
            // already full strings and go through Uri.parse.
            return Uri.fromFile(new File(extraPhotoPath));
        }
    }

    private Uri leftPhotoUri() {
        if (observationLeftPhotoPath != null) {
            return Uri.parse(observationLeftPhotoPath);
        } else {
            return Uri.fromFile(new File(leftPhotoPath));
        }
    }

    private Uri primaryPhotoUri() {
        if (observationPrimaryPhotoPath != null) {
            return Uri.parse(observationPrimaryPhotoPath);
        } else {
            return Uri.fromFile(new File(primaryPhotoPath));
        }
    }

    private Uri rightPhotoUri() {
        if (observationRightPhotoPath != null) {
            return Uri.parse(observationRightPhotoPath);
        } else {
            return Uri.fromFile(new File(rightPhotoPath));
        }
    }

    public boolean canIgnore() {
        return this.canIgnore;
    }

    /**
     * Indexes 0, 1 and 2 map to primary, left and right. Every other index, such as 3 when
     * photoCount is 4, maps to the extra photo and may yield null.
     */
    public Uri getFile(int index) {
        switch (index) {
            case 0:
                return primaryPhotoUri();
            case 1:
                return leftPhotoUri();
            case 2:
                return rightPhotoUri();
        }
        return extraPhotoUri();
    }

    /**
     * Uses the same index mapping as getFile, so any index past 2 gets the customer title.
     */
    public String getPhotoTitle(int index, Resources resources) {
        switch (index) {
            case 0:
                return resources.getString(R.string.title_primary);

            case 1:
                return resources.getString(R.string.title_left);

            case 2:
                return resources.getString(R.string.title_right);
        }
        return resources.getString(R.string.title_customer);
    }

    /**
     * Builds one absolute URL per response photo, in response order, by resolving each photo
     * against the welder's server.
     */
    public String[] getRemotePhotosURLs() {
        CheckStatusResponse.InspectionPhoto[] photos = liveInspectResult.getPhotos();
        List<String> currentURLS = new ArrayList<String>();
        for (CheckStatusResponse.InspectionPhoto photo : photos) {
            currentURLS.add(photo.getUrl(server));
        }

        return currentURLS.toArray(new String[currentURLS.size()]);
    }

    public boolean isInspectionComplete() {
        return liveInspectResult.InspectionComplete;
    }

    public boolean isNonConformance() {
        return liveInspectResult.NonConformance;
    }

    public String jci() {
        return "JCI: " + String.valueOf(liveInspectResult.JCI);
    }

    public CheckStatusResponse.Observation[] observations() {
        return liveInspectResult.Observations;
    }

    public int photoCount() {
        // Three fixed slots, plus one when the extra photo file existed at construction.
        return this.extraPhotoPath != null ? 4 : 3;
    }

    public void showDefaultPhotos() {
        this.clearObservationPhotos();
    }

    /**
     * Clears earlier overrides first, so slots missing from this observation fall back to the
     * local photos. Types 20, 21 and 22 fill primary, left and right, and any other type fills the
     * extra slot. A later photo of the same type replaces an earlier one.
     */
    public void showObservationPhotos(CheckStatusResponse.InspectionPhoto[] photos) {
        this.clearObservationPhotos();

        for (CheckStatusResponse.InspectionPhoto photo : photos) {
            switch (photo.Type) {
                case 20:
                    // Primary

                    this.observationPrimaryPhotoPath = photo.getUrl(server);

                    break;
                case 21:
                    // Left

                    this.observationLeftPhotoPath = photo.getUrl(server);

                    break;
                case 22:
                    // Right

                    this.observationRightPhotoPath = photo.getUrl(server);

                    break;
                default:
                    this.observationExtraPhotoPath = photo.getUrl(server);
            }
        }
    }
}
