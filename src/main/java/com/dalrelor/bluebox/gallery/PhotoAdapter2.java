/*
 * Shows one row per photo slot, each with a thumbnail or a not-loaded placeholder, plus a separate
 * footer with two buttons. Rows and footer report through PhotoActions. A tap on an empty slot
 * asks for action on that list position. A tap on a loaded thumbnail opens a zoomable dialog whose
 * capture button asks for action on the photo's index. The footer buttons send index 4 or a close,
 * and WeldSettings decides both button labels. The footer buttons exist only after inflateFooter
 * has run, which the constructor does.
 */
package com.dalrelor.bluebox.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.WeldType;
import com.dalrelor.bluebox.objects.CustomImageView;
import com.dalrelor.bluebox.objects.PhotoTypes;
import com.dalrelor.bluebox.objects.Photo;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoAdapter2 extends ArrayAdapter<Photo>
{

    public interface WeldSettings
    {
        boolean isFinished();
        WeldType getWeldType();
    }

    private static class PhotoHolder
    {
        CustomImageView image;
    }

    public interface PhotoActions {
        void onClose();
        void onAction(int index);
    }

    private Activity activity;
    private PhotoActions listener;
    private WeldSettings settings;

    /**
     * Set by inflateFooter, and left null if the footer layout lacks either button. The button
     * methods below call through these fields directly.
     */
    private View footer = null;
    private Button primaryButton = null;
    private Button secondaryButton = null;

    public PhotoAdapter2(Activity activity, PhotoActions listener, WeldSettings settings)
    {
        super(activity, R.layout.photo_item);

        this.activity = activity;
        this.listener = listener;
        this.settings = settings;
        inflateFooter();
    }

    /**
     * The capture button reports the slot type rather than the list position. Close only dismisses
     * the dialog.
     */
    private AlertDialog buildDialog(View source, final int type)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(PhotoTypes.getTitle(activity, type));
        builder.setPositiveButton(R.string.dialog_capture_photo, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onAction(type);
            }
        }).setNegativeButton(R.string.close, null)
        .setView(source);

        return builder.create();
    }

    private void inflateFooter()
    {
        View view = activity.getLayoutInflater().inflate(R.layout.device_footer, null);

        // Each button is looked up and stored before the null check. A missing one stops setup and
        // leaves footer as it was, which is null on the first call.
        if( (secondaryButton = view.findViewById(R.id.device_footer_secondary)) == null ) return;
        if( (primaryButton = view.findViewById(R.id.device_footer_primary)) == null ) return;

        // WeldType.Buttfusion gives the primary button the end-joint label; every other weld type
        // gets the end-coupling label.
        if( settings.getWeldType() == WeldType.Buttfusion )
        {
            this.primaryButton.setText(this.getContext().getString(R.string.button_label_end_joint));
        } else {
            this.primaryButton.setText(this.getContext().getString(R.string.button_label_end_coupling));
        }

        primaryButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(4);
            }
        });

        secondaryButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });

        this.footer = view;
    }

    private View newPhotoView(ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.photo_item, parent, false);

        PhotoHolder photoHolder = new PhotoHolder();
        photoHolder.image = (CustomImageView)view.findViewById(R.id.photo_item_image);
        view.setTag(photoHolder);

        return view;
    }

    /**
     * The photo's URL is converted to a URI for the PhotoView. Any exception while building,
     * loading or showing the dialog is replaced by an error dialog.
     */
    private void showPhoto(final Photo photo)
    {
        try
        {
            View view = activity.getLayoutInflater().inflate(R.layout.image_dialog, null);

            final PhotoView photoView = view.findViewById(R.id.image_view);
            Uri uri = Uri.parse(photo.toUrl().toURI().toString());
            photoView.setImageURI(uri);

            AlertDialog dialog = buildDialog(view, photo.getIndex());
            dialog.show();

        } catch (Exception ex )
        {
            new AlertDialog.Builder(this.getContext())
                .setTitle(R.string.error_view_photo_title)
                .setMessage(R.string.error_view_photo_message)
                .create().show();
        }
    }

    /**
     * A null bitmap hides the image but keeps its space, and removes click handling so an empty
     * slot cannot open the viewer.
     */
    private void bindImage(View view, Bitmap bitmap, View.OnClickListener listener)
    {
        ImageView imageView = ((PhotoHolder)view.getTag()).image;
        boolean hasBitmap = bitmap != null;
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(!hasBitmap ? View.INVISIBLE : View.VISIBLE );
        imageView.setClickable(hasBitmap);
        imageView.setOnClickListener(!hasBitmap ? null : listener);
    }

    private void bindTitle(View view, int index )
    {
        String title = PhotoTypes.getTitle(activity, index);
        TextView titleView = (TextView)view.findViewById(R.id.photo_item_title);
        titleView.setText(title);
    }

    /**
     * Loaded and empty slots get opposite wiring. With a bitmap, the image opens the viewer and
     * the container has no listener. Without one, the placeholder shows and the container reports
     * its list position.
     */
    private void bindItem(final int position, View view)
    {
        final Photo photo = getItem(position);
        Bitmap bitmap = photo.loadBitmap();
        boolean hasBitmap = bitmap != null;

        TextView notLoadedView = view.findViewById(R.id.photo_item_not_loaded);
        LinearLayout container = view.findViewById(R.id.photo_item_container);
        TextView captionView = view.findViewById(R.id.photo_item_caption);

        bindImage(view, photo.loadBitmap(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoto(photo);
            }
        });

        notLoadedView.setVisibility(hasBitmap ? View.INVISIBLE : View.VISIBLE);
        captionView.setVisibility(!hasBitmap ? View.INVISIBLE : View.VISIBLE);

        container.setOnClickListener(!hasBitmap ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(position);
            }
        } : null);

        bindTitle(view, photo.getIndex());
    }

    public void disablePrimary() { setPrimaryEnabled(false); }

    public void setPrimaryEnabled(boolean enabled)
    {
        this.primaryButton.setEnabled(enabled);
    }

    public void enablePrimary() { setPrimaryEnabled(true); }

    public void setSecondaryEnabled(boolean enabled)
    {
        // A disabled secondary button is dimmed to 60% opacity, while the primary button changes
        // only its enabled state.
        secondaryButton.setAlpha(enabled ? 1.0f : 0.6f );
        secondaryButton.setEnabled(enabled);
    }


    public View getFooter()
    {
        return footer;
    }

    /**
     * Inflates a fresh footer with labels and listeners rebuilt from the current settings. The new
     * view is only returned, not attached here.
     */
    public View refreshFooter()
    {
        inflateFooter();
        return getFooter();
    }

    /**
     * Picks the finish or save label from isFinished, and also disables the primary button.
     */
    public void updateSecondaryLabel()
    {
        if( settings.isFinished() )
        {
            secondaryButton.setText(R.string.dialog_photo_finish);
        } else {
            secondaryButton.setText(R.string.dialog_photo_save);
        }
        disablePrimary();
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        // Only new rows are inflated; every row, new or recycled, is fully rebound.
        if( view == null ) {
            view = newPhotoView(parent);
        }

        bindItem(position, view);

        return view;
    }


}
