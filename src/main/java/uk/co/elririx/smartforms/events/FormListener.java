/*
 * Receives form events: load, save and clear of a SmartForm, spinner selections, text edits, and
 * photo selection, deletion and change. Date-time picks arrive through the inherited picker
 * listener.
 */
package uk.co.elririx.smartforms.events;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import java.util.UUID;

import uk.co.elririx.dynamicviewbuilder.interfaces.DateTimePickerValueSelectedListener;
import uk.co.elririx.dynamicviewbuilder.views.PhotoGalleryView;
import uk.co.elririx.smartforms.model.ExpiringValue;
import uk.co.elririx.smartforms.model.SmartForm;
import uk.co.elririx.smartforms.model.SmartFormQuestion;
import ui.card.ItemIdentifier;

/**
 * Form event listener
 */

public interface FormListener extends DateTimePickerValueSelectedListener {

    void onFormLoaded(SmartForm form);
    void onSpinnerItemSelected(int viewId, AdapterView<?> parent, View view, int position, long rowId);
    void onFormSaved(SmartForm form);
    /**
     * Identifies the deleted photo by its file UUID, the same key PhotoMetaDataCollection.remove
     * uses.
     */
    void onPhotoDeleted(SmartForm form, SmartFormQuestion question, UUID fileUUID);
    void onPhotosChanged(SmartFormQuestion question, List<ItemIdentifier> identifiers, ExpiringValue exportPhotos);

    void onFormCleared(SmartForm form);

    void onPhotoSelected(SmartForm form, final SmartFormQuestion question, PhotoGalleryView.CapturedPhoto photo);

    /**
     * Takes a position and the edited text rather than a form or question.
     */
    void onTextChanged(int position, Editable s);

}
