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

import java9.util.p0.n;
import java9.util.stream.c1;
import java9.util.stream.y0;

import org.joda.time.DateTime;

import uk.co.elririx.camera.TakePhotoResult;

/**
 * A photo with a UUID, a type code and the date taken. The date must be non-null for the
 * comparisons.
 */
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

    public boolean isAfter(JointPhoto other) {
        return isAfter(new DateTime(other.date));
    }

    public boolean isBefore(JointPhoto other) {
        return isBefore(new DateTime(other.date));
    }

    /**
     * These are strict comparisons: equal dates are neither after nor before.
     */
    public boolean isAfter(DateTime other) {
        return new DateTime(date).isAfter(other);
    }

    public boolean isBefore(DateTime other) {
        return new DateTime(date).isBefore(other);
    }

	public static class JointPhotoCollection implements Serializable {

        private static final long serialVersionUID = 1763073026872981512L;
        private List<JointPhoto> jointPhotos;

		private n<JointPhoto> getPhotoPredicate(int type, java9.util.w<DateTime> afterDateTime) {
			if (afterDateTime.e()) {
				return p -> p.type == type;
			}
			// Outside the branch above, afterDateTime.f() must hold and the photo must be strictly
			// after afterDateTime.c(), as well as match the type.
			return p -> (afterDateTime.f() && p.isAfter(afterDateTime.c()) || afterDateTime.e()) && p.type == type;
		}

		public JointPhotoCollection() {
			jointPhotos = new ArrayList<>();
		}

        /**
         * Takes the last element of this type's photos as ordered by the date comparator; no match
         * gives w.a().
         */
        private java9.util.w<JointPhoto> getLatestPhotoWithType(int type) {
		    List<JointPhoto> list = c1.a(jointPhotos)
                    .e(p -> p.type == type)
                    .k((jp1, jp2) -> jp1.date.compareTo(jp2.date))
                    .c(java9.util.stream.k0.h());
		    if (list != null && !list.isEmpty()) {
                return java9.util.w.h(list.get(list.size() - 1));
            }
            return java9.util.w.a();
        }
		
		/**
		 * A null afterDateTime is treated as w.a(). Appends when the type is new or allows several
		 * photos. Otherwise it replaces one existing photo in place, only if the new one is
		 * strictly newer, and drops the new photo if not.
		 */
		private void addPhotoReplacingSameType(JointPhoto photo, java9.util.w<DateTime> afterDateTime) {
			if (afterDateTime == null)
				afterDateTime = java9.util.w.a();
			List<JointPhoto> current = getPhotoWithType(photo.type);
			if (current.size() == 0 || PhotoTypes.allowsMultiple(photo.type)) {
				this.jointPhotos.add(photo);
				return;
			}
			JointPhoto maxPhoto = current.get(0);
			// With a time given, the candidate is the first existing photo after it. When
			// after.e() holds, the new photo is appended beside the older ones.
			if (afterDateTime.f()) {
				java9.util.w<DateTime> finalAfterDateTime = afterDateTime;
				java9.util.w<JointPhoto> after = c1.a(current).e(p -> p.isAfter(finalAfterDateTime.c())).d();
				if (after.e()) {
					this.jointPhotos.add(photo);
					return;
				} else {
					maxPhoto = after.c();
				}
			}
			if (maxPhoto.isBefore(photo)) {
				// set at the same index keeps the collection order.
				int indexOf = jointPhotos.indexOf(maxPhoto);
				jointPhotos.set(indexOf, photo);
			}
		}
		
		public void add(List<JointPhoto> jointPhotos) {
			add(jointPhotos, java9.util.w.a());
		}
		
		public void addFromTakePhotoResult(TakePhotoResult[] photoResults, Gson gson, java9.util.w<DateTime> afterDateTime) {
			List<JointPhoto> list = new ArrayList<>();
			PhotoCaptureMetaData mt;
			UUID uuid;
			
			for (TakePhotoResult result : photoResults) {

				// A null UUID in the metadata gets a random one, so every photo has an id for
				// getForUuidString.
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
		 * An empty collection takes the whole list as is, skipping the replacement rules, so
		 * photos of the same type can coexist.
		 */
		public void add(List<JointPhoto> jointPhotos, java9.util.w<DateTime> afterDateTime) {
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
		
		public y0<JointPhoto> standardPhotos() {
			return c1.a(jointPhotos)
                    .e(jp -> jp.getType() != 47);
		}
		
		/**
		 * Returns a new array, so changing it leaves the collection untouched.
		 */
		public JointPhoto[] getJointPhotos() {
			return jointPhotos.toArray(new JointPhoto[0]);
		}
		
		public List<JointPhoto> getPhotoWithType(int type) {
			return getPhotoWithTypeAfterDateTime(type, java9.util.w.a());
		}
		
		public List<JointPhoto> getPhotoWithTypeAfterDateTime(int type, java9.util.w<DateTime> afterDateTime) {
			n<JointPhoto> filterPredicate = getPhotoPredicate(type, afterDateTime);
			return c1.a(jointPhotos)
					.e(filterPredicate)
					.c(java9.util.stream.k0.h());
		}
		
		/**
		 * A malformed UUID string gives w.a() instead of throwing.
		 */
		public java9.util.w<JointPhoto> getForUuidString(String uuid) {
			try {
				UUID uu = UUID.fromString(uuid);
				return c1.a(jointPhotos)
                        .e(jp -> jp.getId().equals(uu))
                        .g();
			} catch (Exception e) {
				return java9.util.w.a();
			}
		}

		/**
		 * First tries the name without extension as a UUID, e.g. "/p/<uuid>.jpg". Failing that, it
		 * compares the name with Common.photoFileName for the electrofusion capture stages plus
		 * stage 4 and returns getLatestPhotoWithType for the match.
		 */
		public java9.util.w<JointPhoto> getJointPhotoForFilePath(String filePath) {
			File tmp = new File(filePath);
			String photoNameWithoutPath = FileHelper.removeExtension(tmp).getName();
			java9.util.w<JointPhoto> jp = getForUuidString(photoNameWithoutPath);
			if (jp.f()) return jp;

			// A HashSet ensures stage 4 is checked only once, even if it is already listed.
			Set<Integer> set = new HashSet<>(PhotoTypes.captureStagesFor(WeldType.Electrofusion));
			set.add(4);
			for (Integer type : set) {
				tmp = new File(Common.photoFileName(type));
				if (FileHelper.removeExtension(tmp).getName().equals(photoNameWithoutPath)) {
					return getLatestPhotoWithType(PhotoTypes.fromCaptureStage(type));
				}
			}
			return java9.util.w.a();
		}
	}
}
