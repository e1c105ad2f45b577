/*
 * Shows a captured bitmap with an optional title and caption, and forwards accept or reject from
 * the review controls to the host Activity's ResultListener. An OrientationManager created in
 * onCreate, enabled in onResume and disabled in onPause, notifies both this fragment and the
 * controls. On each change, the photo frame turns at once to the new angle and the RotateAnimator
 * moves the text block. The binding exists only between onCreateView and onDestroyView, and
 * showImage and showText need it.
 */
package uk.co.elririx.camera.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import uk.co.elririx.camera.R;
import uk.co.elririx.camera.binding.PhotoReviewBinding;
import uk.co.elririx.camera.util.OrientationUtils;
import uk.co.elririx.camera.view.CameraControlsReview;
import uk.co.elririx.camera.view.OrientationManager;
import uk.co.elririx.camera.view.OrientationManager.ScreenOrientation;
import uk.co.elririx.camera.view.rotation.RotateAnimator;

/**
 * Photo review fragment displays the preview photo allowing the user to accept
 * or reject it. Controls are animated in and out based on the current
 * orientation.
 */
public class ReviewFragment extends Fragment implements CameraControlsReview.PhotoReviewListener,
        OrientationManager.OrientationChangeListener {

    private static final String TAG = ReviewFragment.class.getSimpleName();

    /**
     * The animator is set on a field, not in arguments, so only the instance built here has it.
     */
    public static ReviewFragment newInstance(RotateAnimator rotateAnimator) {
        ReviewFragment fragment = new ReviewFragment();
        fragment.rotateAnimator = rotateAnimator;
        return fragment;
    }

    /**
     * Set in onAttach; it stays null when the host is not an Activity, and accept or reject would
     * then throw a NullPointerException.
     */
    private ResultListener listener;
    private OrientationManager orientationManager;
    private PhotoReviewBinding binding;
    private RotateAnimator rotateAnimator;

    public interface ResultListener {
        /**
         * Called when the photo is accepted
         */
        void onPhotoAccepted();

        /**
         * Called when the photo has been rejected
         */
        void onPhotoRejected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LayoutInflater layoutInflater = LayoutInflater.from(
                new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light));

        this.binding = PhotoReviewBinding.inflate(layoutInflater, container, false);
        // The text stays hidden until showText is given a non-empty title or caption.
        this.binding.textContainerRootLayout.setVisibility(View.GONE);

        final LinearLayout view = this.binding.getRoot();

        // orientationManager is created in onCreate and must exist before this runs.
        this.orientationManager.addListener(this);
        this.orientationManager.addListener(this.binding.cameraControlsReview);
        // The fragment receives accept and reject from the controls and forwards them to the host.
        this.binding.cameraControlsReview.addListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Failures while detaching are swallowed so super.onDestroyView() always runs. The controls
        // keep this fragment as a listener: they go with the view, and this may run inside their
        // accept callback.
        try {
            this.orientationManager.removeListener(this);
            this.orientationManager.removeListener(this.binding.cameraControlsReview);
        } catch (Exception e) {
            // Ignored
        }
        super.onDestroyView();
        // Cleared after super, so showImage and showText must not be called after this.
        this.binding = null;
    }

    @Override
    public void onPause() {
        // Stops orientation events while paused; onResume re-enables them but does not re-apply
        // the current orientation.
        this.orientationManager.disable();
        super.onPause();
    }

    @Override
    public void onResume() {
        this.orientationManager.enable();
        super.onResume();
    }

    /**
     * Set the main image to show
     *
     * @param bitmap    Image to display
     */
    public void showImage(Bitmap bitmap) {
        this.binding.photoView.setImageBitmap(bitmap);
    }

    /**
     * Display a title and sub title.
     *
     * @param title     Title
     * @param caption   Subtitle
     */
    public void showText(String title, String caption) {
        this.binding.textContainerTitle.setText(title);
        this.binding.textContainerMessage.setText(caption);
        // Both arguments must be non-null. The block shows if either is non-empty, so an empty
        // title with a caption still shows it.
        this.binding.textContainerRootLayout.setVisibility((title.length() > 0 || caption.length() > 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScreenOrientationChanged(ScreenOrientation newOrientation, ScreenOrientation oldOrientation) {
        // The photo frame turns straight to the angle OrientationManager gives for the new
        // orientation with no animation; only the text block is animated.
        final int rotationDegrees = OrientationManager.getRotationDegrees(getResources().getConfiguration().orientation,
                newOrientation);
        this.binding.childFrame.setAngle(rotationDegrees);

        int horizontalOffset = OrientationUtils.getOrientationSize(getContext(), getView());
        Point placement = OrientationUtils.getOffsetPoint(getContext(), newOrientation,
                (int) getResources().getDimension(R.dimen.cameraControlHeight));
        FrameLayout.LayoutParams layoutParams = OrientationUtils.createLayoutParams(getContext(), newOrientation, oldOrientation);

        // Uses the same 250 ms fade-out and 150 ms fade-in as the capture screen.
        this.rotateAnimator.animate(getResources().getConfiguration().orientation,
                this.binding.textContainerRootLayout, layoutParams, newOrientation, oldOrientation,
                horizontalOffset, placement, 250, 150);
    }

    @Override
    public void onPhotoAccepted() {
        // Passes the accept straight through to the host listener.
        this.listener.onPhotoAccepted();
    }

    @Override
    public void onPhotoRejected() {
        this.listener.onPhotoRejected();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                this.listener = (ResultListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement PhotoReviewResultListener");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here so it exists before onCreateView registers listeners.
        this.orientationManager = new OrientationManager(getActivity(), SensorManager.SENSOR_DELAY_NORMAL);
    }
}
