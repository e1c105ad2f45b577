/*
 * Joins camera control and session lifecycle with access to camera attributes.
 */
package com.renrerio.api;

public interface CameraDevice extends CameraController, CameraSession {
  CameraAttributes getAttributes();
}
