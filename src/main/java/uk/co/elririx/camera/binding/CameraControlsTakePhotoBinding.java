package uk.co.elririx.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uk.co.elririx.camera.R;

/**
 * A view binding for the {@code camera_controls_take_photo} layout.
 */
public final class CameraControlsTakePhotoBinding {
    /**
     * The root view of the camera take photo controls layout.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * A button to capture / take a photo.
     */
    @NonNull
    public final ImageView captureButton;

    /**
     * The root view of the camera take photo controls layout - same as {@code root}.
     */
    @NonNull
    public final LinearLayout controlsLayout;

    /**
     * A button for the camera flash.
     */
    @NonNull
    public final ImageView flashButton;

    /**
     * captureButton and flashButton are found below the root; controlsLayout is the root itself.
     */
    private CameraControlsTakePhotoBinding(@NonNull LinearLayout root,
            @NonNull ImageView captureButton,
            @NonNull LinearLayout controlsLayout, @NonNull ImageView flashButton) {
        this.root = root;
        this.captureButton = captureButton;
        this.controlsLayout = controlsLayout;
        this.flashButton = flashButton;
    }

    @NonNull
    public static CameraControlsTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.camera_controls_take_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraControlsTakePhotoBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            // Checked in order capture then flash, and the first one missing is the one reported.
            id = R.id.captureButton;
            ImageView captureButton = rootView.findViewById(id);
            if (captureButton == null) {
                break missingId;
            }

            // Taken from the root rather than looked up, so a root that is not a LinearLayout
            // fails with ClassCastException here, before flashButton is checked.
            LinearLayout controlsLayout = (LinearLayout) rootView;

            id = R.id.flashButton;
            ImageView flashButton = rootView.findViewById(id);
            if (flashButton == null) {
                break missingId;
            }

            return new CameraControlsTakePhotoBinding((LinearLayout) rootView, captureButton,
                    controlsLayout, flashButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A layout variant lacking either button fails here at bind time, with the resource name
        // in the message, rather than on first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
