package uk.co.elririx.camera.util;

/**
 * Parses an array of {@link String} to floats.
 */
public class FloatParser {

    /**
     * Parses an array of {@link String} to floats.
     *
     * @param value The array to convert
     * @return An array of floats
     */
    public static float[] parseFloatArray(String[] value)
    {
        if(value.length == 0)
            return new float[0];

        float[] ret = new float[value.length];

        // Throws NumberFormatException on a non-numeric entry and NullPointerException on a null
        // one. No partial array is returned.
        for(int i=0; i<value.length; ++i)
            ret[i] = Float.parseFloat(value[i]);

        return ret;
    }
}
