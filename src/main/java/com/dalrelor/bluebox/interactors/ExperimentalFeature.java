/*
 * Lists experimental features, each carrying a fixed key string and a human-readable name. The key
 * comes from the constructor, and the name comes from a switch over the constant.
 */
package com.dalrelor.bluebox.interactors;

import kotlin.NoWhenBranchMatchedException;

/**
 * Provides string keys / IDs for experimental features.
 */
public enum ExperimentalFeature {
    /**
     * Dummy placeholder value
     */
    DUMMY_DELETE_ME("dummy_key_just_here_to_be_a_placeholder_you_can_delete_when_using_actual_flags"),
    MACHINE_LEARNING_TIMEOUT("machineLearningTimeout"),
    BLURRY_PHOTO_DETECTION_THRESHOLD("blurryPhotoDetectionThreshold"),
    FORCE_PHOTO_ORIENTATION("forcePhotoOrientation"),
    SHOW_AI_RESULTS_AS_LABELLED_PHOTOS("showAiResultsAsLabelledPhotos")
    ;

    private final String featureKeyName;

    ExperimentalFeature(String featureKeyName) {
        this.featureKeyName = featureKeyName;
    }

    public final String getFeatureKeyName() {
        return featureKeyName;
    }

    /**
     * DUMMY_DELETE_ME has an empty display name. The default branch throws Kotlin's
     * NoWhenBranchMatchedException and is reached only by a constant that has no case here.
     */
    public final String displayName() {
        switch (this) {
            case DUMMY_DELETE_ME:
                return "";
            case MACHINE_LEARNING_TIMEOUT:
                return "Machine learning timeout";
            case BLURRY_PHOTO_DETECTION_THRESHOLD:
                return "Blurry photo detection threshold";
            case FORCE_PHOTO_ORIENTATION:
                return "Force photo orientation";
            case SHOW_AI_RESULTS_AS_LABELLED_PHOTOS:
                return "Show AI results as labelled photos";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
