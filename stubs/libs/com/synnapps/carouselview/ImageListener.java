// Stand-in for com.synnapps.carouselview.ImageListener of the CarouselView library, which the
// registry does not serve. Written from its caller (InspectionResultPresenter).
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    /**
     * Fills the image view of the carousel page at this position.
     */
    void setImageForPosition(int position, ImageView imageView);
}
