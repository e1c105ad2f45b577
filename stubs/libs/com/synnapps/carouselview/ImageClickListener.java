// Stand-in for com.synnapps.carouselview.ImageClickListener of the CarouselView library, which
// the registry does not serve. Written from its caller (InspectionResultPresenter).
package com.synnapps.carouselview;

public interface ImageClickListener {
    /**
     * Called with the position of the carousel page that was tapped.
     */
    void onClick(int position);
}
