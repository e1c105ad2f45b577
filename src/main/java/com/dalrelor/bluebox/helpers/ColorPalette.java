package com.dalrelor.bluebox.helpers;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class ColorPalette
{
    /**
     * Generate a palette of colours spread evenly around the colour wheel.
     *
     * @param countColors number of colours to generate
     * @param alpha alpha component (0 to 255) of each generated colour
     * @return a list of colours as ARGB ints
     */
    public static List<Integer> generatePalette(int countColors, int alpha) {

        List<Integer> colors = new ArrayList<>();

        // Step in degrees around the colour wheel so the colours are spread evenly.
        float hueDegrees = 360f;
        // Rounded step size; the number of colours may differ from countColors. Example: 7 gives a
        // step of 51, which yields 8 hues (0 to 357). countColors must be at most 720, because a
        // larger count rounds the step to 0.
        int stepSize = (int)(hueDegrees / (float)countColors + 0.5);

        for (int hue = 0; ((float)hue) < hueDegrees; hue += stepSize) {
            int c = ColorUtils.HSLToColor(new float[]{(float) hue, 1f, 0.5f});
            colors.add(Color.argb(alpha, Color.red(c), Color.green(c), Color.blue(c)));
        }
        return colors;
    }
}
