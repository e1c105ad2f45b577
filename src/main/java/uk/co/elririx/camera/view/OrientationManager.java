/*
 * Turns raw device rotation angles delivered by OrientationEventListener into four screen
 * orientations and notifies registered listeners only when the band changes, passing both the new
 * and the previous value. Both fields start at PORTRAIT, so the first reported change always names
 * PORTRAIT as the previous orientation. Static helpers convert between these orientations and EXIF
 * orientation tags, give a rotation in degrees for a configuration, and look up how far a view
 * should turn when moving between two orientations.
 */
package uk.co.elririx.camera.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.ExifInterface;
import android.view.OrientationEventListener;

import java.util.ArrayList;
import java.util.List;

public class OrientationManager extends OrientationEventListener {
    private List<OrientationChangeListener> listeners;
    private ScreenOrientation orientation;
    private ScreenOrientation previousOrientation;

    public OrientationManager(Activity context, int rate) {
        this(context, rate, null);
    }

    /**
     * The listener argument may be null, in which case the list starts empty; readings only arrive
     * once the inherited enable is called.
     */
    private OrientationManager(Activity context, int rate, OrientationChangeListener listener) {
        super(context, rate);

        this.listeners = new ArrayList<>();

        if (listener != null) {
            addListener(listener);
        }

        this.orientation = ScreenOrientation.PORTRAIT;
        this.previousOrientation = orientation;
    }

    /**
     * LANDSCAPE maps to the 270 tag and REVERSED_LANDSCAPE to the 90 tag; fromExifOrientation is
     * the exact inverse. A null argument fails in the switch with NullPointerException before the
     * default branch.
     */
    public static int toExifOrientation(ScreenOrientation orientation) {
        switch (orientation) {
            case PORTRAIT:
                return ExifInterface.ORIENTATION_NORMAL;
            case REVERSED_PORTRAIT:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case LANDSCAPE:
                return ExifInterface.ORIENTATION_ROTATE_270;
            case REVERSED_LANDSCAPE:
                return ExifInterface.ORIENTATION_ROTATE_90;
            default:
                throw new IllegalArgumentException(String.format("Orientation %s unknown", orientation.toString()));
        }
    }

    /**
     * A landscape configuration adds 90 without wrapping: LANDSCAPE then gives 360 and
     * REVERSED_PORTRAIT 270; any other configuration value uses the base degrees.
     */
    public static int getRotationDegrees(int configOrientation, ScreenOrientation orientation) {
        int rotationDegrees;
        switch (orientation) {
            case PORTRAIT:
                rotationDegrees = 0;
                break;
            case REVERSED_PORTRAIT:
                rotationDegrees = 180;
                break;
            case REVERSED_LANDSCAPE:
                rotationDegrees = 90;
                break;
            case LANDSCAPE:
                rotationDegrees = 270;
                break;
            default:
                throw new IllegalArgumentException(String.format("Orientation %s unknown", orientation.toString()));
        }

        if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            rotationDegrees = 90 + rotationDegrees;
        }

        return rotationDegrees;
    }

    public static ScreenOrientation fromExifOrientation(int exifOrientation) {
        ScreenOrientation orientation;
        // Only the four rotation tags are accepted; flipped, transposed or undefined tags throw
        // IllegalArgumentException.
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                orientation = ScreenOrientation.PORTRAIT;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                orientation = ScreenOrientation.REVERSED_PORTRAIT;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                orientation = ScreenOrientation.REVERSED_LANDSCAPE;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                orientation = ScreenOrientation.LANDSCAPE;
                break;
            default:
                throw new IllegalArgumentException(String.format("exifOrientation %d unknown", exifOrientation));
        }

        return orientation;
    }

    /**
     * Table lookup keyed by configuration, previous group and new orientation; every pair not
     * listed gives 0, as does any configuration other than portrait or landscape. Example:
     * landscape configuration, previous LANDSCAPE, new PORTRAIT gives -90. A null previous or new
     * orientation in a listed configuration throws NullPointerException.
     */
    public static int getDisplayRotation(int configOrientation, ScreenOrientation screenOrientation, ScreenOrientation previousOrientation) {
        int rotation = 0;

        switch (configOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // Portrait configuration: from either portrait, LANDSCAPE gives 90 and
                // REVERSED_LANDSCAPE -90; from either landscape, only REVERSED_PORTRAIT turns, by
                // 180.
                switch (previousOrientation) {
                    case PORTRAIT:
                    case REVERSED_PORTRAIT:
                        switch (screenOrientation) {
                            case PORTRAIT:
                                break;
                            case REVERSED_LANDSCAPE:
                                rotation = -90;

                                break;
                            case REVERSED_PORTRAIT:
                                break;
                            case LANDSCAPE:
                                rotation = 90;
                                break;
                        }
                        break;
                    case LANDSCAPE:
                    case REVERSED_LANDSCAPE:
                        switch (screenOrientation) {
                            case PORTRAIT:
                                break;
                            case REVERSED_LANDSCAPE:
                                break;
                            case REVERSED_PORTRAIT:
                                rotation = 180;
                                break;
                            case LANDSCAPE:
                                break;
                        }
                        break;
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // Landscape configuration: from either portrait, only REVERSED_LANDSCAPE turns, by
                // -180; from either landscape, PORTRAIT gives -90 and REVERSED_PORTRAIT 90.
                switch (previousOrientation) {
                    case PORTRAIT:
                    case REVERSED_PORTRAIT:
                        switch (screenOrientation) {
                            case PORTRAIT:
                                break;
                            case REVERSED_LANDSCAPE:
                                rotation = -180;
                                break;
                            case REVERSED_PORTRAIT:
                                break;
                            case LANDSCAPE:
                                break;
                        }
                        break;
                    case REVERSED_LANDSCAPE:
                    case LANDSCAPE:
                        switch (screenOrientation) {
                            case PORTRAIT:
                                rotation = -90;
                                break;
                            case REVERSED_LANDSCAPE:
                                break;
                            case REVERSED_PORTRAIT:
                                rotation = 90;
                                break;
                            case LANDSCAPE:
                                break;
                        }
                        break;
                }
                break;
        }

        return rotation;
    }

    private void notifyListeners() {
        if (listeners == null) {
            return;
        }

        for (OrientationChangeListener listener : listeners) {
            // Null entries added through addListener are skipped rather than called.
            if (listener != null) {
                listener.onScreenOrientationChanged(orientation, previousOrientation);
            }
        }
    }

    public void addListener(OrientationChangeListener listener) {
        // Duplicates are kept, so a listener added twice is notified twice per change.
        listeners.add(listener);
    }

    public ScreenOrientation getOrientation() {
        return orientation;
    }

    public void removeListener(OrientationChangeListener listener) {
        // Removes only the first matching registration; absent listeners are ignored.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onOrientationChanged(int rotation) {
        // ORIENTATION_UNKNOWN arrives when the device lies near flat; the current orientation is
        // kept unchanged.
        if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }

        ScreenOrientation orientation;

        // Shared boundaries go to the earlier branch: 140 is REVERSED_LANDSCAPE, 220
        // REVERSED_PORTRAIT and 300 LANDSCAPE, while 0 to 59 and 301 to 359 are PORTRAIT.
        if (rotation >= 60 && rotation <= 140) {
            orientation = ScreenOrientation.REVERSED_LANDSCAPE;
        } else if (rotation >= 140 && rotation <= 220) {
            orientation = ScreenOrientation.REVERSED_PORTRAIT;
        } else if (rotation >= 220 && rotation <= 300) {
            orientation = ScreenOrientation.LANDSCAPE;
        } else {
            orientation = ScreenOrientation.PORTRAIT;
        }

        // Previous is updated before current so listeners see the real transition; repeated
        // readings within one band send nothing.
        if (orientation != this.orientation) {
            this.previousOrientation = this.orientation;
            this.orientation = orientation;
            notifyListeners();
        }
    }

    public interface OrientationChangeListener {
        void onScreenOrientationChanged(ScreenOrientation orientation, ScreenOrientation previousOrientation);
    }

    public enum ScreenOrientation {
        REVERSED_LANDSCAPE, LANDSCAPE, PORTRAIT, REVERSED_PORTRAIT;

        /**
         * Each call builds a new mutable list, in the order PORTRAIT, REVERSED_PORTRAIT,
         * LANDSCAPE, REVERSED_LANDSCAPE, so callers may change it freely.
         */
        public static List<ScreenOrientation> ANY() {
            return new ArrayList<ScreenOrientation>() {{
                add(PORTRAIT);
                add(REVERSED_PORTRAIT);
                add(LANDSCAPE);
                add(REVERSED_LANDSCAPE);
            }};
        }

        public static List<ScreenOrientation> ANY_LANDSCAPE() {
            return new ArrayList<ScreenOrientation>() {{
                add(LANDSCAPE);
                add(REVERSED_LANDSCAPE);
            }};
        }

        public static List<ScreenOrientation> ANY_PORTRAIT() {
            return new ArrayList<ScreenOrientation>() {{
                add(PORTRAIT);
                add(REVERSED_PORTRAIT);
            }};
        }
    }
}
