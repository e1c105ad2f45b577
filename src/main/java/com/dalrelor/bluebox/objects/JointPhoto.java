/*
 * A photo record holds a UUID, an integer type that PhotoTypes converts to and from a capture
 * stage, and the date it was taken. JointPhotoCollection stores these in one list. The first batch
 * added to an empty collection is taken whole; later photos go through addPhotoReplacingSameType,
 * which appends for new or multi-photo types and otherwise replaces an older photo of that type.
 * Lookups filter by type, optionally keeping only photos after a given time, and map a file path
 * back to a photo, first by a UUID file name and then by the standard file name of a capture
 * stage. Date comparisons use Joda-Time DateTime.
 */
package com.dalrelor.bluebox.objects;

import com.dalrelor.bluebox.WeldType;
import com.dalrelor.bluebox.helpers.FileHelper;
import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import java9.util.Optional;
import java9.util.function.Predicate;
import java9.util.stream.Collectors;
import java9.util.stream.Stream;
import java9.util.stream.StreamSupport;

import org.joda.time.DateTime;

import uk.co.elririx.camera.TakePhotoResult;

public class JointPhoto implements Serializable {

	private int type;
	private UUID id;
	private Date date;
	
	public JointPhoto(UUID id, int type, Date date) {
		this.id = id;
		this.type = type;
		this.date = date;
	}
	
	int getCaptureStage() {
	    return PhotoTypes.toCaptureStage(type);
    }
	
	public Date getDate() {
		return date;
	}
	
	public UUID getId() {
		return id;
	}
	
	public int getType() {
		return type;
	}

    /**
     * Strictly after: photos with equal dates give false for both isAfter and isBefore.
     */
    public boolean isAfter(JointPhoto other) {
        return isAfter(new DateTime(other.date));
    }

    public boolean isBefore(JointPhoto other) {
        return isBefore(new DateTime(other.date));
    }

    public boolean isAfter(DateTime other) {
        return new DateTime(date).isAfter(other);
    }

    public boolean isBefore(DateTime other) {
        return new DateTime(date).isBefore(other);
    }

	public static class JointPhotoCollection implements Serializable {

        private static final long serialVersionUID = 1763073026872981512L;
        /**
         * Kept in insertion order; a replacement takes the position of the photo it replaces.
         */
        private List<JointPhoto> jointPhotos;

		private Predicate<JointPhoto> getPhotoPredicate(int type, Optional<DateTime> afterDateTime) {
			if (afterDateTime.isEmpty()) {
				// With no time given, only the type is compared.
				return p -> p.type == type;
			}
			// Outside the branch above, afterDateTime.isPresent() must hold and the photo must be strictly
			// after afterDateTime.get(), as well as match the type.
			return p -> (afterDateTime.isPresent() && p.isAfter(afterDateTime.get()) || afterDateTime.isEmpty()) && p.type == type;
		}

		public JointPhotoCollection() {
			jointPhotos = new ArrayList<>();
		}

        /**
         * Takes the last element of this type's photos as ordered by the date comparator; no match
         * gives Optional.empty().
         */
        private Optional<JointPhoto> getLatestPhotoWithType(int type) {
		    // The sort is stable, so among photos with equal dates the one stored last is
		    // returned.
		    List<JointPhoto> list = StreamSupport.stream(jointPhotos)
                    .filter(p -> p.type == type)
                    .sorted((jp1, jp2) -> jp1.date.compareTo(jp2.date))
                    .collect(Collectors.toList());
		    if (list != null && !list.isEmpty()) {
                return Optional.of(list.get(list.size() - 1));
            }
            return Optional.empty();
        }
		
		/**
		 * A null afterDateTime is treated as Optional.empty(). Appends when the type is new or allows several
		 * photos. Otherwise it replaces one existing photo in place, only if the new one is
		 * strictly newer, and drops the new photo if not.
		 */
		private void addPhotoReplacingSameType(JointPhoto photo, Optional<DateTime> afterDateTime) {
			if (afterDateTime == null)
				afterDateTime = Optional.empty();
			// Every stored photo of this type, in list order.
			List<JointPhoto> current = getPhotoWithType(photo.type);
			if (current.size() == 0 || PhotoTypes.allowsMultiple(photo.type)) {
				this.jointPhotos.add(photo);
				return;
			}
			// Without a time, the candidate for replacement is the first stored photo of this
			// type.
			JointPhoto maxPhoto = current.get(0);
			// With a time given, the candidate is the first existing photo after it. When
			// after.isEmpty() holds, the new photo is appended beside the older ones.
			if (afterDateTime.isPresent()) {
				Optional<DateTime> finalAfterDateTime = afterDateTime;
				Optional<JointPhoto> after = StreamSupport.stream(current).filter(p -> p.isAfter(finalAfterDateTime.get())).findFirst();
				if (after.isEmpty()) {
					this.jointPhotos.add(photo);
					return;
				} else {
					maxPhoto = after.get();
				}
			}
			// The new photo must be strictly later, e.g. a stored photo at time 10 is replaced by
			// one at 15 but not by one at 5 or 10, which is then dropped.
			if (maxPhoto.isBefore(photo)) {
				// JointPhoto declares no equals, so indexOf finds the stored object by identity.
				int indexOf = jointPhotos.indexOf(maxPhoto);
				jointPhotos.set(indexOf, photo);
			}
		}
		
		public void add(List<JointPhoto> jointPhotos) {
			add(jointPhotos, Optional.empty());
		}
		
		/**
		 * Each result's metadata JSON is parsed into PhotoCaptureMetaData; a missing UUID gets a
		 * random one, the capture stage is turned into a photo type, and the whole list is added
		 * in one call.
		 */
		public void addFromTakePhotoResult(TakePhotoResult[] photoResults, Gson gson, Optional<DateTime> afterDateTime) {
			List<JointPhoto> list = new ArrayList<>();
			PhotoCaptureMetaData mt;
			UUID uuid;
			
			for (TakePhotoResult result : photoResults) {

				mt = gson.fromJson(result.metadata, PhotoCaptureMetaData.class);
				uuid = mt.getUUID();

				list.add(new JointPhoto(
					uuid == null ? UUID.randomUUID() : uuid,
					PhotoTypes.fromCaptureStage(mt.getCaptureStage()),
					result.photoTakenDate
				));
			}
			add(list, afterDateTime);
		}

		/**
		 * An empty collection takes the whole list unchecked, even several photos of one
		 * single-photo type; otherwise photos are merged one at a time, so a later photo in the
		 * list can replace an earlier one of the same type.
		 */
		public void add(List<JointPhoto> jointPhotos, Optional<DateTime> afterDateTime) {
			if (this.jointPhotos.size() == 0) {
				this.jointPhotos.addAll(jointPhotos);
			} else {
				for (JointPhoto jp : jointPhotos) {
					addPhotoReplacingSameType(jp, afterDateTime);
				}
			}
		}

		public boolean hasJointPhotos() {
			return (jointPhotos.size() != 0);
		}
		
		/**
		 * All photos whose type is not LIVE_INSPECTION, as a new stream on each call.
		 */
		public Stream<JointPhoto> standardPhotos() {
			return StreamSupport.stream(jointPhotos)
                    .filter(jp -> jp.getType() != PhotoTypes.LIVE_INSPECTION);
		}
		
		public JointPhoto[] getJointPhotos() {
			// The array is new, but the JointPhoto objects in it are the ones the collection
			// holds.
			return jointPhotos.toArray(new JointPhoto[0]);
		}
		
		public List<JointPhoto> getPhotoWithType(int type) {
			return getPhotoWithTypeAfterDateTime(type, Optional.empty());
		}
		
		public List<JointPhoto> getPhotoWithTypeAfterDateTime(int type, Optional<DateTime> afterDateTime) {
			Predicate<JointPhoto> filterPredicate = getPhotoPredicate(type, afterDateTime);
			return StreamSupport.stream(jointPhotos)
					.filter(filterPredicate)
					.collect(Collectors.toList());
		}
		
		/**
		 * A malformed UUID string gives Optional.empty() instead of throwing.
		 */
		public Optional<JointPhoto> getForUuidString(String uuid) {
			try {
				// A null string also ends in Optional.empty(), since the exception from fromString
				// is caught as well.
				UUID uu = UUID.fromString(uuid);
				return StreamSupport.stream(jointPhotos)
                        .filter(jp -> jp.getId().equals(uu))
                        .findAny();
			} catch (Exception e) {
				return Optional.empty();
			}
		}

		/**
		 * Tries the file's base name as a UUID first; failing that, compares it with the standard
		 * photo file name of each electrofusion capture stage and of EXTRA, and on a match returns
		 * the newest photo of that stage's type.
		 */
		public Optional<JointPhoto> getJointPhotoForFilePath(String filePath) {
			File tmp = new File(filePath);
			String photoNameWithoutPath = FileHelper.removeExtension(tmp).getName();
			Optional<JointPhoto> jp = getForUuidString(photoNameWithoutPath);
			if (jp.isPresent()) return jp;

			Set<Integer> set = new HashSet<>(PhotoTypes.captureStagesFor(WeldType.Electrofusion));
			set.add(PhotoTypes.EXTRA);
			// HashSet iteration order is not fixed, so if two names matched, which stage is used
			// would not be fixed either.
			for (Integer type : set) {
				tmp = new File(Common.photoFileName(type));
				if (FileHelper.removeExtension(tmp).getName().equals(photoNameWithoutPath)) {
					return getLatestPhotoWithType(PhotoTypes.fromCaptureStage(type));
				}
			}
			return Optional.empty();
		}
	}
}
