/*
 * Tests the camera tab of the RGB screen and LEDCameraFragmentCopy hosted as an extra tab. Each
 * test opens TabRGBActivity for light 1 and fires the surface callbacks so the fragment opens its
 * camera. It then feeds one-colour preview frames and checks the colour that reaches the light or
 * the copy's swatch. Helpers from TabTestBase set up the light, the host screen and tab lookup.
 * The NoCamera shadow makes Camera.open throw so both fragments' no-camera branches can be
 * checked.
 */
package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import light.StandInLight;

/** The camera tab and LEDCameraFragmentCopy. */
public class CameraTabTest extends TabTestBase {
    /**
     * Fixed one-colour frames. The tests expect RED to drive the light's red to 254 and the swatch
     * to 0xFFFE0000, and GREEN to drive green to 255 and the swatch to 0xFF00FF00.
     */
    static final byte[] RED = frame(81, 90, 240);
    static final byte[] GREEN = frame(145, 54, 34);

    /** A 640x480 NV21 preview frame of one colour (Y, then V/U pairs). */
    static byte[] frame(int y, int u, int v) {
        // NV21 needs a full-size Y plane plus a half-size interleaved chroma plane: 640*480 =
        // 307200 Y bytes and 153600 chroma bytes, 460800 in all.
        byte[] data = new byte[640 * 480 * 3 / 2];
        for (int i = 0; i < data.length; i++) {
            // Bytes past the Y plane alternate by index parity, even indices taking v and odd ones
            // u; because 307200 is even, the chroma plane starts with a v byte, matching NV21's
            // V-first order.
            data[i] = (byte) (i < 640 * 480 ? y : (i % 2 == 0 ? v : u));
        }
        return data;
    }

    /** The surface the tab added appears; the camera the tab opened is returned. */
    static Camera showPreview(Fragment tab) throws Exception {
        // The tab adds its SurfaceView as the first child of this container, so child 0 is taken.
        ViewGroup container = (ViewGroup) tab.getView().findViewById(R.id.fragment_camera_layoutContainer);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) container.getChildAt(0)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // Robolectric does not create a surface by itself, so surfaceCreated is called on each
            // registered callback to make the fragment open and start its camera.
            callback.surfaceCreated(holder);
        }
        // Reads the fragment's private camera field by reflection; this throws
        // NoSuchFieldException for a fragment without that field, and is read after surfaceCreated
        // so the field holds the opened camera.
        Field camera = tab.getClass().getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(tab);
    }

    static void touch(View button, int action) {
        long t = SystemClock.uptimeMillis();
        // Sends one touch event at (1,1) with equal down and event times; dispatching touches lets
        // the button's touch handling see ACTION_DOWN and ACTION_UP separately, which a click
        // cannot.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }

    @Test
    public void manualSendsWhileHeldAndAutoSendsEveryFrame() throws Exception {
        StandInLight light = light(1, "LEDBlue-1", 3, 4);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Fragment tab = tab(open(TabRGBActivity.class, 1, 3), "TAB_RGB_CAMERA");
        Camera camera = showPreview(tab);
        // Counts frames already sent while the tab opened, so the next check measures only what
        // the preview callback adds.
        int sent = light.getFrames().size();

        shadowOf(camera).invokePreviewCallback(RED);
        // In manual mode a frame that arrives while the pick button is not held sends nothing.
        assertEquals(sent, light.getFrames().size());
        View pick = tab.getView().findViewById(R.id.fragment_camera_btnColorPix);
        touch(pick, MotionEvent.ACTION_DOWN);
        shadowOf(camera).invokePreviewCallback(RED);
        assertEquals(254, light.getRed());
        touch(pick, MotionEvent.ACTION_UP);
        shadowOf(camera).invokePreviewCallback(GREEN);
        // After release the GREEN frame is not sent, so green stays 0.
        assertEquals(0, light.getGreen());

        // Switching to auto makes every frame send, so the GREEN frame now sets green to 255 and
        // red to 0.
        tab.getView().findViewById(R.id.fragment_camera_radioAuto).performClick();
        shadowOf(camera).invokePreviewCallback(GREEN);
        assertEquals(255, light.getGreen());
        assertEquals(0, light.getRed());
    }

    /** A phone whose camera cannot be opened (none, or held by another app). */
    @Implements(Camera.class)
    public static class NoCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            // Every attempt to open the camera fails, and both fragments must report it on their
            // no-camera label.
            throw new RuntimeException("no camera");
        }
    }

    @Test
    @Config(shadows = NoCamera.class)
    public void withoutACameraTheTabSaysSo() {
        light(1, "LEDBlue-1", 3, 4);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Fragment tab = tab(open(TabRGBActivity.class, 1, 3), "TAB_RGB_CAMERA");
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.fragment_camera_tvNotCamera).getVisibility());
    }

    /** The copy hosted in the RGB screen as a tab of its own. */
    Fragment copyTab(TabRGBActivity host) {
        // Passes light 1's id, type 3 and version 4 under the same keys the light screens are
        // started with.
        Bundle args = new Bundle();
        args.putStringArrayList("DeviceUniIDs", new ArrayList<String>(java.util.Arrays.asList(id(1))));
        args.putInt("DeviceType", 3);
        args.putInt("MinDeviceVersion", 4);
        host.addTab("Copy", "TAB_CAMERA_COPY", R.drawable.sel_img_tab_camera, LEDCameraFragmentCopy.class, args);
        return tab(host, "TAB_CAMERA_COPY");
    }

    static void awaitColour(View color, int expected) throws InterruptedException {
        // Polls up to 100 times, sleeping 20 ms and idling between tries, so about two seconds,
        // because the swatch may change only after the preview callback has returned.
        for (int i = 0; i < 100 && !(color.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) color.getBackground()).getColor() == expected); i++) {
            Thread.sleep(20);
            idle();
        }
        // When the attempts run out this fails with the last colour; a background that is not a
        // ColorDrawable would throw ClassCastException here.
        assertEquals(expected, ((ColorDrawable) color.getBackground()).getColor());
    }

    @Test
    public void copyShowsTheCentreColourInItsTab() throws Exception {
        light(1, "LEDBlue-1", 3, 4);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<TabRGBActivity> screen = Robolectric.buildActivity(TabRGBActivity.class,
                extras(new Intent(app, TabRGBActivity.class), 1, 3)).setup();
        Fragment tab = copyTab(screen.get());
        shadowOf(showPreview(tab)).invokePreviewCallback(RED);
        View color = tab.getView().findViewById(R.id.fragment_camera_tvColor);
        awaitColour(color, 0xFFFE0000);

        screen.pause().resume(); // a dialog covered the screen: the camera opens again
        // showPreview is called again because the resume opened a new camera, and that camera must
        // deliver the next frame.
        shadowOf(showPreview(tab)).invokePreviewCallback(GREEN);
        awaitColour(color, 0xFF00FF00);
    }

    @Test
    @Config(shadows = NoCamera.class)
    public void copyWithoutACameraSaysSoAndLeavesItsTab() {
        light(1, "LEDBlue-1", 3, 4);
        TabRGBActivity host = open(TabRGBActivity.class, 1, 3);
        Fragment tab = copyTab(host);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.fragment_camera_tvNotCamera).getVisibility());
        // Selecting the colours tab afterwards checks that the host can still switch away from the
        // failed copy tab.
        tab(host, "TAB_RGB_COLORS");
    }
}
