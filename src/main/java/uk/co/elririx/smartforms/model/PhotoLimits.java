/*
 * Turns a photo question's validation string into a minimum and maximum photo count. It tries JSON
 * first, then a plain integer, and falls back to 0 and 4.
 */
package uk.co.elririx.smartforms.model;

import com.google.gson.Gson;

public class PhotoLimits {
    private PhotoLimits() {}

    private int minCount = 0;
    private int maxCount = 4;

    public static PhotoLimits parse(String configString) {
        if (configString == null)
            return new PhotoLimits();
        try {
            // A JSON object such as {"minCount":1,"maxCount":3} sets the fields by name, and any
            // key left out keeps its default.
            return new Gson().fromJson(configString, PhotoLimits.class);
        } catch (Exception e) {
            try {
                // A plain number is taken as the minimum, allowing four more photos as the maximum
                final int min = Integer.parseInt(configString);
                // For example, "2" gives a minimum of 2 and a maximum of 6.
                final int max = min + 4;
                return new PhotoLimits(min, max);
            } catch (Exception e2) {
                return new PhotoLimits();
            }
        }
    }
    public int getMax() { return maxCount; }
    public int getMin() { return minCount; }

    private PhotoLimits(int minimum, int maximum) {
        minCount = minimum;
        maxCount = maximum;
    }
}
