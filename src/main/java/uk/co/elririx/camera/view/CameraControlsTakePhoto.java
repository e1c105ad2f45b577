/*
 * Capture controls with a shutter button and a flash toggle, tied to a camera view and an optional
 * cover view named by XML id attributes. The constructor reads those ids and the flash icon
 * resources, but the views themselves are looked up only once the control is attached to a window.
 * Releasing the shutter notifies every ShutterListener; releasing the flash button flips the
 * camera's flash mode and swaps the icon. Orientation changes rotate only the flash button image.
 */
package uk.co.elririx.camera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.renrerio.CameraKitView;

import java.util.ArrayList;
import java.util.List;

import uk.co.elririx.camera.R;
import uk.co.elririx.camera.binding.CameraControlsTakePhotoBinding;
import uk.co.elririx.camera.util.ViewEffects;

public class CameraControlsTakePhoto extends OrientationAwareLayout {
    private final int flashOnSrc;
    private final int flashOffSrc;
    CameraControlsTakePhotoBinding binding;
    /**
     * Set in onAttachedToWindow, and only when the id names a CameraKitView; stays null otherwise.
     */
    private CameraKitView camera;
    private View cover;
    private int cameraViewId = View.NO_ID;
    private int coverViewId = View.NO_ID;
    List<ShutterListener> listeners = new ArrayList<>();

    public CameraControlsTakePhoto(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraControlsTakePhoto(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        binding = CameraControlsTakePhotoBinding.inflate(LayoutInflater.from(getContext()), this, true);

        binding.captureButton.setOnTouchListener((view, motionEvent) -> onShutterTouch(view, motionEvent));
        binding.flashButton.setOnTouchListener((view, motionEvent) -> onFlashTouch(view, motionEvent));

        this.listeners = new ArrayList<>();

        // Without XML attributes both ids stay View.NO_ID, and no camera or cover is looked up.
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.CameraControlsTakePhoto,
                    0, 0);

            try {
                this.cameraViewId = a.getResourceId(R.styleable.CameraControlsTakePhoto_camera, View.NO_ID);
                this.coverViewId = a.getResourceId(R.styleable.CameraControlsTakePhoto_cover, View.NO_ID);
            } finally {
                a.recycle();
            }
        }

        // Flash icons come from the theme rather than this view's own attributes; indexes 0 and 1
        // follow the order of this array, and a missing attribute yields -1.
        TypedArray b = context.obtainStyledAttributes(new int[]{R.attr.cameraFlashOnButtonSrc, R.attr.cameraFlashOffButtonSrc});

        try {

            this.flashOnSrc = b.getResourceId(0, -1);
            this.flashOffSrc = b.getResourceId(1, -1);
        } finally {
            b.recycle();
        }

        ViewEffects.expandTouchArea(binding.controlsLayout, binding.flashButton, OrientationAwareLayout.largeMargins);
        // The capture button gets the smaller inset, the flash button the larger one.
        ViewEffects.expandTouchArea(binding.controlsLayout, binding.captureButton, OrientationAwareLayout.smallMargins);
    }

    private boolean onShutterTouch(View view, MotionEvent motionEvent) {
        return onShutterTouched(view, motionEvent);
    }

    private boolean onFlashTouch(View view, MotionEvent motionEvent) {
        return onFlashTouched(view, motionEvent);
    }

    public void addListener(ShutterListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onScreenOrientationChanged(OrientationManager.ScreenOrientation screenOrientation, OrientationManager.ScreenOrientation previousOrientation) {
        // Writes the inherited field, which the constructor set to PORTRAIT.
        this.screenOrientation = screenOrientation;
        int rotate = OrientationManager.getDisplayRotation(getResources().getConfiguration().orientation, screenOrientation, previousOrientation);
        AppCompatImageView flashButton = (AppCompatImageView) binding.flashButton;

        // The capture button is left unrotated; only the flash icon turns.
        ViewEffects.setImageResourceDelayed(flashButton, -1, rotate, true);
    }

    boolean onShutterTouched(View view, MotionEvent motionEvent) {
        // Scaling runs for every event, so the button reacts on press as well as on release.
        ViewEffects.onPressScale(view, motionEvent);

        // Listeners fire once per gesture, on release; returning true keeps this view receiving
        // the later events of the gesture, including that ACTION_UP.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            for (ShutterListener listener : listeners) {
                listener.onShutterPressed();
            }
        }

        return true;
    }

    boolean onFlashTouched(View view, MotionEvent motionEvent) {
        ViewEffects.onPressScale(view, motionEvent);

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // camera must have been found on attach by this point. The mode is read from the
            // camera on each release, so the icon follows the camera's state rather than a copy
            // kept here.
            AppCompatImageView flashButton = (AppCompatImageView) view;

            // flash mode 0 is off, 1 is on
            if (camera.getFlash() == 0) {
                camera.setFlash(1);
                ViewEffects.setImageResourceDelayed(flashButton, flashOnSrc, 360, false);
            } else {
                camera.setFlash(0);
                ViewEffects.setImageResourceDelayed(flashButton, flashOffSrc, 360, false);
            }
        }

        return true;
    }

    public void removeListener(ShutterListener listener) {
        // Removes only the first matching registration; absent listeners are ignored.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Lookup waits for attachment so getRootView reaches the window's whole view tree, where
        // the camera and cover may sit outside this layout.
        if (this.cameraViewId != View.NO_ID) {
            View camera = getRootView().findViewById(this.cameraViewId);
            if (camera instanceof CameraKitView) {
                this.camera = (CameraKitView) camera;
            }
        }

        if (this.coverViewId != View.NO_ID) {
            View cover = getRootView().findViewById(this.coverViewId);
            if (cover != null) {
                this.cover = cover;
                // A found cover is hidden at once; any view type is accepted here.
                this.cover.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setEnabled(boolean value) {
        // LinearLayout does not pass its enabled state on to its children, so both buttons are
        // switched explicitly.
        super.setEnabled(value);

        binding.captureButton.setEnabled(value);
        binding.flashButton.setEnabled(value);
    }

    public interface ShutterListener {
        void onShutterPressed();
    }
}
