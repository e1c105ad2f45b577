/*
 * Collects photo-capture settings through chainable setters and turns them into a PhotoOptions
 * with createPhotoOptions. Each setter stores its argument and returns the builder itself.
 * createPhotoOptions first fills three unset messages from string resources, then passes every
 * field to the PhotoOptions constructor, so fields never set keep their declared defaults.
 */
package uk.co.elririx.camera;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Keep;

import java.util.List;

import uk.co.elririx.camera.view.OrientationManager;

@Keep
public class PhotoOptionsBuilder {

  private String photoPath;
  private Uri photoUri;
  /**
   * Stays 0 unless setPhotoQuality is called.
   */
  private int photoQuality;
  private boolean rotateFaceUp;
  private ResizeOptions resizeOptions;
  /**
   * Flashing, guidelines and instructions are on by default, and photo review is not skipped.
   */
  private boolean flashScreenOnPhotoTaken = true;
  private boolean showGuidelines = true;
  private boolean skipPhotoReview = false;
  private boolean showPhotoInstructions = true;
  /**
   * Title, message and metadata stay null unless set; createPhotoOptions does not fill them in.
   */
  private String photoInstructionsTitle = null;
  private String photoInstructionsMessage = null;
  private String photoInstructionsInvalidOrientationMessage;
  private String metadata = null;
  private String unsuitablePhotoTitle;
  private String unsuitablePhotoMessage;
  private double unsuitablePhotoThreshold = -1;
  private List<OrientationManager.ScreenOrientation> allowedOrientations;

  /**
   * The Context is used only for the three fallback strings. Each fallback is written back into
   * its field, so later calls on this builder reuse it instead of reading resources again, even
   * with a different Context.
   */
  public PhotoOptions createPhotoOptions(final Context context) {
    if (photoInstructionsInvalidOrientationMessage == null) {
      photoInstructionsInvalidOrientationMessage = context.getString(R.string.photo_instructions_invalid_orientation_message);
    }

    if (unsuitablePhotoTitle == null) {
      unsuitablePhotoTitle = context.getString(R.string.photo_instructions_unsuitable_photo_title);
    }

    if (unsuitablePhotoMessage == null) {
      unsuitablePhotoMessage = context.getString(R.string.photo_instructions_unsuitable_photo_message);
    }

    // Arguments are positional, so adding or reordering a field means matching the PhotoOptions
    // constructor's parameter order.
    return new PhotoOptions(photoPath, photoUri, photoQuality, rotateFaceUp, resizeOptions, flashScreenOnPhotoTaken,
        showGuidelines, skipPhotoReview, showPhotoInstructions, photoInstructionsTitle,
        photoInstructionsMessage, photoInstructionsInvalidOrientationMessage,
        metadata, unsuitablePhotoTitle, unsuitablePhotoMessage, unsuitablePhotoThreshold,
        allowedOrientations
    );
  }

  /**
   * Stores the caller's list itself; no copy is made here.
   */
  public PhotoOptionsBuilder setAllowedOrientations(final List<OrientationManager.ScreenOrientation> allowedOrientations) {
    this.allowedOrientations = allowedOrientations;
    return this;
  }

  public PhotoOptionsBuilder setFlashScreenOnPhotoTaken(final boolean flashScreenOnPhotoTaken) {
    this.flashScreenOnPhotoTaken = flashScreenOnPhotoTaken;
    return this;
  }

  public PhotoOptionsBuilder setMetadata(final String metadata) {
    this.metadata = metadata;
    return this;
  }

  /**
   * Passing null leaves the resource fallback in effect at build time; the same holds for the
   * unsuitable-photo title and message.
   */
  public PhotoOptionsBuilder setPhotoInstructionsInvalidOrientationMessage(final String photoInstructionsInvalidOrientationMessage) {
    this.photoInstructionsInvalidOrientationMessage = photoInstructionsInvalidOrientationMessage;
    return this;
  }

  public PhotoOptionsBuilder setPhotoInstructionsMessage(final String photoInstructionsMessage) {
    this.photoInstructionsMessage = photoInstructionsMessage;
    return this;
  }

  public PhotoOptionsBuilder setPhotoInstructionsTitle(final String photoInstructionsTitle) {
    this.photoInstructionsTitle = photoInstructionsTitle;
    return this;
  }

  public PhotoOptionsBuilder setPhotoPath(final String photoPath) {
    this.photoPath = photoPath;
    return this;
  }

  public PhotoOptionsBuilder setPhotoQuality(final int photoQuality) {
    this.photoQuality = photoQuality;
    return this;
  }

  public PhotoOptionsBuilder setPhotoUri(final Uri photoUri) {
    this.photoUri = photoUri;
    return this;
  }

  public PhotoOptionsBuilder setResizeOptions(final ResizeOptions resizeOptions) {
    this.resizeOptions = resizeOptions;
    return this;
  }

  public PhotoOptionsBuilder setRotateFaceUp(final boolean rotateFaceUp) {
    this.rotateFaceUp = rotateFaceUp;
    return this;
  }

  public PhotoOptionsBuilder setShowGuidelines(final boolean showGuidelines) {
    this.showGuidelines = showGuidelines;
    return this;
  }

  public PhotoOptionsBuilder setShowPhotoInstructions(final boolean showPhotoInstructions) {
    this.showPhotoInstructions = showPhotoInstructions;
    return this;
  }

  public PhotoOptionsBuilder setSkipPhotoReview(final boolean skipPhotoReview) {
    this.skipPhotoReview = skipPhotoReview;
    return this;
  }

  public PhotoOptionsBuilder setUnsuitablePhotoMessage(final String unsuitablePhotoMessage) {
    this.unsuitablePhotoMessage = unsuitablePhotoMessage;
    return this;
  }

  /**
   * Without this call the threshold stays at -1.
   */
  public PhotoOptionsBuilder setUnsuitablePhotoThreshold(final double unsuitablePhotoThreshold) {
    this.unsuitablePhotoThreshold = unsuitablePhotoThreshold;
    return this;
  }

  public PhotoOptionsBuilder setUnsuitablePhotoTitle(final String unsuitablePhotoTitle) {
    this.unsuitablePhotoTitle = unsuitablePhotoTitle;
    return this;
  }
}
