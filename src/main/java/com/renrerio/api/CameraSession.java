/*
 * Session lifecycle operations: open, close, pause, and configure with given specs.
 */
package com.renrerio.api;

public interface CameraSession {
  void open();

  void close();

  void pause();

  void configure(CameraSpecs specification);
}
