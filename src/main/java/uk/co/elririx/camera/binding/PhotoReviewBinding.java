package uk.co.elririx.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.rongi.rotate_layout.layout.RotateLayout;

import uk.co.elririx.camera.R;
import uk.co.elririx.camera.view.CameraControlsReview;

/**
 * A view binding for the {@code fragment_photo_review} layout.
 */
public final class PhotoReviewBinding {
    /**
     * The root view of the photo review layout.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * A camera controls review view container.
     *
     * @see uk.co.elririx.camera.view.CameraControlsReview
     */
    @NonNull
    public final CameraControlsReview cameraControlsReview;

    /**
     * The {@code childFrame} rotate layout.
     */
    @NonNull
    public final RotateLayout childFrame;

    /**
     * The {@code contentFrame} frame layout.
     */
    @NonNull
    public final FrameLayout contentFrame;

    /**
     * The {@code photo_view} view.
     *
     * @see com.github.chrisbanes.photoview
     */
    @NonNull
    public final PhotoView photoView;

    /**
     * A text view for the message; may be missing from the layout.
     */
    @Nullable
    public final TextView textContainerMessage;

    /**
     * A container for the texts; may be missing from the layout.
     *
     * @see #textContainerTitle
     * @see #textContainerMessage
     */
    @Nullable
    public final RotateLayout textContainerRootLayout;

    /**
     * A text view for the title; may be missing from the layout.
     */
    @Nullable
    public final TextView textContainerTitle;

    /**
     * The three text fields may be null. The other views are never null once bind has returned.
     */
    private PhotoReviewBinding(@NonNull LinearLayout root,
            @NonNull CameraControlsReview cameraControlsReview, @NonNull RotateLayout childFrame,
            @NonNull FrameLayout contentFrame, @NonNull PhotoView photoView,
            @Nullable TextView textContainerMessage, @Nullable RotateLayout textContainerRootLayout,
            @Nullable TextView textContainerTitle) {
        this.root = root;
        this.cameraControlsReview = cameraControlsReview;
        this.childFrame = childFrame;
        this.contentFrame = contentFrame;
        this.photoView = photoView;
        this.textContainerMessage = textContainerMessage;
        this.textContainerRootLayout = textContainerRootLayout;
        this.textContainerTitle = textContainerTitle;
    }

    /**
     * Always the same view that was passed to bind.
     */
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PhotoReviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_photo_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoReviewBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing required view.
        int id;
        missingId: {
            // Required views are checked in field order, and the first missing one decides the id
            // in the exception.
            id = R.id.cameraControlsReview;
            // The result is assigned to the declared type, so a view with this id but another
            // class throws ClassCastException instead of the missing-view NullPointerException.
            CameraControlsReview cameraControlsReview = rootView.findViewById(id);
            if (cameraControlsReview == null) {
                break missingId;
            }

            id = R.id.childFrame;
            RotateLayout childFrame = rootView.findViewById(id);
            if (childFrame == null) {
                break missingId;
            }

            id = R.id.contentFrame;
            FrameLayout contentFrame = rootView.findViewById(id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.photo_view;
            PhotoView photoView = rootView.findViewById(id);
            if (photoView == null) {
                break missingId;
            }

            // The text views are optional and not checked
            TextView textContainerMessage = rootView.findViewById(R.id.textContainerMessage);
            // Each text view is looked up on its own, so any subset of the three can be present.
            // Callers must null-check each one.
            RotateLayout textContainerRootLayout = rootView.findViewById(R.id.textContainerRootLayout);
            TextView textContainerTitle = rootView.findViewById(R.id.textContainerTitle);

            // The root is cast only after all lookups, so a missing child is reported before a
            // wrong root type.
            return new PhotoReviewBinding((LinearLayout) rootView, cameraControlsReview, childFrame,
                    contentFrame, photoView, textContainerMessage, textContainerRootLayout,
                    textContainerTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
