/*
 * Shows a live camera preview with shutter controls, and takes a JPEG only while the device is
 * held in an allowed orientation. An OrientationManager created in onCreate reports orientation
 * changes to this fragment and to the controls view. Each change runs updateForOrientation, which
 * fades the controls and guide lines against a spinning, red-pulsing rotate prompt and moves the
 * text block through the RotateAnimator. A shutter press checks the orientation, disables the
 * controls, optionally plays a white flash and then captures. The image and orientation go to the
 * host Activity through PhotoCapturedCallback, and the shutter is then re-enabled. The view
 * binding is shared state that becomes null after onDestroyView, and late callbacks check for
 * that.
 */
package uk.co.elririx.camera.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.renrerio.CameraKitView;
import com.google.android.material.animation.ArgbEvaluatorCompat;

import java.util.List;

import uk.co.elririx.camera.CameraMode;
import uk.co.elririx.camera.R;
import uk.co.elririx.camera.binding.TakePhotoFragmentBinding;
import uk.co.elririx.camera.util.OrientationUtils;
import uk.co.elririx.camera.view.CameraControlsTakePhoto;
import uk.co.elririx.camera.view.OrientationManager;
import uk.co.elririx.camera.view.OrientationManager.ScreenOrientation;
import uk.co.elririx.camera.view.rotation.RotateAnimator;

public class CaptureFragment extends Fragment implements CameraControlsTakePhoto.ShutterListener,
        OrientationManager.OrientationChangeListener {

    public interface PhotoCapturedCallback {
        void onPhotoCaptured(byte[] jpeg, ScreenOrientation orientation);
    }

    /**
     * Options are written straight to fields rather than to an arguments Bundle, so they exist
     * only on the instance built here. Config must be non-null before onCreateView, because
     * updateControls reads it without a check. A null allowedOrientations list means every
     * orientation is allowed.
     */
    public static CaptureFragment newInstance(CameraMode cameraMode,
                                              boolean animateCapture,
                                              boolean showIndicator,
                                              List<OrientationManager.ScreenOrientation> allowedOrientations,
                                              ControlsConfig config,
                                              RotateAnimator rotateAnimator) {

        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.cameraMode = cameraMode;
        captureFragment.animateCapture = animateCapture;
        captureFragment.setShowIndicator(showIndicator);
        captureFragment.setConfig(config);
        captureFragment.allowedOrientations = allowedOrientations;
        captureFragment.rotateAnimator = rotateAnimator;
        return captureFragment;
    }

    /**
     * Holds the text and visibility for the block over the preview, and can only be built through
     * Builder because the constructor is private. Title and subtitle fill the overlay's title and
     * message views, while message is used only as the text of the wrong-orientation dialog.
     */
    public static class ControlsConfig {

        protected boolean visible;
        protected String title;
        protected String subtitle;
        protected String message;

        /**
         * TextUtils.isEmpty treats both null and an empty string as absent, so either one leaves
         * the current text untouched in updateControls.
         */
        boolean hasSubtitle() {
            return !TextUtils.isEmpty(subtitle);
        }

        boolean hasTitle() {
            return !TextUtils.isEmpty(title);
        }

        boolean isVisible() {
            return visible;
        }

        private ControlsConfig() { }

        public static class Builder {

            /**
             * Controls default to visible with no text, so a bare build() shows the text container
             * without setting any of its text.
             */
            private boolean visible = true;
            private String title = null;
            private String subtitle = null;
            private String message = null;

            /**
             * Build this instance
             * @return  Constructed configuration
             */
            public ControlsConfig build() {
                ControlsConfig config = new ControlsConfig();
                config.visible = this.visible;
                config.title = this.title;
                config.subtitle = this.subtitle;
                config.message = this.message;
                return config;
            }

            /**
             * Set text to display on once orientation change prompt
             * @param message   Message
             * @return          This instance for chaining
             */
            public Builder setMessage(String message) {
                this.message = message;
                return this;
            }

            /**
             * Set subtitle
             * @param subtitle  Subtitle
             * @return          This instance for chaining
             */
            public Builder setSubtitle(String subtitle) {
                this.subtitle = subtitle;
                return this;
            }

            /**
             * Set title
             * @param title     Title
             * @return      This instance for chaining
             */
            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            /**
             * Whether controls are shown.
             * @param visible   Visibility
             * @return          This instance for chaining
             */
            public Builder setVisible(boolean visible) {
                this.visible = visible;
                return this;
            }
        }
    }

    private static final String TAG = CaptureFragment.class.getSimpleName();
    /**
     * An alpha of 200 out of 255 gives a mostly opaque white, which is the starting colour of the
     * prompt icon's tint pulse.
     */
    static final int TRANSLUCENT_WHITE = Color.argb(200, 255, 255, 255);
    static final int RED = Color.RED;

    private String getLogTag() {
        return TAG;
    }

    /**
     * Set in onAttach from the host Activity, and left null if the context is not an Activity.
     */
    private PhotoCapturedCallback photoCallback;

    // User controls
    private ControlsConfig config;
    /**
     * Read only by updateControls, which shows or hides the guide lines from it.
     */
    private boolean showIndicator;
    private CameraMode cameraMode;
    private boolean animateCapture;
    /**
     * A null list switches the orientation check off everywhere: no prompt, no dialog, and the
     * shutter always captures.
     */
    private List<OrientationManager.ScreenOrientation> allowedOrientations;

    private RotateAnimator rotateAnimator;

    // Orientation
    private OrientationManager orientationManager;

    // View and interaction
    private AlertDialog dialog;
    /**
     * Non-null only between onCreateView and onDestroyView; the asynchronous tint and capture
     * callbacks test it for null.
     */
    private TakePhotoFragmentBinding binding;
    private ValueAnimator colorAnimator;
    private ObjectAnimator iconSpinAnimator;

    /**
     * Must run after the binding exists, and passes the mode's getMode value to CameraKitView as
     * its camera API version.
     */
    private void applyCameraMode() {
        this.binding.camera.setCameraApiVersion(this.cameraMode.getMode());
    }

    /**
     * Builds the two looping prompt animations without starting them; updateForOrientation starts
     * and cancels them. It reads rotateRequiredImageView, so it must run after inflation. With
     * REVERSE and INFINITE set, the tint goes from white to red in 500 ms and back in another 500
     * ms. The icon swings from minus to plus the rotateIconRotation value over 600 ms and back,
     * until it is cancelled.
     */
    private void initAnimators() {
        this.colorAnimator = ValueAnimator.ofObject(new ArgbEvaluatorCompat(), TRANSLUCENT_WHITE, RED);
        this.colorAnimator.addUpdateListener(valueAnimator -> applyTint(valueAnimator));
        this.colorAnimator.setDuration(500);
        this.colorAnimator.setRepeatMode(ValueAnimator.REVERSE);
        this.colorAnimator.setRepeatCount(ValueAnimator.INFINITE);

        this.iconSpinAnimator = ObjectAnimator.ofFloat(this.binding.rotateRequiredImageView, View.ROTATION,
                        -getResources().getInteger(R.integer.rotateIconRotation),
                        getResources().getInteger(R.integer.rotateIconRotation));
        this.iconSpinAnimator.setRepeatMode(ValueAnimator.REVERSE);
        this.iconSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.iconSpinAnimator.setDuration(600);
    }

    private void applyTint(final ValueAnimator valueAnimator) {
        // The ARGB evaluator yields a boxed Integer colour, and the cast unboxes it.
        final int val = (int) valueAnimator.getAnimatedValue();

        // Binding is null once the view has been destroyed
        if (this.binding == null) {
            return;
        }

        this.binding.rotateRequiredImageView.getDrawable().setTint(val);
    }

    /**
     * Asks CameraKitView for a JPEG and, in its callback, passes it to the host along with the
     * orientation read at that moment, not the one at the shutter press. Failures in the host
     * callback, including a null photoCallback, are swallowed so that the shutter can still be
     * re-enabled while the view exists. A NullPointerException thrown when starting the capture,
     * such as from a null binding, drops the capture.
     */
    private void capturePhoto() {
        try {
            this.binding.camera.captureImage(new CameraKitView.ImageCallback() {
                @Override
                public void onImage(CameraKitView cameraKitView, final byte[] jpeg) {
                    try {
                        photoCallback.onPhotoCaptured(jpeg, orientationManager.getOrientation());
                    } catch (Exception e) {
                        //Camera / Activity destroyed
                    }

                    // The capture can finish after the view is destroyed or while the fragment is
                    // being removed; in either case the controls are left alone.
                    if (binding == null || isRemoving()) {
                        //Camera / Activity destroyed
                        return;
                    }

                    Activity activity = getActivity();
                    if (activity != null) {
                        // runOnUiThread runs the re-enable at once when already on the main
                        // thread, and posts it there otherwise.
                        activity.runOnUiThread(() -> enableShutter());
                    }
                }

                private void enableShutter() {
                    binding.cameraControls.setEnabled(true);
                }
            });
        } catch (NullPointerException e) {
            //Camera destroyed
        }
    }

    /**
     * Reuses a dialog that is still on screen, so repeated presses in a wrong orientation open
     * only one. The OK button has no listener, so pressing it just dismisses the dialog.
     */
    private void showDialog() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new AlertDialog.Builder(getContext())
                    .setMessage(this.config.message)
                    .setPositiveButton(R.string.action_OK, null)
                    .show();
        }
    }



    /**
     * Brings every orientation-dependent view into line with newOrientation, and needs a live
     * binding, view and orientationManager.
     */
    private void updateForOrientation(ScreenOrientation newOrientation,
                                      ScreenOrientation oldOrientation) {
        // Get variables for animation
        int horizontalOffset = OrientationUtils.getOrientationSize(getContext(), getView());
        Point placement = OrientationUtils.getOffsetPoint(getContext(), newOrientation,
                (int) getResources().getDimension(R.dimen.cameraControlHeight));

        // Starts as true, so a null allowedOrientations treats every orientation as valid and
        // leaves the prompt animators untouched.
        boolean isValidOrientation = true;
        if (this.allowedOrientations != null) {
            // Animate the rotate icon tint and spin while the orientation is not allowed
            isValidOrientation = this.allowedOrientations.contains(newOrientation);
            if (!isValidOrientation) {
                this.colorAnimator.start();
                this.iconSpinAnimator.start();
            } else {
                this.colorAnimator.cancel();
                this.iconSpinAnimator.cancel();
            }
        }

        // Animate
        FrameLayout.LayoutParams layoutParams = OrientationUtils.createLayoutParams(getContext(), newOrientation, oldOrientation);
        // The text block fades out over 250 ms and back in over 150 ms. With LayoutRotateAnimator,
        // equal old and new orientations give a zero offset, so the block fades out and back in
        // place.
        this.rotateAnimator.animate(getResources().getConfiguration().orientation,
                this.binding.textContainerRootLayout, layoutParams,
                newOrientation, oldOrientation,
                horizontalOffset, placement, 250, 150);

        // Fade out / in camera view
        OrientationUtils.animateAlpha(this.binding.cameraGuideLines, isValidOrientation ? 1.0f : 0.0f, 200);
        OrientationUtils.animateAlpha(this.binding.cameraControls, isValidOrientation ? 1.0f : 0.0f, 200);

        // Fade in fade out orientation request
        float isVisibleTarget = isValidOrientation ? 0.0f : 1.0f;
        OrientationUtils.animateAlpha(this.binding.contentFrameRotateRequired, isVisibleTarget, 200);
        if (!isValidOrientation) {
            final int rotationDegrees = OrientationManager.getRotationDegrees(getResources().getConfiguration().orientation,
                    newOrientation);
            // Turns the prompt by the negative of OrientationManager's degrees for the new
            // orientation, so a reported 90 sets a rotation of -90. While the orientation is
            // allowed, the prompt keeps its last rotation but stays invisible.
            this.binding.contentFrameRotateRequired.setRotation(-rotationDegrees);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating through a ContextThemeWrapper makes these views use Theme.AppCompat.Light,
        // whatever the host Activity's theme is.
        LayoutInflater layoutInflater = LayoutInflater.from(
                new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light));
        this.binding = TakePhotoFragmentBinding.inflate(layoutInflater, container, false);

        final LinearLayout view = this.binding.getRoot();
        // The rotate prompt starts invisible; the first updateForOrientation, run from onResume,
        // sets its real alpha.
        this.binding.contentFrameRotateRequired.setAlpha(0.0f);

        // Additional setup
        applyCameraMode();
        // Runs on the main thread while attached, so runOnUiThread executes it at once and the
        // text is set before the view is returned.
        updateControls();

        // Must follow inflation, because the icon animator targets a view in the binding.
        initAnimators();

        // Set up orientation controls
        this.orientationManager.addListener(this);
        // orientationManager was created in onCreate, which runs before this. The controls also
        // listen for orientation, and the fragment listens to the controls for shutter presses;
        // onDestroyView removes all three registrations.
        this.orientationManager.addListener(this.binding.cameraControls);
        this.binding.cameraControls.addListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are detached while the binding still exists. Removing update listeners stops the
        // endlessly repeating color animator from calling applyTint.
        this.orientationManager.removeListener(this);
        this.orientationManager.removeListener(this.binding.cameraControls);
        this.binding.cameraControls.removeListener(this);
        this.colorAnimator.removeAllUpdateListeners();
        // A null binding is the signal that applyTint and the capture callback test to skip work
        // once the view is gone.
        this.binding = null;
    }

    @Override
    public void onPause() {
        // Orientation sensing stops before the camera preview pauses, and onResume restarts both.
        this.orientationManager.disable();
        this.binding.camera.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        this.orientationManager.enable();
        this.binding.camera.onResume();
        // Passing the current orientation as both old and new re-syncs the prompt, the fades and
        // the text position after a pause, since no change events arrived while the manager was
        // disabled.
        this.updateForOrientation(this.orientationManager.getOrientation(),
                this.orientationManager.getOrientation());
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // CameraKitView is given its host's start and stop calls so it can manage the camera along
        // with the fragment.
        this.binding.camera.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.binding.camera.onStop();
    }

    @Override
    public void onShutterPressed() {
        ScreenOrientation orientation = this.orientationManager.getOrientation();
        if (this.allowedOrientations != null && !this.allowedOrientations.contains(orientation)) {

            // A press in a disallowed orientation is refused with a warning and the dialog, and
            // the controls stay enabled.
            Log.w(this.getLogTag(), "Current orientation doesn't match allowed list");
            this.showDialog();

            return;
        }

        final Runnable capture = () -> capturePhoto();

        // Stays disabled until the capture callback re-enables it, so a second press cannot start
        // another capture in the meantime.
        this.binding.cameraControls.setEnabled(false);

        // The flash view goes fully opaque in 100 ms and back to clear in 50 ms, and only then is
        // the photo taken, so capture starts about 150 ms after the press.
        if (this.animateCapture) {
            // Animate "Flash"
            this.binding.cameraFlashView.animate()
                    .alpha(1)
                    .setDuration(100)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {

                            // Setting a new listener replaces the outer one on this view's
                            // property animator, so the capture runs once, when the fade back
                            // ends.
                            binding.cameraFlashView
                                    .animate()
                                    .alpha(0)
                                    .setDuration(50)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            capture.run();
                                        }
                                    });
                        }
                    });
        } else {
            capture.run();
        }

    }

    @Override
    public void onScreenOrientationChanged(ScreenOrientation newOrientation,
                                           ScreenOrientation oldOrientation) {
        // This only dismisses the dialog; the field keeps it, and showDialog checks isShowing
        // before reusing it.
        if (this.allowedOrientations != null
                && this.dialog != null
               && this.allowedOrientations.contains(newOrientation)) {

            // Dismiss dialog once the orientation is allowed
            this.dialog.dismiss();
        }
        this.updateForOrientation(newOrientation, oldOrientation);
    }

    /**
     * Takes effect at once by re-running updateForOrientation with the current orientation, so it
     * needs onCreate to have run and the view to exist.
     */
    public void setAllowedOrientations(List<OrientationManager.ScreenOrientation> allowedOrientations) {
        this.allowedOrientations = allowedOrientations;
        this.updateForOrientation(this.orientationManager.getOrientation(),
                this.orientationManager.getOrientation());
    }

    /**
     * Only stores the config; call updateControls to show the change.
     */
    public void setConfig(ControlsConfig config) {
        this.config = config;
    }

    /**
     * Only stores the flag; updateControls applies it to the guide lines.
     */
    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    /**
     * Pushes showIndicator and config into the views on the main thread, and does nothing while
     * the fragment is not attached. Config and binding must be non-null by the time the runnable
     * runs.
     */
    public void updateControls() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                binding.cameraGuideLines.setVisibility((showIndicator) ? View.VISIBLE :  View.GONE);

                // A hidden config hides the whole text block. When visible, the title and subtitle
                // are written only if they are non-empty, so clearing one leaves the old text
                // showing.
                if (!config.isVisible()) {
                    binding.textContainerRootLayout.setVisibility(View.GONE);
                } else {
                    binding.textContainerRootLayout.setVisibility(View.VISIBLE);
                    if (config.hasTitle()) {
                        binding.textContainerTitle.setText(config.title);
                    }

                    if (config.hasSubtitle()) {
                        binding.textContainerMessage.setText(config.subtitle);
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only an Activity host is cast; any other Context leaves photoCallback null, which the
        // catch in capturePhoto absorbs.
        if (context instanceof Activity){
            Activity activity = (Activity) context;
            try {
                this.photoCallback = (PhotoCapturedCallback) activity;
            } catch (ClassCastException e) {
                // Rethrown with the host's description, so the failure names the Activity that
                // lacks the interface.
                throw new ClassCastException(activity.toString() + " must implement PhotoCapturedCallback");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onCreateView registers listeners; SENSOR_DELAY_NORMAL
        // sets the sensor event rate.
        this.orientationManager = new OrientationManager(getActivity(), SensorManager.SENSOR_DELAY_NORMAL);
    }
}
