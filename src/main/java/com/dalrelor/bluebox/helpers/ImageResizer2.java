/*
 * Holds image resize settings: a config with maximum width, maximum height, thumbnail size and
 * quality, plus a shared default of 1280 by 1280 with thumbnail 720 and quality 55. The resizer
 * only stores the config it is given.
 */
package com.dalrelor.bluebox.helpers;

public class ImageResizer2 {

    private final ResizeConfig config;

    public ImageResizer2( ResizeConfig resizeConfig) {
        config = resizeConfig;
    }

    public static class ResizeConfig {

        private int maxWidth;
        private int maxHeight;
        private int thumbnailSize;
        private int quality;

        public ResizeConfig( int maxWidth,  int maxHeight,  int thumbnailSize,  int quality) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            this.thumbnailSize = thumbnailSize;
            this.quality = quality;
        }
    }

    public static final ResizeConfig DEFAULT_CONFIG = new ResizeConfig(1280, 1280, 720, 55 );
}
