/*
 * Holds typed references to the views of the activity_take_photo layout. inflate builds the view
 * tree from the layout resource and hands it to bind. bind looks up the fragment container and
 * pairs it with the root. If a required view is missing, bind throws a NullPointerException naming
 * the resource instead of returning a partly filled binding.
 */
package uk.co.elririx.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uk.co.elririx.camera.R;

/**
 * A view binding for the {@code activity_take_photo} layout.
 */
public final class ActivityTakePhotoBinding {
    /**
     * The root view of the activity layout.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * A frame layout that contains the fragments.
     */
    @NonNull
    public final FrameLayout container;

    /**
     * Private, so instances come only from bind, which has already checked every field for null.
     */
    private ActivityTakePhotoBinding(@NonNull LinearLayout root, @NonNull FrameLayout container) {
        this.root = root;
        this.container = container;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent is null and attachToParent is false, so the null parent is never
        // dereferenced.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself rather than the
        // parent, which is what bind expects. Attaching is then done separately.
        View root = inflater.inflate(R.layout.activity_take_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTakePhotoBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.fragment_container;
            FrameLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActivityTakePhotoBinding((LinearLayout) rootView, container);
        }
        // id still holds the id of the lookup that failed, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
