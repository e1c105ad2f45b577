/*
 * Holds four photo files for a live inspection and turns them into a LiveInspectRequest of Base64
 * texts. create checks that the primary, right-hand and left-hand files open and hold at least two
 * bytes, logging and returning null on the first failure; the extra photo is not checked.
 * toRequest reads the three checked files and includes the extra one only if it exists, else Extra
 * is null. A read failure in toRequest propagates as IOException.
 */
package com.dalrelor.bluebox.objects;

import com.dalrelor.bluebox.helpers.FileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class LiveInspect {
	private File primaryPhoto;
	private File leftHandPhoto;
	private File rightHandPhoto;
	private File extraPhoto;
	
	private LiveInspect(File primaryPhoto, File leftHandPhoto, File rightHandPhoto, File extraPhoto) {
		this.primaryPhoto = primaryPhoto;
		this.leftHandPhoto = leftHandPhoto;
		this.rightHandPhoto = rightHandPhoto;
		this.extraPhoto = extraPhoto;
	}
	
	public static LiveInspect create(File primaryPhoto, File leftHandPhoto, File rightHandPhoto, File extraPhoto) {
		try {
			checkPhotoReadable(primaryPhoto);
		} catch (Exception e) {
			DebugLog.logError(LiveInspect.class, "Exception reading primary photo ", e);
			return null;
		}
		
		try {
			checkPhotoReadable(rightHandPhoto);
		} catch (Exception e) {
			DebugLog.logError(LiveInspect.class,"Exception reading right hand photo ", e);
			return null;
		}

		try {
			checkPhotoReadable(leftHandPhoto);
		} catch (Exception e) {
			DebugLog.logError(LiveInspect.class,"Exception reading left hand photo ", e);
			return null;
		}
		
		return new LiveInspect(primaryPhoto, leftHandPhoto, rightHandPhoto, extraPhoto);
	}

	private String readFile(File file) throws IOException {
		return FileHelper.readBase64(file);
	}

	public static class CPLiveInspectEmptyPhotoException extends Exception {}
	
	private static int minPhotoBytes = 2;
	/**
	 * A missing file throws from the FileInputStream constructor; a read that returns fewer than
	 * minPhotoBytes, or -1 for an empty file, throws CPLiveInspectEmptyPhotoException. The stream
	 * is closed either way.
	 */
	private static void checkPhotoReadable(File photo) throws CPLiveInspectEmptyPhotoException, IOException{
		byte buffer[] = new byte[minPhotoBytes];
		FileInputStream stream = new FileInputStream(photo);
		try {
			if (stream.read(buffer) < minPhotoBytes) throw new CPLiveInspectEmptyPhotoException();
		} finally {
			stream.close();
		}
	}
	
	public LiveInspectRequest toRequest() throws IOException {
		String primaryPhotoText = readFile(this.primaryPhoto);
		String leftHandPhotoText = readFile(this.leftHandPhoto);
		String rightHandPhotoText = readFile(this.rightHandPhoto);
		LiveInspectRequest request = new LiveInspectRequest();
		request.PrimaryPhoto = primaryPhotoText;
		request.LeftHandSide = leftHandPhotoText;
		request.RightHandSide = rightHandPhotoText;
		// extraPhoto must be non-null, since exists() is called on it.
		request.Extra = this.extraPhoto.exists() ? readFile(this.extraPhoto) : null;
		return request;
	}
}
