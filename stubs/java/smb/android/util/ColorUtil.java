// Small working replacement of smb.android.util.ColorUtil (outside library that no registry
// serves): colour brightness scaling and colour temperature to colour.
package smb.android.util;

import android.graphics.Color;

public class ColorUtil {

    // Scales red, green and blue by brightness 0..1 (1 keeps the colour), truncating; alpha kept.
    public static int applyBrightness(int color, float brightness) {
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * brightness),
                (int) (Color.green(color) * brightness), (int) (Color.blue(color) * brightness));
    }

    // The colour of a black body at the given Kelvin (the usual curve fit, valid 1000..40000 K).
    public static int temperatureToColor(int kelvin) {
        double t = kelvin / 100.0;
        double r, g, b;
        if (t <= 66) {
            r = 255;
            g = 99.4708025861 * Math.log(t) - 161.1195681661;
            b = t <= 19 ? 0 : 138.5177312231 * Math.log(t - 10) - 305.0447927307;
        } else {
            r = 329.698727446 * Math.pow(t - 60, -0.1332047592);
            g = 288.1221695283 * Math.pow(t - 60, -0.0755148492);
            b = 255;
        }
        return Color.rgb(clamp(r), clamp(g), clamp(b));
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, v));
    }
}
