package com.Welrerio.BluetoothLigthDark.View;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.Welrerio.BluetoothLigthDark.ColorChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wheels at density 1 laid out 300 px square: the wheel is inset 5 px, its drawn centre is
 * (150,150) and full saturation lies 140.65 px out.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelTest {
    final List<String> calls = new ArrayList<String>();

    final ColorChangeListener recorder = new ColorChangeListener() {
        public void onColorChanged(int r, int g, int b, int color) {
            calls.add("changed " + Integer.toHexString(color));
        }

        public void onColorSelected(int r, int g, int b, int color) {
            calls.add("selected " + Integer.toHexString(color));
        }
    };

    static void touch(android.view.View view, int action, float x, float y) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void colourWheelPreviewsWhileDraggingAndCommitsOnRelease() {
        HSVColorWheel wheel = new HSVColorWheel(RuntimeEnvironment.getApplication());
        wheel.layout(0, 0, 300, 300);
        wheel.setListener(recorder);
        // right of the drawn centre, past the rim: hue 180, full saturation
        touch(wheel, MotionEvent.ACTION_DOWN, 299, 150);
        touch(wheel, MotionEvent.ACTION_UP, 299, 150);
        // 10 px from the drawn centre is inside the white zone (saturation <= 0.1)
        touch(wheel, MotionEvent.ACTION_DOWN, 160, 150);
        touch(wheel, MotionEvent.ACTION_UP, 160, 150);
        assertEquals(Arrays.asList("changed ff00ffff", "selected ff00ffff", "changed ffffffff", "selected ffffffff"), calls);
    }

    @Test
    public void brightnessWheelFoldsTheHueAndReportsTheRelease() {
        HSVBrightnessWheel wheel = new HSVBrightnessWheel(RuntimeEnvironment.getApplication());
        wheel.layout(0, 0, 300, 300);
        final List<Integer> hues = new ArrayList<Integer>();
        wheel.setListener(new HueListener() {
            public void onHueChanged(int hue) {
                hues.add(hue);
            }
        });
        wheel.setListener(recorder);
        touch(wheel, MotionEvent.ACTION_DOWN, 150, 299); // below: 270 folds to 90
        touch(wheel, MotionEvent.ACTION_MOVE, 299, 150); // right: 180
        touch(wheel, MotionEvent.ACTION_MOVE, 1, 150);   // left: 360 folds to 0
        touch(wheel, MotionEvent.ACTION_MOVE, 150, 299);
        touch(wheel, MotionEvent.ACTION_UP, 150, 299);
        assertEquals(Arrays.asList(90, 180, 0, 90), hues);
        assertEquals("selected ff80ff00", calls.get(calls.size() - 1));
    }
}
