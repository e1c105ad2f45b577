package com.dalrelor.smartscan.camera;

import com.journeyapps.barcodescanner.camera.CenterCropStrategy;

/**
 * Fills the scanner view with the camera preview, cropping the edges that do not fit.
 */
public class ScanPreviewScalingStrategy extends CenterCropStrategy {
}
