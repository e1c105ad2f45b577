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
 * A view binding for the {@code camera_controls_review} layout.
 */
public final class CameraControlsReviewBinding {
    /**
     * The root view of the camera review controls layout.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * A button to accept the taken photo.
     */
    @NonNull
    public final ImageView acceptButton;

    /**
     * The root view of the camera review controls layout - same as {@code root}.
     */
    @NonNull
    public final LinearLayout controlsLayout;

    /**
     * A button to reject the taken photo.
     */
    @NonNull
    public final ImageView rejectButton;

    /**
     * root and controlsLayout are the same LinearLayout instance, the inflated root.
     */
    private CameraControlsReviewBinding(@NonNull LinearLayout root,
            @NonNull ImageView acceptButton,
            @NonNull LinearLayout controlsLayout, @NonNull ImageView rejectButton) {
        this.root = root;
        this.acceptButton = acceptButton;
        this.controlsLayout = controlsLayout;
        this.rejectButton = rejectButton;
    }

    @NonNull
    public static CameraControlsReviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and only then added, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.camera_controls_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraControlsReviewBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            // The accept button is checked before the reject button, so when both are missing the
            // exception names acceptButton.
            id = R.id.acceptButton;
            ImageView acceptButton = rootView.findViewById(id);
            if (acceptButton == null) {
                break missingId;
            }

            // The root itself serves as controlsLayout, so it is never looked up and can never be
            // the reported missing id.
            LinearLayout controlsLayout = (LinearLayout) rootView;

            id = R.id.rejectButton;
            ImageView rejectButton = rootView.findViewById(id);
            if (rejectButton == null) {
                break missingId;
            }

            return new CameraControlsReviewBinding((LinearLayout) rootView, acceptButton,
                    controlsLayout, rejectButton);
        }
        // getResourceName gives the full "package:id/name" form of the id assigned last before the
        // break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
