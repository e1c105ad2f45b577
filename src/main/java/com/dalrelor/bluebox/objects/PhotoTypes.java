package com.dalrelor.bluebox.objects;

import android.content.Context;

import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.WeldType;

import java.util.Arrays;
import java.util.Collection;

/**
 * The photo types of a job. A type's code is also its capture stage (the camera's index for it)
 * and its position in the photo list; 47 is the live inspection photo, which is not one of the
 * standard photos.
 */
public class PhotoTypes {
    public static final int PREPARATION = 0;
    public static final int SCRAPING = 1;
    public static final int CLAMPING = 2;
    public static final int COMPLETE = 3;
    public static final int EXTRA = 4;
    public static final int LIVE_INSPECTION = 47;

    /**
     * The name used in photo file names, e.g. "Scraping" for photo_scraping.jpg.
     */
    public static String getTypeName(int type) {
        switch (type) {
            case PREPARATION: return "Preparation";
            case SCRAPING: return "Scraping";
            case CLAMPING: return "Clamping";
            case COMPLETE: return "Complete";
            case EXTRA: return "Extra";
            case LIVE_INSPECTION: return "LiveInspection";
            default: return "Type" + type;
        }
    }

    public static String getTitle(Context context, int type) {
        switch (type) {
            case PREPARATION: return context.getString(R.string.photo_type_preparation);
            case SCRAPING: return context.getString(R.string.photo_type_scraping);
            case CLAMPING: return context.getString(R.string.photo_type_clamping);
            case COMPLETE: return context.getString(R.string.photo_type_complete);
            case EXTRA: return context.getString(R.string.photo_type_extra);
            case LIVE_INSPECTION: return context.getString(R.string.photo_type_live_inspection);
            default: return getTypeName(type);
        }
    }

    public static int getCaptureIndex(int type) {
        return type;
    }

    public static int toCaptureStage(int type) {
        return type;
    }

    public static int fromCaptureStage(int captureStage) {
        return captureStage;
    }

    /**
     * Extra and live inspection photos may be taken more than once; a new photo of any other type
     * replaces the older one.
     */
    public static boolean allowsMultiple(int type) {
        return type == EXTRA || type == LIVE_INSPECTION;
    }

    /**
     * The standard capture stages of a weld type, in capture order.
     */
    public static Collection<Integer> captureStagesFor(WeldType weldType) {
        if (weldType == WeldType.Buttfusion) {
            return Arrays.asList(PREPARATION, CLAMPING, COMPLETE);
        }
        return Arrays.asList(PREPARATION, SCRAPING, CLAMPING, COMPLETE);
    }
}
