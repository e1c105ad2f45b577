/*
 * Shows a card with a grid of photos, a capture button and an empty-state layout, and manages
 * adding and deleting photos. The capture button compares the adapter count with maxPhotos and
 * either reports the limit or hands off to a CaptureLauncher. The default launcher asks
 * imageProvider for a CapturedPhoto, keeps it as pendingPhoto and starts a camera intent through
 * the inherited intentListener. When the result comes back, onActivityResult consumes pendingPhoto
 * and, on success, adds it to the adapter and notifies photoCapturedListener. Tapping a photo
 * opens a confirmation dialog that removes it from the adapter and notifies deletePhotoListener,
 * while PhotoGalleryViewBuilder fills in default view ids and dialog strings before constructing
 * the view.
 */
package uk.co.elririx.dynamicviewbuilder.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.UUID;

import uk.co.controllpoint.dynamicviewmanager.R;
import uk.co.elririx.dynamicviewbuilder.helperviews.ExpandableHeightGridView;
import uk.co.elririx.dynamicviewbuilder.interfaces.ActivityResultListener;
import uk.co.elririx.dynamicviewbuilder.interfaces.StartIntentListener;
import gallery.GalleryAdapter;
import ui.card.BaseCardView;
import ui.card.ItemIdentifier;

/**
 * Photo gallery View, extends base card view
 */
public class PhotoGalleryView extends BaseCardView implements ActivityResultListener {

    /**
     * Supplies the target for a new capture; the default launcher calls it once per capture
     * intent, and the returned uri becomes the camera's output location.
     */
    public interface PhotoCaptureProvider {
        CapturedPhoto createPhoto();
    }

    /**
     * Told when a capture is refused because photoCount has reached maxPhotos.
     */
    public interface PhotoLimitListener {
        void onLimitReached(int id, int photoCount, int maxPhotos);
    }

    /**
     * Starts a capture for the view with the given id; the view passes its inherited
     * intentListener so a custom launcher can issue its own intent.
     */
    public interface CaptureLauncher {
        void launch(@IdRes int id, @NonNull StartIntentListener startIntentListener);
    }

    /**
     * Called after a successful capture, once the photo has already been added to the gallery
     * adapter.
     */
    public interface PhotoCapturedListener {
        void onPhotoCaptured(@IdRes int id, @NonNull CapturedPhoto capturedPhoto);
    }

    /**
     * Called after the user confirms a delete and the item has been removed from the adapter, with
     * that item's UUID.
     */
    public interface PhotoDeleteListener {
        void onPhotoDeleted(@IdRes int id, UUID photoUUID);
    }

    /**
     * Describes one photo being captured: id and path become the gallery's ItemIdentifier, and uri
     * is given to the camera as its output. The fields are package-visible and the enclosing view
     * reads them directly.
     */
    public static class CapturedPhoto {
        UUID id;
        Uri uri;
        String path;

        public CapturedPhoto(@NonNull UUID id, @NonNull Uri uri, @NonNull String path) {
            this.id = id;
            this.uri = uri;
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public UUID getId() { return id; }
    }

    private static final String tag = "c";

    // UI
    private ExpandableHeightGridView galleryView;
    /**
     * Shown by the grid in place of the photos while the adapter is empty, through setEmptyView.
     */
    private LinearLayout emptyView;
    private ImageButton capturePhotoButton;

    // Data
    private GalleryAdapter photoAdapter;
    private final PhotoCaptureProvider imageProvider;
    /**
     * Photo whose capture intent is in flight; set just before the intent is issued and cleared
     * when onActivityResult consumes it, so at most one capture is tracked at a time.
     */
    private CapturedPhoto pendingPhoto;
    /**
     * Upper bound checked before each capture; the builder defaults it to Integer.MAX_VALUE.
     */
    private int maxPhotos;
    private String deleteTitle;
    private String deleteMessage;
    private String positiveLabel;
    private String negativeLabel;

    // Listeners
    private PhotoDeleteListener deletePhotoListener;
    private PhotoCapturedListener photoCapturedListener;
    private CaptureLauncher captureLauncher;


    public PhotoGalleryView(
            @NonNull Activity activity,
            @IdRes int id,
            @NonNull View containerView,
            @DrawableRes Integer backgroundResId,
            @IdRes int titleId,
            @IdRes int galleryId,
            @IdRes int emptyId,
            @IdRes int capturePhotoId,
            @Nullable String titleText,
            @NonNull String deleteTitle,
            @NonNull String deleteMessage,
            @NonNull String positiveLabel,
            @NonNull String negativeLabel,
            @NonNull List<ItemIdentifier> photos,
            int maxPhotos,
            @NonNull PhotoCaptureProvider imageProvider,
            boolean captureOnContainerClick,
            @NonNull final PhotoLimitListener photoLimitListener,
            @NonNull final PhotoDeleteListener deletePhotoListener,
            @NonNull final PhotoCapturedListener photoCapturedListener,
            @NonNull CaptureLauncher captureLauncher
    ) {

        super(activity, id, containerView, BaseCardView.Padding.of(backgroundResId), titleId, titleText); // Title

        Log.d(getTag(), "Constructing photo dynamic view");

        // Set up the views
        this.containerView = containerView;
        // Each lookup must find a view in the container, otherwise the checks below throw
        // IllegalArgumentException.
        this.galleryView = (ExpandableHeightGridView) containerView.findViewById(galleryId);
        this.emptyView = (LinearLayout) containerView.findViewById(emptyId);
        this.capturePhotoButton = (ImageButton) containerView.findViewById(capturePhotoId);

        this.imageProvider = imageProvider;
        this.maxPhotos = maxPhotos;
        this.deleteTitle = deleteTitle;
        this.deleteMessage = deleteMessage;
        this.positiveLabel = positiveLabel;
        this.negativeLabel = negativeLabel;
        this.deletePhotoListener = deletePhotoListener;
        this.photoCapturedListener = photoCapturedListener;
        this.captureLauncher = captureLauncher;

        if (containerView == null) {
            throw new IllegalArgumentException("containerView must not be null");
        }

        if (galleryView == null) {
            throw new IllegalArgumentException("galleryGridView must not be null");
        }

        if (emptyView == null) {
            throw new IllegalArgumentException("galleryEmptyLinearLayout must not be null");
        }

        if (capturePhotoButton == null) {
            throw new IllegalArgumentException("capturePhotoImageButton must not be null");
        }

        if (imageProvider == null) {
            throw new IllegalArgumentException("imageProvider must not be null");
        }

        if (deletePhotoListener == null) {
            throw new IllegalArgumentException("deletePhotoListener must not be null");
        }

        // With no launcher supplied, a default one ignores its arguments and runs
        // launchCaptureIntent, which reads intentListener itself.
        if (captureLauncher == null) {
           this.captureLauncher = new CaptureLauncher() {
               @Override
               public void launch(int id, @NonNull StartIntentListener startIntentListener) {
                   // Default capture launcher
                   launchCaptureIntent();
               }
           };
        }

        // Initialise the gallery
        galleryView.setExpanded(true);
        galleryView.setClickable(true);
        galleryView.setEmptyView(emptyView);

        // Configure the capture photo button
        capturePhotoButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int photoCount = photoAdapter.getCount();

                        // Check we can add another photo
                        if (photoCount >= PhotoGalleryView.this.maxPhotos) {
                            Log.d(getTag(), String.format("Maximum number of photos reached (%d of %d). Can't take photo", photoCount, maxPhotos));
                            photoLimitListener.onLimitReached(id, photoCount, maxPhotos);
                        } else {
                            // intentListener is the inherited listener and is passed on as it
                            // stands, so a custom launcher may receive null.
                            PhotoGalleryView.this.captureLauncher.launch(id, intentListener);
                        }
                    }
                });

        // The whole card then acts as the capture button, going through the same limit check via
        // callOnClick.
        if (captureOnContainerClick) {
            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    capturePhotoButton.callOnClick();
                }
            });
        }

        setupGallery(photos);
    }

    private String getTag() {
        return tag;
    }

    /**
     * Launch the photo capture intent
     */
    private void launchCaptureIntent() {

        Log.v(getTag(), "Creating photo capture intent");

        // Without a listener no intent can be started, so pendingPhoto is left unchanged and the
        // click does nothing beyond the warning.
        if (this.intentListener == null) {
            Log.w(getTag(), "startIntentListener null, unable to issue intent");
            return;
        }

        // Get a new empty file
        this.pendingPhoto = imageProvider.createPhoto();
        // Issue the capture intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its image to the provider's uri rather than returning it in the result
        // intent, which is why onActivityResult works from the stored pendingPhoto and ignores the
        // intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pendingPhoto.uri);
        intentListener.onStartIntent(id, intent);
    }

    /**
     * Hook up the gallery
     **/
    private void setupGallery(@NonNull List<ItemIdentifier> photos) {

        if (photos == null) {
            throw new IllegalArgumentException("photos must not be null");
        }

        // The adapter is built over the given photos list, and tapping an item asks for
        // confirmation before deleting it.
        photoAdapter = new GalleryAdapter(activity, galleryView.getId(), photos,
                new GalleryAdapter.ItemClickListener() { // Delete photo
                    @Override
                    public void onItemClick(final ItemIdentifier item) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setIcon(android.R.drawable.ic_dialog_info);
                        builder.setTitle(deleteTitle);
                        builder.setMessage(deleteMessage);

                        // 'Yes' deleting
                        builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // The UUID is read before removal so the listener still receives
                                // it once the item has left the adapter.
                                UUID photoUUID = item.getId();

                                // Remove from adapter, this will remove it from the gallery
                                photoAdapter.remove(item);

                                // Notify the delete listener
                                deletePhotoListener.onPhotoDeleted(id, photoUUID);
                            }
                        });

                        // Abort deleting
                        builder.setNegativeButton(negativeLabel, null);

                        // Show dialog
                        builder.create().show();
                    }
                }
        );

        galleryView.setAdapter(photoAdapter);
    }

    @Override // ActivityResultListener
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.v(getTag(), String.format("Handling capture photo result %d", resultCode));
        // With no capture pending the result is not for this view, so false lets another listener
        // take it; requestCode is not checked.
        if (pendingPhoto == null) {
            return false;
        }
        CapturedPhoto capturedPhoto = pendingPhoto;
        // Cleared before resultCode is checked, so a cancelled or failed capture is dropped and
        // the next capture starts fresh; true is still returned because the pending capture was
        // consumed.
        pendingPhoto = null;
        if (resultCode == Activity.RESULT_OK) {
            // Just add it
            photoAdapter.add(new ItemIdentifier(capturedPhoto.id, capturedPhoto.path));

            this.photoCapturedListener.onPhotoCaptured(id, capturedPhoto);
        }
        return true;
    }

    @Override
    public void setItemVisibility(int visibility, boolean isVisible) {
        super.setItemVisibility(visibility, isVisible); // Set super visibility
        // Hiding the card clears the adapter without calling deletePhotoListener, so no delete
        // notifications are sent for the removed items.
        if (!isVisible) {
            // Remove items from adapter
            photoAdapter.clear();
        }
    }

    public static class PhotoGalleryViewBuilder extends BaseBuilder<PhotoGalleryView> {
        private String label;
        private PhotoCaptureProvider imageProvider;
        private PhotoLimitListener photoLimitListener;
        private PhotoDeleteListener deletePhotoListener;
        private PhotoCapturedListener photoCapturedListener;
        private CaptureLauncher captureLauncher;
        private List<ItemIdentifier> photos;
        /**
         * Effectively unlimited unless setMaxPhotos is called.
         */
        private int maxPhotos = Integer.MAX_VALUE;

        private int titleId;
        private int galleryId;
        private int emptyId;
        private int captureButtonId;

        private String deleteTitle;
        private String deleteMessage;
        private String positiveLabel;
        private String negativeLabel;

        private boolean captureOnContainerClick;


        public PhotoGalleryViewBuilder(Activity activity, @IdRes int viewId, @NonNull View containerView) {
            super(activity, viewId, containerView);
        }

        /**
         * Build the {@link PhotoGalleryView}
         *
         * @return the new view
         */
        public PhotoGalleryView build() {

            // Set defaults for private vars
            if (this.titleId == 0)
                this.titleId = R.id.title;

            // Zero means no id was given, so each unset id falls back to the library's default
            // resource id.
            if (this.galleryId == 0)
                this.galleryId = R.id.gallery;

            if (this.emptyId == 0)
                this.emptyId = R.id.gallery_empty;

            if (this.captureButtonId == 0)
                this.captureButtonId = R.id.capture_photo;

            // Modal title, message, positive and negative labels
            if (TextUtils.isEmpty(deleteTitle)) {
                // Null or empty dialog strings are replaced with resource strings before the view
                // is built.
                deleteTitle = activity.getResources().getString(R.string.photogallery_dialog_delete_photo_title);
            }

            if (TextUtils.isEmpty(deleteMessage)) {
                deleteMessage = activity.getResources().getString(R.string.photogallery_dialog_delete_photo_message);
            }

            if (TextUtils.isEmpty(positiveLabel)) {
                positiveLabel = activity.getResources().getString(R.string.action_yes);
            }

            if (TextUtils.isEmpty(negativeLabel)) {
                negativeLabel = activity.getResources().getString(R.string.action_no);
            }

            // Values not set on the builder pass through as null; a null photos list,
            // imageProvider or deletePhotoListener makes the constructor throw
            // IllegalArgumentException. No setter here assigns captureLauncher, so it arrives as
            // null and the view uses its default launcher.
            return new PhotoGalleryView(
                    activity,
                    this.viewId,
                    this.containerView,
                    this.backgroundResId,
                    this.titleId,
                    this.galleryId,
                    this.emptyId,
                    this.captureButtonId,
                    this.label,
                    this.deleteTitle,
                    this.deleteMessage,
                    this.positiveLabel,
                    this.negativeLabel,
                    this.photos,
                    this.maxPhotos,
                    this.imageProvider,
                    this.captureOnContainerClick,
                    this.photoLimitListener,
                    this.deletePhotoListener,
                    this.photoCapturedListener,
                    captureLauncher
            );
        }

        /**
         * When true, clicks anywhere on the container also start a capture, subject to the photo
         * limit.
         */
        public PhotoGalleryViewBuilder setCaptureOnContainerClick(boolean captureOnContainerClick) {
            this.captureOnContainerClick = captureOnContainerClick;
            return this;
        }

        public PhotoGalleryViewBuilder setDeletePhotoListener(PhotoDeleteListener deletePhotoListener) {
            this.deletePhotoListener = deletePhotoListener;
            return this;
        }

        public PhotoGalleryViewBuilder setImageProvider(PhotoCaptureProvider imageProvider) {
            this.imageProvider = imageProvider;
            return this;
        }

        public PhotoGalleryViewBuilder setMaxPhotos(int maxPhotos) {
            this.maxPhotos = maxPhotos;
            return this;
        }

        public PhotoGalleryViewBuilder setPhotoLimitListener(PhotoLimitListener photoLimitListener) {
            this.photoLimitListener = photoLimitListener;
            return this;
        }

        public PhotoGalleryViewBuilder setPhotoCapturedListener(PhotoCapturedListener photoCapturedListener) {
            this.photoCapturedListener = photoCapturedListener;
            return this;
        }

        public PhotoGalleryViewBuilder setPhotos(List<ItemIdentifier> photos) {
            this.photos = photos;
            return this;
        }

        public PhotoGalleryViewBuilder setLabel(String label) {
            this.label = label;
            return this;
        }
    }
}
