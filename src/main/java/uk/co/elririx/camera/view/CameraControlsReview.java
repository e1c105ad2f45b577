/*
 * Review controls that turn a tap on the accept or reject button, or a direct call to accept or
 * reject, into a callback on every registered PhotoReviewListener, in registration order. On each
 * screen orientation change both button images get the same rotation, worked out from the current
 * configuration and the old and new orientations.
 */
package uk.co.elririx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import uk.co.elririx.camera.binding.CameraControlsReviewBinding;
import uk.co.elririx.camera.util.ViewEffects;

public class CameraControlsReview extends OrientationAwareLayout {
    /**
     * Latest orientation passed to onScreenOrientationChanged; null until the first change
     * arrives, and kept apart from the inherited screenOrientation.
     */
    protected OrientationManager.ScreenOrientation orientation;
    private final CameraControlsReviewBinding binding;
    List<PhotoReviewListener> listeners = new ArrayList<>();

    public CameraControlsReview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraControlsReview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        binding = CameraControlsReviewBinding.inflate(LayoutInflater.from(getContext()), this, true);

        binding.acceptButton.setOnClickListener((View view) -> onAcceptClicked(view));
        binding.rejectButton.setOnClickListener((View view) -> onRejectClicked(view));

        this.listeners = new ArrayList<>();

        // Both buttons get the larger touch inset, measured within controlsLayout.
        ViewEffects.expandTouchArea(binding.controlsLayout, binding.acceptButton, OrientationAwareLayout.largeMargins);
        ViewEffects.expandTouchArea(binding.controlsLayout, binding.rejectButton, OrientationAwareLayout.largeMargins);
    }

    private void onAcceptClicked(View view) {
        accept();
    }

    private void onRejectClicked(View view) {
        reject();
    }

    private void notifyAccepted() {
        // A listener registered twice is called twice, because the list keeps duplicates.
        for (PhotoReviewListener listener : listeners) {
            listener.onPhotoAccepted();
        }
    }

    private void notifyRejected() {
        for (PhotoReviewListener listener : listeners) {
            listener.onPhotoRejected();
        }
    }

    public void accept() {
        notifyAccepted();
    }

    @Override
    public void onScreenOrientationChanged(OrientationManager.ScreenOrientation screenOrientation, OrientationManager.ScreenOrientation previousOrientation) {
        this.orientation = screenOrientation;
        // Example: in a portrait configuration, moving from PORTRAIT to LANDSCAPE gives 90, and
        // from PORTRAIT to REVERSED_PORTRAIT gives 0.
        int rotate = OrientationManager.getDisplayRotation(getResources().getConfiguration().orientation, orientation, previousOrientation);

        ViewEffects.setImageResourceDelayed(binding.acceptButton, -1, rotate, true);
        ViewEffects.setImageResourceDelayed(binding.rejectButton, -1, rotate, true);
    }

    public void addListener(PhotoReviewListener listener) {
        this.listeners.add(listener);
    }

    public void reject() {
        notifyRejected();
    }

    public void removeListener(PhotoReviewListener listener) {
        // Removes only the first matching registration; an unknown listener is ignored.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public interface PhotoReviewListener {
        void onPhotoAccepted();

        void onPhotoRejected();
    }
}
