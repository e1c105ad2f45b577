/*
 * Wraps a HashSet of PhotoMetaData that serves as a photo question's answer. CreateFrom turns any
 * stored answer into a collection, and add and remove edit it. syncWithRepositoryPhotoIds
 * reconciles it with a list of ids from storage, using either exact UUID matching or looser
 * idIsLike matching.
 */
package uk.co.elririx.smartforms.containers;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

import uk.co.elririx.smartforms.model.ExpiringValue;
import uk.co.elririx.smartforms.model.PhotoMetaData;

/** A collection of PhotoMetaData objects which can be round-tripped to Json. */
public class PhotoMetaDataCollection implements Serializable {

    HashSet<PhotoMetaData> collection = new HashSet<>();

    public static PhotoMetaDataCollection CreateFrom(Object answer) {
        // Null gives an empty collection, and an ExpiringValue is unwrapped to its value. Any
        // other object that is not a collection is serialised to JSON and parsed back, and any
        // failure there also gives an empty collection.
        if (answer == null) return new PhotoMetaDataCollection();
        if (answer instanceof ExpiringValue) return CreateFrom(((ExpiringValue) answer).value);
        try {
            if (answer instanceof PhotoMetaDataCollection)
                return (PhotoMetaDataCollection) answer;

            final Gson gson = new Gson();
            String serialised = gson.toJson(answer);
            return gson.fromJson(serialised, PhotoMetaDataCollection.class);
        } catch (Exception ex) {
            return new PhotoMetaDataCollection();
        }
    }

    private PhotoMetaData findPhoto(String photoId) {
        // A string that parses as a UUID is matched exactly and nothing more; the loose idIsLike
        // scan runs only when parsing fails.
        if (photoId == null || photoId.isEmpty()) return null;
        try {
            final UUID fileUUID = UUID.fromString(photoId);
            return findPhotoById(fileUUID);
        } catch(IllegalArgumentException e) {
            // Not a UUID, fall back to a looser id match
            for (PhotoMetaData pm : this.collection) {
                if (pm.idIsLike(photoId)) return pm;
            }
        }
        return null;
    }

    private PhotoMetaData findPhotoById(UUID fileUUID) {
        for (PhotoMetaData pm : this.collection) {
            if (pm.idIs(fileUUID)) return pm;
        }
        return null;
    }


    public void add(PhotoMetaData photo) {
        // HashSet.add keeps an existing equal element, so removing first lets the new instance
        // replace it.
        this.collection.remove(photo);  // replace any equal entry
        this.collection.add(photo);
    }

    public int count() {
        return collection.size();
    }

    public void remove(UUID fileUUID) {
        final PhotoMetaData photo = findPhotoById(fileUUID);
        if (photo != null)
        this.collection.remove(photo);
    }

    public ArrayList<String> syncWithRepositoryPhotoIds(ArrayList<String> photoIds) {
        // returns list of photoIds not present in this collection

        // First remove objects we no longer have data for
        final ArrayList<PhotoMetaData> itemsToRemove = new ArrayList<>();
        // Example: holding A and B with ids [B, C], A is dropped here because no id is like it,
        // and [C] is returned below.
        for (final PhotoMetaData p : this.collection) {
            boolean idMatch = false;
            for (String photoId : photoIds) {
                if (p.idIsLike(photoId)) idMatch = true;
            }
            if (!idMatch) itemsToRemove.add(p);
        }
        for (PhotoMetaData p: itemsToRemove)
            this.collection.remove(p);
        // Now look for new objects we don't have metadata for
        final ArrayList<String> newIds = new ArrayList<>();
        for (String photoId: photoIds) {
            // Matching here goes through findPhoto, so an id that parses as a UUID needs an exact
            // idIs match, unlike the idIsLike test used for removal above.
            final PhotoMetaData p = findPhoto(photoId);
            if (p == null) newIds.add(photoId);
        }
        return newIds;
    }



}
