/*
 * Chooses the pre-assembly form handler for the current welder. create returns an
 * EmptyPreAssemblyPicker when there is no profile or the profile has no pre-assembly form.
 * Otherwise buildSmartFormManager wires form storage, a repository, its interactor and a
 * SmartFormController into a SmartFormInteractor. Unlike the dashboard picker, no login check is
 * made here; there is only the null profile check.
 */
package com.dalrelor.bluebox.smartform;

import android.content.Intent;

import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.interactors.SmartFormInteractor;
import com.dalrelor.bluebox.interactors.WeldInteractorState;
import com.dalrelor.bluebox.managers.JobLocation;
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
import uk.co.elririx.smartforms.model.SmartFormResult;

/**
 * Factory for creating a WeldInteractorState depending on the selected welder.
 */
public class PreAssemblyPicker {
    public static WeldInteractorState create(androidx.fragment.app.FragmentActivity activity, WelderManager welderManager) {
        final WelderProfile welderProfile = welderManager.getProfile();

        if (welderProfile == null) return new EmptyPreAssemblyPicker();

        Optional<SmartForm> optPreAssemblySmartForm = welderProfile.getPreAssemblySmartForm();
        if (optPreAssemblySmartForm.isEmpty()) {
            return new EmptyPreAssemblyPicker();
        }

        // The form is unwrapped only after the isEmpty check above, so get cannot fail here.
        return buildSmartFormManager(activity, optPreAssemblySmartForm.get(), welderProfile);
    }

    private static WeldInteractorState buildSmartFormManager(androidx.fragment.app.FragmentActivity activity, SmartForm smartForm, WelderProfile welderProfile) {
        try {
            FormStorage storage = new FormStorage(Common.getWeldersFolder(activity), welderProfile);
            SmartFormRepository repository = new SmartFormRepository(storage, DebugLog.getInstance(), GsonHelper.createIsoGson(), activity);
            SmartFormRepositoryInteractor smartFormRepositoryManager = new SmartFormRepositoryInteractor(
                    repository, GsonHelper.createIsoGson(), DebugLog.getInstance());

            SmartFormController smartFormController = new SmartFormController(
                    activity,
                    () -> {
                        // The fix is read when the lambda is called, not when the controller is
                        // built, so each call sees the newest fix; with no fix yet the controller
                        // gets null.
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
                    smartFormRepositoryManager,
                    DebugLog.createLogCallback(),
                    8);

            // The constructor, this setter and the reset callback below all use one interactor, so
            // the controller and the reset act on the same stored forms.
            smartFormController.setRepositoryInteractor(smartFormRepositoryManager);
            // Reset marks the pre-assembly form as not started again.
            return new SmartFormInteractor(smartForm, smartFormController, () -> smartFormRepositoryManager.markNotStarted(smartForm));
        }
        catch (Exception ex) {
            // Any failure while wiring falls through to the empty state below.
            DebugLog.logException("AccessoryPicker.createSmartFormManager", ex);
        }

        return new EmptyPreAssemblyPicker();
    }

    /**
     * A state with no form. Completion is already done, there are no results, and there is nothing
     * to upload, save or keep in progress. Reset and activity results are ignored, so a weld flow
     * can pass through without a pre-assembly step.
     */
    private static class EmptyPreAssemblyPicker implements WeldInteractorState {
        @Override
        public CompletableFuture<Void> getCompletion() {
            // Completed with null at once, since there is nothing to wait for.
            return CompletableFuture.completedFuture(null);
        }

        @Override
        public Optional<SmartFormResult> getSmartFormResults() {
            return Optional.empty();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public boolean isUploadable() {
            return false;
        }

        @Override
        public boolean isInProgress() {
            return false;
        }

        @Override
        public void reset() {

        }

        @Override
        public boolean isSaveEnabled() {
            return false;
        }
    }
}
