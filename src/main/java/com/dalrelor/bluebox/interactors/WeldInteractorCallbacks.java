/*
 * Callback contract for a weld interaction. It receives forwarded activity results and exposes a
 * future for the outcome, which bundles the smart form result, joint, welder and welder profile.
 */
package com.dalrelor.bluebox.interactors;

import android.content.Intent;

import com.dalrelor.bluebox.managers.PostmanPat;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.objects.Welder.WelderProfile;

import java9.util.concurrent.CompletableFuture;
import java9.util.Optional;

import uk.co.elririx.smartforms.model.SmartFormResult;

public interface WeldInteractorCallbacks {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * The four values are set only in the constructor and have no setters, so they are fixed after
     * construction. None is checked, so any can be null.
     */
    public class WeldInteractorResult {
        private SmartFormResult smartFormResult;
        private PostmanPat.PostmanPatJoint joint;
        private Welder welder;
        private WelderProfile welderProfile;


        public WelderProfile getWelderProfile() {
            return welderProfile;
        }

        public PostmanPat.PostmanPatJoint getJoint() {
            return joint;
        }

        public SmartFormResult getSmartFormResult() {
            return smartFormResult;
        }

        public Welder getWelder() {
            return welder;
        }

        public WeldInteractorResult(SmartFormResult result, PostmanPat.PostmanPatJoint joint, Welder welder, WelderProfile welderProfile) {
            this.smartFormResult = result;
            this.joint = joint;
            this.welder = welder;
            this.welderProfile = welderProfile;
        }

    }


    /**
     * Future that completes with the interaction's result, wrapped in an Optional.
     */
    CompletableFuture<Optional<WeldInteractorResult>> getResultFuture();
}
