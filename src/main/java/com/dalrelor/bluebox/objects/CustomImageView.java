/*
 * ImageView that draws its image clipped to a rounded rectangle covering the whole view, with one
 * corner radius shared by every instance.
 */
package com.dalrelor.bluebox.objects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {

    /**
     * Static, so one assignment changes the radius of every instance on its next draw; zero gives
     * square corners.
     */
    public static float cornerRadius;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        try {
            // Clip the image to a rounded rectangle
            Path clipPath = new Path();
            RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
        } catch (Exception e) {
            // If anything in the clipped draw throws, super.onDraw runs again on the same canvas
            // as a fallback.
            super.onDraw(canvas);
        }
    }
}
