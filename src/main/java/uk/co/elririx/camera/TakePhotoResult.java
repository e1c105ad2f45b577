/*
 * Carries the outcome of a photo capture: path, success flag, camera mode, metadata and capture
 * time.
 */
package uk.co.elririx.camera;

import androidx.annotation.Keep;

import java.util.Date;

@Keep
public class TakePhotoResult {

  public String photoPath;
  public Boolean result;
  public Date photoTakenDate;
  public String metadata;
  public int cameraMode;

  public TakePhotoResult() {}

  public TakePhotoResult(final String photoPath, final Boolean result, int cameraMode, final String metadata) {
    this();
    this.photoPath = photoPath;
    this.result = result;
    this.cameraMode = cameraMode;
    this.metadata = metadata;
    // Stamped at construction, so it records when this object was made; the no-arg constructor
    // leaves it null.
    this.photoTakenDate = new Date();
  }

}
