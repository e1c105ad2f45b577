/*
 * Supplies photos for photo questions through the PhotoGalleryView capture provider contract. It
 * adds removal by file UUID, listing as ItemIdentifier values and a dialog for a captured photo.
 */
package uk.co.elririx.smartforms.events;

import java.util.List;
import java.util.UUID;

import uk.co.elririx.dynamicviewbuilder.views.PhotoGalleryView;
import uk.co.elririx.smartforms.model.ExpiringValue;
import uk.co.elririx.smartforms.model.SmartForm;
import uk.co.elririx.smartforms.model.SmartFormQuestion;
import ui.card.ItemIdentifier;

/**
 * A Photo Provider for form questions using the PhotoGalleryView control.
 */
@SuppressWarnings("UnusedDeclaration")// API
public interface PhotoActions extends PhotoGalleryView.PhotoCaptureProvider {

    void onPhotoRemoved(SmartForm form, SmartFormQuestion question, UUID fileUUID);
    /**
     * Takes an ExpiringValue cache entry alongside the form and question;
     * PhotoMetaDataCollection.CreateFrom can unwrap such an entry to its stored value.
     */
    List<ItemIdentifier> getPhotos(ExpiringValue cache, SmartForm form, SmartFormQuestion question);

    void showPhotoDialog(SmartForm form, SmartFormQuestion question, PhotoGalleryView.CapturedPhoto photo);

}
