/*
 * Draws a camera framing guide: four corner brackets around a box centred in the view, a dashed
 * line across the box's middle, a crosshair at the centre and, when the highlight alpha is above
 * zero, a translucent black overlay outside the box. Colours, sizes, padding, aspect ratio and
 * dash pattern are read once from XML attributes and baked into paints in the constructor.
 * onSizeChanged turns the view size into paths, and onDraw strokes them, turned by 90 degrees
 * about the centre while the configuration is portrait.
 */
package uk.co.elririx.camera.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import uk.co.elririx.camera.R;
import uk.co.elririx.camera.util.FloatParser;

public class CameraGuideLines extends View {
    private Paint framePaint;
    private Paint overlayPaint;
    private Paint frameBorderPaint;
    private Paint centreLinePaint;
    private Paint crosshairPaint;
    private Paint crosshairBorderPaint;

    private int centreX;
    private int centreY;

    private int frameColour;
    private int frameBorderColour;
    private int centreLineColour;
    private int crosshairColour;
    private int crosshairBorderColour;

    private int frameCornerSize;
    private float frameStrokeWidth;
    private float frameBorderStrokeWidth;
    /**
     * Height of the box divided by its width; -1 when the attribute is absent.
     */
    private double frameAspectRatio;
    private float framePaddingHorizontal;
    /**
     * Alpha from 0 to 255 for the overlay; 0 skips the overlay entirely.
     */
    private int highlightAlpha;

    private int centreLineStrokeWidth;
    private int centreLinePadding;
    /**
     * Alternating on and off lengths in pixels; kept when no attributes are given at all.
     */
    private float[] centreLineDashIntervals = new float[]{40, 40};

    private int crosshairSize;
    private int crosshairBorderSize;
    private int crosshairStrokeWidth;
    private int crosshairBorderStrokeWidth;

    private Path guideAreaPath;
    private Path frameBorderPath;
    private Path framePath;
    private Path centreLinePath;
    private Path crosshairPath;
    private Path crosshairBorderPath;

    /**
     * Whole view rectangle with its origin at the top left, replaced on each size change.
     */
    private RectF bounds;


    private int orientation;

    public CameraGuideLines(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With no attributes every colour field stays 0, which is fully transparent, every size
        // stays 0, and highlightAlpha 0 leaves the overlay off.
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.CameraGuideLines,
                    0, 0);

            TypedArray d = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.CentreLineDashIntervals,
                    0, 0);

            try {
                // A missing colour falls back to opaque white.
                this.frameColour = a.getColor(R.styleable.CameraGuideLines_frameColour, Color.WHITE);
                this.frameBorderColour = a.getColor(R.styleable.CameraGuideLines_frameBorderColour, Color.WHITE);
                this.centreLineColour = a.getColor(R.styleable.CameraGuideLines_centreLineColour, Color.WHITE);
                this.crosshairColour = a.getColor(R.styleable.CameraGuideLines_crosshairColour, Color.WHITE);
                this.crosshairBorderColour = a.getColor(R.styleable.CameraGuideLines_crosshairBorderColour, Color.WHITE);

                // getDimensionPixelSize rounds to whole pixels even where the field is a float; -1
                // marks an absent size.
                this.frameCornerSize = a.getDimensionPixelSize(R.styleable.CameraGuideLines_frameCornerSize, -1);
                this.frameStrokeWidth = a.getDimensionPixelSize(R.styleable.CameraGuideLines_frameStrokeWidth, -1);
                this.frameBorderStrokeWidth = a.getDimensionPixelSize(R.styleable.CameraGuideLines_frameBorderStrokeWidth, -1);
                this.frameAspectRatio = a.getFloat(R.styleable.CameraGuideLines_frameHeightToWidthAspectRatio, -1);
                this.framePaddingHorizontal = a.getDimensionPixelSize(R.styleable.CameraGuideLines_framePaddingHorizontal, -1);

                this.highlightAlpha = a.getInteger(R.styleable.CameraGuideLines_highlightGuideAreaAlpha, 0);

                this.centreLineStrokeWidth = a.getDimensionPixelSize(R.styleable.CameraGuideLines_centreLineStrokeWidth, -1);
                this.centreLinePadding = a.getDimensionPixelSize(R.styleable.CameraGuideLines_centreLinePadding, -1);
                // The dash pattern lives in a separate styleable and names a string-array
                // resource, whose entries are parsed into floats.
                int intervalsRes = d.getResourceId(R.styleable.CentreLineDashIntervals_centreLineDashIntervals, -1);

                if (intervalsRes != -1) {
                    String[] intervals = getResources().getStringArray(intervalsRes);
                    this.centreLineDashIntervals = FloatParser.parseFloatArray(intervals);
                } else {
                    this.centreLineDashIntervals = new float[]{40, 40};
                }

                this.crosshairSize = a.getDimensionPixelSize(R.styleable.CameraGuideLines_crosshairSize, -1);
                this.crosshairBorderSize = a.getDimensionPixelSize(R.styleable.CameraGuideLines_crosshairBorderSize, -1);
                this.crosshairStrokeWidth = a.getDimensionPixelSize(R.styleable.CameraGuideLines_crosshairStrokeWidth, -1);
                this.crosshairBorderStrokeWidth = a.getDimensionPixelSize(R.styleable.CameraGuideLines_crosshairBorderStrokeWidth, -1);
            } finally {
                a.recycle();
                // Both arrays are recycled together, even if reading one attribute throws.
                d.recycle();
            }
        }

        initPaints();
    }

    /**
     * The line runs across the box at centreY, inset by the padding at each end; example: a box
     * from 60 to 1020 with padding 20 gives a line from 80 to 1000.
     */
    private Path createCentreLinePath(int boxLeft, int boxRight, int centreY, int centreLinePadding) {
        Path path = new Path();

        path.moveTo(boxLeft + centreLinePadding, centreY);
        path.lineTo(boxRight - centreLinePadding, centreY);

        return path;
    }

    /**
     * Builds four separate L-shaped corners, each starting with moveTo so no stroke links one
     * corner to the next. Example with corner size 40 at the top left (60, 720): from (60, 760) up
     * to (60, 720), then right to (100, 720).
     */
    private Path createFramePath(int boxLeft, int boxTop, int boxRight, int boxBottom, int frameCornerSize) {
        Path path = new Path();

        path.moveTo(boxLeft, boxTop + frameCornerSize);
        path.lineTo(boxLeft, boxTop);
        path.lineTo(boxLeft + frameCornerSize, boxTop);

        path.moveTo(boxRight - frameCornerSize, boxTop);
        path.lineTo(boxRight, boxTop);
        path.lineTo(boxRight, boxTop + frameCornerSize);

        path.moveTo(boxLeft, boxBottom - frameCornerSize);
        path.lineTo(boxLeft, boxBottom);
        path.lineTo(boxLeft + frameCornerSize, boxBottom);

        path.moveTo(boxRight - frameCornerSize, boxBottom);
        path.lineTo(boxRight, boxBottom);
        path.lineTo(boxRight, boxBottom - frameCornerSize);

        return path;
    }

    private Path createCrosshairPath(int centreX, int centreY, int crosshairSize) {
        // Math.round rounds halves up, so a size of 41 gives arms of 21 on each side of the
        // centre.
        int halfSize = (int) Math.round(crosshairSize / 2.0);

        Path path = new Path();

        path.moveTo(centreX - halfSize, centreY);
        path.lineTo(centreX + halfSize, centreY);

        path.moveTo(centreX, centreY - halfSize);
        path.lineTo(centreX, centreY + halfSize);

        return path;
    }

    /**
     * Same geometry as the frame; only the paint differs, and the border is drawn first so the
     * frame stroke lies over it.
     */
    private Path createFrameBorderPath(int boxLeft, int boxTop, int boxRight, int boxBottom, int frameCornerSize) {
        return createFramePath(boxLeft, boxTop, boxRight, boxBottom, frameCornerSize);
    }

    /**
     * Paints capture the attribute values once, so changing a colour or width field later has no
     * effect unless this runs again.
     */
    private void initPaints() {
        this.framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.framePaint.setAntiAlias(true);
        this.framePaint.setStyle(Paint.Style.STROKE);
        this.framePaint.setStrokeWidth(frameStrokeWidth);
        this.framePaint.setColor(frameColour);
        this.framePaint.setStrokeJoin(Paint.Join.MITER);

        this.overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.overlayPaint.setStyle(Paint.Style.FILL);
        this.overlayPaint.setColor(Color.BLACK);
        this.overlayPaint.setAlpha(highlightAlpha);

        this.frameBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.frameBorderPaint.setAntiAlias(true);
        this.frameBorderPaint.setStyle(Paint.Style.STROKE);
        this.frameBorderPaint.setStrokeWidth(frameBorderStrokeWidth);
        this.frameBorderPaint.setColor(frameBorderColour);
        this.frameBorderPaint.setStrokeJoin(Paint.Join.MITER);

        this.centreLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.centreLinePaint.setAntiAlias(true);
        this.centreLinePaint.setStyle(Paint.Style.STROKE);
        this.centreLinePaint.setStrokeWidth(centreLineStrokeWidth);
        this.centreLinePaint.setColor(centreLineColour);
        // DashPathEffect needs an even count of at least two intervals; phase 0 starts with the
        // first on segment.
        this.centreLinePaint.setPathEffect(new DashPathEffect(centreLineDashIntervals, 0));

        this.crosshairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.crosshairPaint.setAntiAlias(true);
        this.crosshairPaint.setStyle(Paint.Style.STROKE);
        this.crosshairPaint.setStrokeWidth(crosshairStrokeWidth);
        this.crosshairPaint.setColor(crosshairColour);

        this.crosshairBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.crosshairBorderPaint.setAntiAlias(true);
        this.crosshairBorderPaint.setStyle(Paint.Style.STROKE);
        this.crosshairBorderPaint.setStrokeWidth(crosshairBorderStrokeWidth);
        this.crosshairBorderPaint.setColor(crosshairBorderColour);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int currentOrientation = getResources().getConfiguration().orientation;
        // Only a portrait configuration turns the drawing; any other value, landscape included,
        // draws the paths as built.
        boolean isVertical = currentOrientation == Configuration.ORIENTATION_PORTRAIT;

        float angle;
        
        if (highlightAlpha > 0) {
            // rotate so the guide area is clipped out of the overlay in the current orientation,
            // then rotate back before filling the overlay

            float centreX = getWidth() / 2.0f;
            // Float centre of the view, shadowing the rounded fields, used as the pivot for the
            // overlay rotation.
            float centreY = getHeight() / 2.0f;
            // save pairs with the restore below, which drops both the rotation and the clip before
            // the guide itself is drawn.
            canvas.save();
            angle = isVertical ? 90.0f : 0.0f;
            canvas.rotate(angle, centreX, getHeight() / 2.0f);

            // clipOutPath exists only from API 26, so older releases express the same exclusion
            // with Region.Op.DIFFERENCE.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                canvas.clipPath(guideAreaPath, Region.Op.DIFFERENCE);
            } else {
                canvas.clipOutPath(guideAreaPath);
            }

            if (isVertical) {
                // The clip was fixed in the rotated frame when it was set, so turning back affects
                // only the rectangle: the overlay fills the unrotated view with the turned box cut
                // out.
                canvas.rotate(-90.0f, centreX, centreY);
            }

            canvas.drawRect(0, 0, getWidth(), getBottom(), overlayPaint);
            canvas.restore();
        }

        angle = isVertical ? 90.0f : 0.0f;
        // Pivots on the rounded centre fields; the guide paths must already exist, which requires
        // onSizeChanged to have run.
        canvas.rotate(angle, centreX, centreY);

        canvas.drawPath(frameBorderPath, frameBorderPaint);
        canvas.drawPath(framePath, framePaint);
        canvas.drawPath(centreLinePath, centreLinePaint);
        // The crosshair border is drawn before the crosshair for the same layering as the frame.
        canvas.drawPath(crosshairBorderPath, crosshairBorderPaint);
        canvas.drawPath(crosshairPath, crosshairPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        RectF bounds = this.bounds = new RectF(0, 0, w, h);

        // Worked example: w 1080, h 1920, padding 60, ratio 0.5 gives centre (540, 960), box left
        // 60 and right 1020, half height round(960 × 0.5 / 2) = 240, so top 720 and bottom 1200.
        this.centreX = (int) Math.round((bounds.right - bounds.left) / 2.0);
        this.centreY = (int) Math.round((bounds.bottom - bounds.top) / 2.0);

        int boxLeft = Math.round(bounds.left + framePaddingHorizontal);
        int boxRight = Math.round(bounds.right - framePaddingHorizontal);

        // height is half the box height, measured up and down from centreY.
        int height = (int) Math.round(((boxRight - boxLeft) * frameAspectRatio) / 2.0);
        int boxTop = Math.round(centreY - height);
        int boxBottom = Math.round(centreY + height);

        this.guideAreaPath = new Path();
        // Closed rectangle used only as the overlay's cut-out; the bracket paths below are open.
        this.guideAreaPath.addRect(boxLeft, boxTop, boxRight, boxBottom, Path.Direction.CCW);

        this.frameBorderPath = createFrameBorderPath(boxLeft, boxTop, boxRight, boxBottom, frameCornerSize);
        this.framePath = createFrameBorderPath(boxLeft, boxTop, boxRight, boxBottom, frameCornerSize);
        this.centreLinePath = createCentreLinePath(boxLeft, boxRight, centreY, centreLinePadding);
        // The border arms are longer by half the border size at each end: size 40 and border 10
        // give half lengths of 25 and 20.
        this.crosshairBorderPath = createCrosshairPath(centreX, centreY, crosshairSize + crosshairBorderSize);
        this.crosshairPath = createCrosshairPath(centreX, centreY, crosshairSize);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        this.invalidate();
    }
}
