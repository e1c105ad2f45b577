/*
 * Settings holder for one capture. The constructor copies each argument into a field, except the
 * output Uri, which it keeps as its string form so the object holds only plain values when written
 * to JSON from its fields; getOutputUri parses that string back. @Keep stops code shrinking from
 * removing or renaming the class and its members, since JSON written from fields depends on their
 * names.
 */
package uk.co.elririx.camera;

import android.net.Uri;

import androidx.annotation.Keep;

import java.util.List;

import uk.co.elririx.camera.view.OrientationManager;

/**
 * Settings for one photo taken by TakePhotoActivity. Sent to it as JSON, so the output URI is kept
 * as a String.
 */
@Keep
public class PhotoOptions {

  public String filePath;
  /**
   * Private, unlike the other fields, so callers only ever get a parsed Uri through getOutputUri.
   */
  private String outputUri;
  public int jpegQuality;
  public boolean rotateImage;
  public ResizeOptions resizeSettings;
  public boolean showBackButton;
  public boolean showIndicator;
  public boolean autoAccept;
  public boolean visible;
  public String title;
  public String subtitle;
  public String message;
  public String tagName;
  public String reviewTitle;
  public String reviewSubtitle;
  public double blurThreshold;
  public List<OrientationManager.ScreenOrientation> allowedOrientations;

  public PhotoOptions(final String filePath, final Uri outputUri, final int jpegQuality, final boolean rotateImage,
      final ResizeOptions resizeSettings, final boolean showBackButton, final boolean showIndicator,
      final boolean autoAccept, final boolean visible, final String title, final String subtitle,
      final String message, final String tagName, final String reviewTitle, final String reviewSubtitle,
      final double blurThreshold, final List<OrientationManager.ScreenOrientation> allowedOrientations) {
    this.filePath = filePath;
    // A null Uri stays null rather than becoming the text "null".
    this.outputUri = outputUri == null ? null : outputUri.toString();
    this.jpegQuality = jpegQuality;
    this.rotateImage = rotateImage;
    this.resizeSettings = resizeSettings;
    this.showBackButton = showBackButton;
    this.showIndicator = showIndicator;
    this.autoAccept = autoAccept;
    this.visible = visible;
    this.title = title;
    this.subtitle = subtitle;
    this.message = message;
    this.tagName = tagName;
    this.reviewTitle = reviewTitle;
    this.reviewSubtitle = reviewSubtitle;
    this.blurThreshold = blurThreshold;
    this.allowedOrientations = allowedOrientations;
  }

  public Uri getOutputUri() {
    // Mirrors the constructor: null comes back as null, and any other string is parsed again on
    // every call.
    return outputUri == null ? null : Uri.parse(outputUri);
  }
}
