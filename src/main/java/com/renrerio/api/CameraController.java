/*
 * Operations that drive one camera: preview target, facing, flash, JPEG quality, picture and
 * preview sizes, taking a picture, grabbing a preview frame, and release.
 */
package com.renrerio.api;

import android.graphics.SurfaceTexture;

import com.renrerio.type.CameraFacing;
import com.renrerio.type.CameraFlash;
import com.renrerio.type.Size;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface CameraController {

  void setPreviewTexture(SurfaceTexture surfaceTexture);

  void setFacing(CameraFacing facing);

  void setFlash(CameraFlash flash);

  void takePicture();

  void setJpegQuality(int jpegQuality);

  void setPictureSize(Size pictureSize);

  void setPreviewSize(Size previewSize);

  /**
   * The frame bytes are delivered through a Kotlin Function1 that returns Unit.
   */
  void capturePreviewFrame(Function1<? super byte[], Unit> resultCallback);

  void release();
}
