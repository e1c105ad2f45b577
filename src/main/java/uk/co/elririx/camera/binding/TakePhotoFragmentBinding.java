/*
 * Gives typed access to the views of the fragment_take_photo layout through the same
 * inflate-then-bind path as the other bindings. bind looks up twelve views one after another, in a
 * fixed order. The first one that is absent stops the lookups and raises a NullPointerException
 * that names its resource. Every view here is required, including the three text views, which
 * PhotoReviewBinding treats as optional. A returned binding therefore never holds a null field.
 */
package uk.co.elririx.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.renrerio.CameraKitView;
import com.github.rongi.rotate_layout.layout.RotateLayout;

import uk.co.elririx.camera.R;
import uk.co.elririx.camera.view.CameraControlsTakePhoto;
import uk.co.elririx.camera.view.CameraGuideLines;

/**
 * A view binding for the {@code fragment_take_photo} layout.
 */
public final class TakePhotoFragmentBinding {
    /**
     * The root view of the take photo fragment layout.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * The black cover view.
     */
    @NonNull
    public final View blackCover;

    /**
     * This is the camera view.
     *
     * @see com.renrerio
     */
    @NonNull
    public final CameraKitView camera;

    /**
     * A camera controls view container.
     *
     * @see uk.co.elririx.camera.view.CameraControlsTakePhoto
     */
    @NonNull
    public final CameraControlsTakePhoto cameraControls;

    /**
     * The camera flash view.
     */
    @NonNull
    public final FrameLayout cameraFlashView;

    /**
     * Guide lines shown over the camera view.
     *
     * @see uk.co.elririx.camera.view.CameraGuideLines
     */
    @NonNull
    public final CameraGuideLines cameraGuideLines;

    /**
     * The container frame.
     */
    @NonNull
    public final FrameLayout containerFrame;

    /**
     * The content frame.
     */
    @NonNull
    public final FrameLayout contentFrame;

    /**
     * The content frame for when a rotation of the device is required.
     */
    @NonNull
    public final LinearLayout contentFrameRotateRequired;

    /**
     * An image view to instruct the user to rotate the device.
     */
    @NonNull
    public final AppCompatImageView rotateRequiredImageView;

    /**
     * A text view for the message.
     */
    @NonNull
    public final TextView textContainerMessage;

    /**
     * A container for the texts.
     *
     * @see #textContainerTitle
     * @see #textContainerMessage
     */
    @NonNull
    public final RotateLayout textContainerRootLayout;

    /**
     * A text view for the title.
     */
    @NonNull
    public final TextView textContainerTitle;

    private TakePhotoFragmentBinding(@NonNull LinearLayout root, @NonNull View blackCover,
            @NonNull CameraKitView camera, @NonNull CameraControlsTakePhoto cameraControls,
            @NonNull FrameLayout cameraFlashView, @NonNull CameraGuideLines cameraGuideLines,
            @NonNull FrameLayout containerFrame, @NonNull FrameLayout contentFrame,
            @NonNull LinearLayout contentFrameRotateRequired,
            @NonNull AppCompatImageView rotateRequiredImageView,
            @NonNull TextView textContainerMessage, @NonNull RotateLayout textContainerRootLayout,
            @NonNull TextView textContainerTitle) {
        this.root = root;
        this.blackCover = blackCover;
        this.camera = camera;
        this.cameraControls = cameraControls;
        this.cameraFlashView = cameraFlashView;
        this.cameraGuideLines = cameraGuideLines;
        this.containerFrame = containerFrame;
        this.contentFrame = contentFrame;
        this.contentFrameRotateRequired = contentFrameRotateRequired;
        this.rotateRequiredImageView = rotateRequiredImageView;
        this.textContainerMessage = textContainerMessage;
        this.textContainerRootLayout = textContainerRootLayout;
        this.textContainerTitle = textContainerTitle;
    }

    /**
     * Returns the same view that was passed to bind, cast to LinearLayout.
     */
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TakePhotoFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the result is the layout root and not the parent.
        // When attachToParent is true, the root is added to the parent explicitly on the next
        // line.
        View root = inflater.inflate(R.layout.fragment_take_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Validation happens in bind, so a layout change that drops a view fails here, at
        // inflation time.
        return bind(root);
    }

    /**
     * Works on any view tree with the expected ids, whether it was inflated here or elsewhere. The
     * root must be a LinearLayout, or the cast at the end throws ClassCastException.
     */
    @NonNull
    public static TakePhotoFragmentBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        // Each failed lookup breaks out of this labelled block with id still set to the view that
        // was missing. Control then falls through to the throw below it; the return inside the
        // block is reached only if all lookups succeed.
        missingId: {
            id = R.id.blackCover;
            // findViewById searches rootView and all of its descendants and returns the first view
            // with a matching id, or null.
            View blackCover = rootView.findViewById(id);
            if (blackCover == null) {
                break missingId;
            }

            id = R.id.camera;
            // The generic findViewById casts to the declared type. If the layout has a view with
            // this id but of another class, the cast throws ClassCastException rather than taking
            // the missing-view path.
            CameraKitView camera = rootView.findViewById(id);
            if (camera == null) {
                break missingId;
            }

            id = R.id.cameraControls;
            CameraControlsTakePhoto cameraControls = rootView.findViewById(id);
            if (cameraControls == null) {
                break missingId;
            }

            id = R.id.cameraFlashView;
            FrameLayout cameraFlashView = rootView.findViewById(id);
            if (cameraFlashView == null) {
                break missingId;
            }

            id = R.id.cameraGuideLines;
            CameraGuideLines cameraGuideLines = rootView.findViewById(id);
            if (cameraGuideLines == null) {
                break missingId;
            }

            id = R.id.containerFrame;
            FrameLayout containerFrame = rootView.findViewById(id);
            if (containerFrame == null) {
                break missingId;
            }

            // contentFrame and containerFrame are separate ids, each checked on its own, even
            // though both are FrameLayouts.
            id = R.id.contentFrame;
            FrameLayout contentFrame = rootView.findViewById(id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.contentFrameRotateRequired;
            LinearLayout contentFrameRotateRequired = rootView.findViewById(id);
            if (contentFrameRotateRequired == null) {
                break missingId;
            }

            id = R.id.rotateRequiredImageView;
            AppCompatImageView rotateRequiredImageView = rootView.findViewById(id);
            if (rotateRequiredImageView == null) {
                break missingId;
            }

            // Unlike in PhotoReviewBinding, the title, message and their RotateLayout are
            // mandatory for this layout.
            id = R.id.textContainerMessage;
            TextView textContainerMessage = rootView.findViewById(id);
            if (textContainerMessage == null) {
                break missingId;
            }

            id = R.id.textContainerRootLayout;
            RotateLayout textContainerRootLayout = rootView.findViewById(id);
            if (textContainerRootLayout == null) {
                break missingId;
            }

            id = R.id.textContainerTitle;
            TextView textContainerTitle = rootView.findViewById(id);
            if (textContainerTitle == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned non-null.
            return new TakePhotoFragmentBinding((LinearLayout) rootView, blackCover, camera,
                    cameraControls, cameraFlashView, cameraGuideLines, containerFrame, contentFrame,
                    contentFrameRotateRequired, rotateRequiredImageView, textContainerMessage,
                    textContainerRootLayout, textContainerTitle);
        }
        // Converts the numeric id into its resource name in package:type/entry form, for example
        // package:id/camera when the camera view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws NullPointerException rather than returning null, so callers never receive a
        // partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
