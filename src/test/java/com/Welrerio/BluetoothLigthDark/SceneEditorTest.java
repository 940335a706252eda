/*
 * Exercises SceneActivity over a generated picture for the two lights of SceneTestBase. Lamps are
 * moved with synthetic down, move and up touch events. The checks read the colour or warm level
 * the lights received, the DeviceState rows LampDataStore saved, the activity's result and the
 * picture AppPreferences stored. The picture occupies a square at the bottom of sceneView, so its
 * top edge is at height minus width. A lamp whose bottom lies above that edge sends full warm
 * white rather than a pixel colour. Camera and crop steps are played by writing files at each
 * intent's EXTRA_OUTPUT and feeding back results.
 */
package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.Welrerio.BluetoothLigthDark.Common.App;
import com.Welrerio.BluetoothLigthDark.Common.AppPreferences;
import com.Welrerio.BluetoothLigthDark.Data.DeviceState;
import com.Welrerio.BluetoothLigthDark.Data.LampDataStore;
import com.Welrerio.BluetoothLigthDark.View.SceneLampView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.util.ArrayList;

/** The scene editor over a picture, red in its top half and blue below (40 x 80 px). */
public class SceneEditorTest extends SceneTestBase {
    /**
     * Set by each test before lampOf, dragLamp and top are used.
     */
    SceneActivity editor;

    SceneActivity openEditor() throws Exception {
        // 40 × 80 in two bands: rows 0 to 39 red, rows 40 to 79 blue.
        picture(new File(pictures(), "s1.jpg"), 40, 80, Color.RED, Color.BLUE);
        editor = Robolectric.buildActivity(SceneActivity.class, editorIntent("s1")).setup().get();
        idle();
        return editor;
    }

    SceneLampView lampOf(int n) {
        // A lamp view may hold a group of device states. The view is found through any of its
        // states whose device id matches; null when none does.
        for (Object v : editor.lampViews) {
            for (Object s : ((SceneLampView) v).getDeviceStates()) {
                if (((DeviceState) s).getDeviceUniId().equals(id(n))) return (SceneLampView) v;
            }
        }
        return null;
    }

    /** Drags the lamp so that its bottom centre ends at (x, y) of the picture area. */
    void dragLamp(View lamp, float x, float y) {
        int[] loc = new int[2];
        // Touch y values are shifted by the picture area's vertical screen offset, so callers can
        // pass y in picture-area coordinates. x values are passed as given.
        editor.contentLayout.getLocationOnScreen(loc);
        long t = SystemClock.uptimeMillis();
        // The gesture starts on the lamp's horizontal centre at its top edge.
        float x0 = lamp.getX() + lamp.getWidth() / 2f, y0 = lamp.getY() + loc[1];
        // All three events share one time, which serves as both down time and event time.
        lamp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        lamp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + loc[1], 0));
        lamp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + loc[1], 0));
        idle();
    }

    float top() {
        // The y where the picture square starts: everything above it lies outside the picture.
        return editor.sceneView.getHeight() - editor.sceneView.getWidth();
    }

    @Test
    public void draggingSendsTheColourUnderTheLampOrWarmAboveAndSaveStoresIt() throws Exception {
        openEditor();
        float w = editor.sceneView.getWidth();
        // w/4 above the bottom falls in the lower, blue half of the square.
        dragLamp(lampOf(1), w / 2, editor.sceneView.getHeight() - w / 4);
        assertEquals(Color.BLUE, Color.rgb(one.getRed(), one.getGreen(), one.getBlue()));
        // top() + w/4 falls in the upper, red half.
        dragLamp(lampOf(1), w / 2, top() + w / 4);
        assertEquals(Color.RED, Color.rgb(one.getRed(), one.getGreen(), one.getBlue()));
        // Ten pixels above the square is outside the picture, which sends full warm white.
        dragLamp(lampOf(2), w / 2, top() - 10);
        assertEquals(255, two.getWarm());

        // Clicking selects lamp one, so the brightness bar acts on it. Red then scales to 255 ×
        // progress / 100, within 1.5 to allow for rounding.
        lampOf(1).performClick();
        drag(editor.brightnessBar, editor.brightnessBar.getWidth() / 2f, 5);
        assertEquals(255 * editor.brightnessBar.getProgress() / 100f, one.getRed(), 1.5);

        editor.findViewById(R.id.activity_scene_layout_btnSave).performClick();
        // Save finishes with result code 3 and isSave set.
        assertEquals(3, shadowOf(editor).getResultCode());
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("isSave", false));
        DeviceState red = new LampDataStore(app).findLamp("s1", id(1));
        // The stored colour is the dimmed red that was sent, with green and blue at 0.
        assertEquals(Color.rgb(one.getRed(), 0, 0), red.getColor());
        // Lamp one's bottom lies inside the picture. Lamp two's lies above it, saved with mode 2
        // and white level 255.
        assertTrue(red.getY() + SceneActivity.lampHeightPx > top());
        DeviceState warm = new LampDataStore(app).findLamp("s1", id(2));
        assertEquals(2, warm.getMode());
        assertEquals(255, warm.getWhiteLevel());
        assertTrue(warm.getY() + SceneActivity.lampHeightPx < top());
    }

    @Test
    public void theMagnifierDrawsOnEveryRedraw() throws Exception {
        openEditor();
        dragLamp(lampOf(1), editor.sceneView.getWidth() / 2f, editor.sceneView.getHeight() - 20);
        Canvas canvas = new Canvas();
        // Two draws must paint two circles, one per draw.
        editor.shaderView.draw(canvas);
        editor.shaderView.draw(canvas);
        assertEquals(2, shadowOf(canvas).getCirclePaintHistoryCount());
    }

    @Test
    public void withoutAPictureADraggedLampKeepsItsPlaceAndAGroupSplits() {
        // With invalid data refused, the shadow BitmapFactory yields null where no decodable
        // picture exists, so scene s2 opens without a background.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        editor = Robolectric.buildActivity(SceneActivity.class, editorIntent("s2")).setup().get();
        idle();
        assertNull(editor.backgroundBitmap);
        float w = editor.sceneView.getWidth();
        dragLamp(lampOf(2), w / 2, editor.sceneView.getHeight() - 20);
        DeviceState moved = (DeviceState) lampOf(2).getDeviceStates().get(0);
        // Without a picture the lamp lands where dropped: its bottom centre at (w/2, height − 20),
        // within one pixel.
        assertEquals(w / 2, moved.getX() + SceneActivity.lampWidthPx / 2f, 1);
        assertEquals(editor.sceneView.getHeight() - 20, moved.getY() + SceneActivity.lampHeightPx, 1);

        DeviceState anchor = (DeviceState) lampOf(1).getDeviceStates().get(0);
        // A drop 8 px right of and below the other lamp's bottom centre merges both into one view.
        // splitLampGroup separates them again.
        dragLamp(lampOf(2), anchor.getX() + SceneActivity.lampWidthPx / 2f + 8, anchor.getY() + SceneActivity.lampHeightPx + 8);
        assertEquals(1, editor.lampViews.size());
        editor.splitLampGroup(lampOf(1));
        assertEquals(2, editor.lampViews.size());
    }

    @Test
    public void aPictureChosenForASceneWithoutLightsIsSaved() throws Exception {
        // An empty id list opens the editor with no lamps, yet a chosen picture must still be
        // saved.
        editor = Robolectric.buildActivity(SceneActivity.class, editorIntent("s3").putStringArrayListExtra("DeviceUniIDs", new ArrayList<String>())).setup().get();
        editor.findViewById(R.id.activity_scene_layout_btnSelPic).performClick();
        // Item 1 of the picture dialog starts the camera capture, as the camera test below
        // confirms by its action.
        item(1);
        Intent capture = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        picture(output(crop), 20, 20, Color.GREEN, Color.GREEN);
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, null);
        editor.findViewById(R.id.activity_scene_layout_btnSave).performClick();
        near(Color.GREEN, AppPreferences.getInstance().loadSceneImage("s3", pictures()).getPixel(10, 10));
    }

    @Test
    public void aNewLampTakesThePixelUnderIt() throws Exception {
        // 8 × 8 with eight bands, so each row has its own colour.
        picture(new File(pictures(), "s1.jpg"), 8, 8, Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.MAGENTA, Color.YELLOW, Color.GRAY, Color.BLACK);
        editor = Robolectric.buildActivity(SceneActivity.class, editorIntent("s1")).setup().get();
        float w = editor.sceneView.getWidth();
        for (int n = 1; n <= 2; n++) {
            DeviceState s = (DeviceState) lampOf(n).getDeviceStates().get(0);
            // The lamp's bottom centre relative to the square, scaled by 8 / w to a pixel. For
            // example, a bottom at w/2 below top() reads row 4, magenta.
            float x = s.getX() + SceneActivity.lampWidthPx / 2f, y = s.getY() + SceneActivity.lampHeightPx - top();
            assertEquals(editor.backgroundBitmap.getPixel((int) (x * 8 / w), (int) (y * 8 / w)), s.getColor());
        }
    }

    @Test
    public void aLampDroppedNearAnotherJoinsItsGroupAndAFarOneDoesNot() throws Exception {
        openEditor();
        SceneLampView first = lampOf(1);
        DeviceState anchor = (DeviceState) first.getDeviceStates().get(0);
        float cx = anchor.getX() + SceneActivity.lampWidthPx / 2f, bottom = anchor.getY() + SceneActivity.lampHeightPx;
        // 40 dp to the right at the same height stays a separate view; only a closer drop joins.
        dragLamp(lampOf(2), cx + App.dpToPx(40), bottom);
        assertEquals(2, editor.lampViews.size());

        dragLamp(lampOf(2), cx + 8, bottom + 8);
        assertEquals(1, editor.lampViews.size());
        assertEquals(2, first.getDeviceStates().size());

        float w = editor.sceneView.getWidth();
        // Dragging the group onto blue sends blue to both of its lights.
        dragLamp(first, w / 2, editor.sceneView.getHeight() - 20);
        assertEquals(Color.BLUE, Color.rgb(two.getRed(), two.getGreen(), two.getBlue()));
        assertEquals(Color.BLUE, Color.rgb(one.getRed(), one.getGreen(), one.getBlue()));
    }

    @Test
    public void pictureFromCameraIsCroppedAndRecoloursLampsWithoutSending() throws Exception {
        openEditor();
        editor.findViewById(R.id.activity_scene_layout_btnSelPic).performClick();
        item(1);
        Intent capture = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        picture(output(capture), 50, 50, Color.GREEN, Color.GREEN);
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The crop request reads the file the camera wrote.
        assertEquals(output(capture).getPath(), crop.getData().getPath());
        picture(output(crop), 20, 20, Color.GREEN, Color.GREEN);
        int sent = one.getFrames().size();
        // Frames are counted before the crop result arrives and compared after it.
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, null);
        // The new picture recolours the lamps in the editor without sending anything to the
        // lights.
        assertEquals(sent, one.getFrames().size());

        editor.findViewById(R.id.activity_scene_layout_btnSave).performClick();
        assertEquals(Color.GREEN, new LampDataStore(app).findLamp("s1", id(1)).getColor());
        near(Color.GREEN, AppPreferences.getInstance().loadSceneImage("s1", pictures()).getPixel(10, 10));
        // The result tells the caller that the background changed, besides the saved colour and
        // picture.
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("isBackgroundBitmapChange", false));
    }

    @Test
    public void backAsksAndLeavesWithoutSaving() throws Exception {
        openEditor();
        // Back only asks first; ok() confirms and the activity finishes.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(editor.isFinishing());
        ok();
        assertTrue(editor.isFinishing());
        // Defaults to true, so a missing extra would fail just like an isSave of true.
        assertFalse(shadowOf(editor).getResultIntent().getBooleanExtra("isSave", true));
    }
}
