/*
 * Holds a target width and height for resizing plus the strategy to apply, substituting
 * LanczosResize when none is given.
 */
package uk.co.elririx.camera;

import uk.co.elririx.smoothrescale.photoresize.LanczosResize;
import uk.co.elririx.smoothrescale.photoresize.PhotoResizeStrategy;

public class ResizeOptions {

  public Integer width;
  public Integer height;
  public PhotoResizeStrategy strategy;

  public ResizeOptions(final Integer width, final Integer height) {
    this(width, height, null);
  }

  public ResizeOptions(final Integer width, final Integer height, final PhotoResizeStrategy strategy) {
    if(strategy == null) {
      this.strategy = new LanczosResize();
    } else {
      this.strategy = strategy;
    }

    // Width and height are stored as given, null included.
    this.width = width;
    this.height = height;
  }

}
