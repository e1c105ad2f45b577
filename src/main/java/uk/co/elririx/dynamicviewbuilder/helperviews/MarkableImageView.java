/*
 * Draws a delete badge from a drawable resource near the image's bottom-right corner whenever the
 * view is checked, and redraws the view when setChecked changes that state.
 */
package uk.co.elririx.dynamicviewbuilder.helperviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import uk.co.controllpoint.dynamicviewmanager.R;

/**
 * An image view that allows you to programmatically mark the image as checked (e.g. show
 * a delete mark on it).
 */
public class MarkableImageView extends AppCompatImageView {
    public MarkableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts true, so the badge shows until setChecked(false) is called.
     */
    private boolean checked = true;
    private Bitmap deleteBitmap;

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            int leftPadding = 35;
            int topPadding = 35;

            // The bitmap is decoded on the first checked draw and cached for later draws.
            if (deleteBitmap == null)
                deleteBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_delete_photo);

            int bitmapWidth = deleteBitmap.getWidth();
            int bitmapHeight = deleteBitmap.getHeight();

            // Calculate bitmap position
            int bitmapX = (canvas.getWidth() - bitmapWidth / 2 - leftPadding);
            // Only half the bitmap size is subtracted. For example, a 200x200 canvas and a 60x60
            // bitmap put its top-left corner at 200 - 30 - 35 = 135, so it spans 135 to 195.
            int bitmapY = (canvas.getHeight() - bitmapHeight / 2 - topPadding);

            // Draw it
            canvas.drawBitmap(deleteBitmap, bitmapX, bitmapY, null);
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;

        // invalidate makes the framework call onDraw again, so the badge appears or vanishes.
        invalidate();
    }
}
