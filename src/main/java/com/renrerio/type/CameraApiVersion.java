/*
 * Three camera API choices: AUTO, CAMERA1 and CAMERA2.
 */
package com.renrerio.type;

public enum CameraApiVersion {
  AUTO, CAMERA1, CAMERA2;
}
