package com.dalrelor.bluebox.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dalrelor.bluebox.objects.DetectedCoordinates;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxHighlightHelper {

    /**
     * Draw detected bounding boxes and their labels on a copy of an image.
     *
     * @param original a bitmap of the full image file
     * @param detectedFaces a list of all detected bounding boxes
     * @param boxColors a list of box colours
     * @param labelPadding how much padding around the labels
     * @param boxPaint the box paint object
     * @param textPaint the label paint object
     * @param alpha the label background alpha
     * @param textBgColor the label text colour
     * @return a bitmap with the bounding boxes drawn
     */
    public static Bitmap drawHighlights(final Bitmap original,
                                        final Iterable<DetectedCoordinates> detectedFaces,
                                        final List<Integer> boxColors,
                                        final int labelPadding,
                                        final Paint boxPaint,
                                        final Paint textPaint,
                                        final int alpha,
                                        final int textBgColor) {

        // The copy is mutable, so drawing never touches the caller's bitmap.
        Bitmap returnBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(returnBitmap);

        // boxColors needs at least one entry per detected box, in the same order.
        int i = 0;
        for(DetectedCoordinates detection : detectedFaces) {
            boxPaint.setColor(boxColors.get(i));
            canvas.drawRect(detection.coordinates.getRect(), boxPaint);
            i++;
        }
        // All boxes are drawn before any label, so no box is drawn over an earlier label.
        // detectedFaces must allow being iterated twice.
        i = 0;
        for(DetectedCoordinates detection : detectedFaces) {
            Integer boxColor = boxColors.get(i);
            textPaint.setColor(boxColor);
            drawLabel(canvas, labelPadding, textPaint, boxColor, alpha, textBgColor, 255, detection);
            i++;
        }

        return returnBitmap;
    }

    /**
     * Writes the shortened text back into face.text and leaves paint set to the text colour and
     * alpha.
     */
    private static void drawLabel(final Canvas canvas, final int letterSpacing, final Paint paint, final int boxColor, final int boxAlpha, final int textColor, final int textAlpha, final DetectedCoordinates face) {
        Rect boxRect = face.coordinates.getRect();
        // Rounds the stroke width up, so the label lines up with the outer edge of the box stroke.
        int strokeOffset = (int) Math.round(paint.getStrokeWidth() + 0.5);
        float validateWidth = paint.measureText(face.text);
        boolean shortenedText = false;
        // Shorten long labels on wide boxes until they fit, leaving room for an ellipsis.
        while (boxRect.width() > 200 && (validateWidth > boxRect.width()) && face.text.length() >= 5) {
            // Stops at 4 characters. After the first cut, the width is measured with the ellipsis
            // included.
            face.text = face.text.substring(0, face.text.length() - 1);
            shortenedText = true;
            validateWidth = paint.measureText(face.text + "\u2026");
        }
        if (shortenedText) {
            face.text = String.format("%s\u2026", face.text);
        }
        Rect textBounds = new Rect();
        paint.getTextBounds(face.text, 0, face.text.length(), textBounds);
        int textX = (boxRect.left - strokeOffset);
        // Places the label above the box, raised by letterSpacing.
        int textY = Math.round(boxRect.top - textBounds.height()) - letterSpacing;
        int textBgHeight = textBounds.height() + letterSpacing;
        float strokePadding = letterSpacing / 2.0f;

        // Moves the bounds to the text origin, then widens them into the label background by the
        // padding and stroke.
        textBounds.offset(1, -textBounds.top);
        textBounds.offset(textX, textY - (int)Math.round((paint.getStrokeWidth()/2) + 0.5));
        textBounds.top = textBounds.top - textBgHeight - (int) paint.getStrokeWidth();
        textBounds.bottom = textBounds.bottom + letterSpacing;
        textBounds.right = textBounds.right + letterSpacing;

        // Move the label below the box when there is no room above it.
        if (textY < textBgHeight) {
            textBounds.offsetTo(textBounds.left, boxRect.bottom);
        }

        // Background and text share one Paint, so colour and alpha are set again before each draw.
        paint.setColor(boxColor);
        paint.setAlpha(boxAlpha);
        canvas.drawRect(textBounds, paint);
        paint.setColor(textColor);
        paint.setAlpha(textAlpha);
        // Centres the text vertically in the background, using the font ascent and descent.
        float baseline = textBounds.top + ((textBounds.height() / 2.0f) - ((paint.descent() + paint.ascent()) / 2));
        canvas.drawText(face.text, textBounds.left + strokePadding, (int)Math.round(baseline + 0.5), paint);
    }

    /**
     * Overlays grouped by page number. Adding the same page again replaces its list; get returns
     * the live map.
     */
    public static class TextOverlayCollection implements Serializable {
        private final Map<Integer, ArrayList<DetectedCoordinates>> textOverlays = new HashMap<>();

        public TextOverlayCollection() {
        }

        public void add(Integer pageNumber, ArrayList<DetectedCoordinates> textOverlays) {
            this.textOverlays.put(pageNumber, textOverlays);
        }

        public Map<Integer, ArrayList<DetectedCoordinates>> get() {
            return this.textOverlays;
        }
    }
}
