/*
 * Wraps each observation from a status response as a list row carrying the server's translated
 * text, an optional local translation, its photos and a selection flag. fromObservations builds
 * the rows in input order through a caller-supplied Translator. Selection starts off and changes
 * only through toggleSelected and deselect.
 */
package com.dalrelor.bluebox.ViewModels;

import com.dalrelor.bluebox.CPLive.api.models.responses.CheckStatusResponse;

import java.util.ArrayList;
import java.util.List;

import java9.util.Optional;

public class ObservationItem {
    @FunctionalInterface
    public interface Translator {
        String translate(String observation);
    }

    private final String translated;
    private final Optional<String> translationOptional;
    private final boolean photosPresent;
    private boolean selected;
    private CheckStatusResponse.InspectionPhoto[] photos;

    public static List<ObservationItem> fromObservations(CheckStatusResponse.Observation[] observations, Translator translator) {
        final ArrayList<ObservationItem> ret = new ArrayList<>();
        for (CheckStatusResponse.Observation o : observations) {
            // The translator may return null; that becomes an empty Optional, which
            // getTranslationText turns into an empty string.
            final String translation = translator.translate(o.Observation);
            ret.add(new ObservationItem(o, Optional.ofNullable(translation)));
        }
        return ret;
    }

    private ObservationItem(CheckStatusResponse.Observation o, Optional<String> translationOptional) {
        this.translated = o.Translated;

        CheckStatusResponse.InspectionPhoto[] photos = o.Photos;
        // Photos must be non-null here, since length is read directly; an empty array marks the
        // row as having no photos.
        this.photosPresent = photos.length > 0;
        selected = false;
        this.photos = photos;
        this.translationOptional = translationOptional;
    }

    public String getTranslated() {
        return this.translated;
    }

    public String getTranslationText() {
        if (translationOptional.isEmpty()) {
            return "";
        }
        return translationOptional.get();
    }

    public CheckStatusResponse.InspectionPhoto[] getPhotos() {
        return photos;
    }

    public boolean hasPhotos() {
        return photosPresent;
    }

    public void deselect() {
        this.selected = false;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void toggleSelected() {
        this.selected = !this.selected;
    }
}
