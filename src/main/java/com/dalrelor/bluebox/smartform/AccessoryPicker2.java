/*
 * Builds the smart form handler for the signed-in welder's dashboard form. create checks login,
 * then profile, then form. It then wires a form store in the welders folder, a repository, that
 * repository's interactor and a SmartFormController into a SmartFormCaptureInteractor. A missing
 * precondition, or any exception while wiring, yields EmptyAccessoryPicker, whose result future is
 * already complete with no value, so callers can wait on a result in every case.
 */
package com.dalrelor.bluebox.smartform;

import android.content.Intent;

import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.interactors.SmartFormCaptureInteractor;
import com.dalrelor.bluebox.interactors.WeldInteractorCallbacks;
import com.dalrelor.bluebox.managers.JobLocation;
import com.dalrelor.bluebox.managers.PostmanPat;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.GeoFix;
import com.dalrelor.bluebox.objects.Welder.WelderProfile;
import com.dalrelor.bluebox.repositories.FormStorage;
import com.dalrelor.bluebox.repositories.SmartFormRepository;
import com.dalrelor.bluebox.repositories.SmartFormRepositoryInteractor;

import java9.util.Optional;
import java9.util.concurrent.CompletableFuture;

import uk.co.elririx.smartforms.SmartFormController;
import uk.co.elririx.smartforms.model.Location;
import uk.co.elririx.smartforms.model.SmartForm;

public class AccessoryPicker2 {
    public static WeldInteractorCallbacks create(androidx.fragment.app.FragmentActivity activity, PostmanPat.PostmanPatJoint jointPostman, WelderManager welderManager) {
        // Login is checked first, and the profile is read only after that check passes.
        if (!welderManager.isLoggedIn()) return new EmptyAccessoryPicker();

        final WelderProfile welderProfile = welderManager.getProfile();

        if (welderProfile == null) return new EmptyAccessoryPicker();

        Optional<SmartForm> optDashboardSmartForm = welderProfile.getDashboardSmartForm();
        if (optDashboardSmartForm.isEmpty()) {
            return new EmptyAccessoryPicker();
        }

        try {
            FormStorage storage = new FormStorage(Common.getWeldersFolder(activity), welderProfile);
            SmartFormRepository repository = new SmartFormRepository(storage, DebugLog.getInstance(), GsonHelper.createIsoGson(), activity);
            SmartFormRepositoryInteractor smartFormRepository = new SmartFormRepositoryInteractor(
                    repository, GsonHelper.createIsoGson(), DebugLog.getInstance());

            // The lambda supplies a location on demand. It reads the latest fix from JobLocation
            // when called and returns null if there has been none, otherwise copying accuracy,
            // coordinates and timezone offset into a smart form Location.
            SmartFormController smartFormController = new SmartFormController(
                    activity,
                    () -> {
                        GeoFix geoFix = JobLocation.getInstance().getLastFix();

                        if (geoFix == null) {
                            return null;
                        }

                        Location location = new Location();
                        location.Accuracy = geoFix.accuracy;
                        location.Latitude = geoFix.latitude;
                        location.Longitude = geoFix.longitude;
                        location.TimezoneOffset = geoFix.timezoneOffset;

                        return location;
                    },
                    smartFormRepository,
                    DebugLog.createLogCallback(),
                    8);

            // The same interactor given to the constructor is also set through this setter before
            // the controller is handed out.
            smartFormController.setRepositoryInteractor(smartFormRepository);
            return new SmartFormCaptureInteractor(optDashboardSmartForm.get(), jointPostman, smartFormController);
        }
        catch (Exception ex) {
            // Any failure while building storage, repository or controller is logged, and the
            // method falls through to the empty picker.
            DebugLog.logException("AccessoryPicker.createSmartFormManager", ex);
        }

        return new EmptyAccessoryPicker();
    }

    private static class EmptyAccessoryPicker implements WeldInteractorCallbacks {
        @Override
        public CompletableFuture<Optional<WeldInteractorCallbacks.WeldInteractorResult>> getResultFuture() {
            // Completing at once with an empty Optional lets a caller waiting on the result
            // continue as if no form was filled in.
            return CompletableFuture.completedFuture(Optional.empty());
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Do nothing.
        }
    }
}
