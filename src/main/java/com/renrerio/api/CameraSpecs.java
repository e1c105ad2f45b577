/*
 * Describes a camera id with its supported preview sizes, picture sizes and flash modes.
 */
package com.renrerio.api;

import com.renrerio.type.CameraFlash;
import com.renrerio.type.Size;

public interface CameraSpecs {
  int getCameraId();

  Size[] getPreviewSizes();

  Size[] getPictureSizes();

  CameraFlash[] getSupportedFlashes();
}
