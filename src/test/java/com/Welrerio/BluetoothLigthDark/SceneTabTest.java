/*
 * Opens TabRGBWActivity for the two type-21 lights and drives LEDSceneFragment's grid. The first
 * open creates three sample scenes with pictures. Tapping a scene sends each light its stored
 * state, and the cell after the scenes adds a new one through gallery pick, crop, a name dialog
 * and the scene editor. A long press offers rename, edit and delete. Scenes are read back from
 * SceneStore in stored order and lamp states from LampDataStore.
 */
package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.Welrerio.BluetoothLigthDark.Common.AppPreferences;
import com.Welrerio.BluetoothLigthDark.Data.LampDataStore;
import com.Welrerio.BluetoothLigthDark.Data.SceneData;
import com.Welrerio.BluetoothLigthDark.Data.SceneStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The scene tab of two RGBW lights in TabRGBWActivity. */
public class SceneTabTest extends SceneTestBase {
    TabRGBWActivity host;
    LEDSceneFragment scenes;

    GridView openTab() {
        ArrayList<String> ids = ids();
        host = Robolectric.buildActivity(TabRGBWActivity.class, new Intent(app, TabRGBWActivity.class)
                .putStringArrayListExtra("DeviceUniIDs", ids).putExtra("DeviceType", 21)).setup().get();
        idle();
        scenes = (LEDSceneFragment) tab(host, "TAB_RGB_SCENE");
        // Grid children are clicked directly, so the tab must be laid out by the idle above.
        return (GridView) scenes.getView().findViewById(R.id.fragment_scene_gridView1);
    }

    SceneData stored(int i) {
        return (SceneData) new SceneStore(app).getScenes().get(i);
    }

    @Test
    public void firstOpenMakesSamplesAndATapSendsEachLightItsStoredSetting() {
        GridView grid = openTab();
        // Three sample scenes plus the adding cell at index 3.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("coral", stored(0).getName());
        assertEquals("steppe", stored(2).getName());
        assertNotNull(AppPreferences.getInstance().loadSceneImage(stored(1).getUniId(), pictures()));

        String dusk = stored(1).getUniId();
        // Dusk gets lamp one in mode 1 with colour 0x102030, and lamp two in mode 2 with white
        // 200. Tapping cell 1 must send exactly those values.
        new LampDataStore(app).saveLamp(lamp(dusk, id(1), 1, 0xFF102030, 0));
        new LampDataStore(app).saveLamp(lamp(dusk, id(2), 2, 0, 200));
        grid.getChildAt(1).performClick();
        idle();
        assertEquals(Arrays.asList(0x10, 0x20, 0x30), Arrays.asList(one.getRed(), one.getGreen(), one.getBlue()));
        assertEquals(200, two.getWarm());

        // Nothing was saved for this sample here, yet light two turns blue from the states made
        // with the samples.
        grid.getChildAt(2).performClick();
        idle();
        assertEquals(Color.BLUE, Color.rgb(two.getRed(), two.getGreen(), two.getBlue()));
    }

    @Test
    public void addFromGalleryCropsNamesEditsAndSaves() throws Exception {
        GridView grid = openTab();
        grid.getChildAt(3).performClick();
        // Item 0 is the gallery, confirmed by the ACTION_PICK check below.
        item(0);
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(app.getCacheDir(), "photo.png");
        picture(photo, 40, 40, Color.RED, Color.GREEN);
        Uri uri = Uri.parse("content://gallery.test/images/7");
        // The content query for the picked uri returns one row whose DATA column holds the file
        // path. The crop request is then expected to point at that file.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{photo.getPath()}});
        shadowOf(app.getContentResolver()).setCursor(uri, cursor);
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo.getPath(), crop.getData().getPath());
        picture(output(crop), 30, 30, Color.RED, Color.GREEN);
        shadowOf(host).receiveResult(crop, Activity.RESULT_OK, null);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Beach");
        ok();

        Intent edit = shadowOf(host).getNextStartedActivityForResult().intent;
        // The editor is built from the intent the tab started, saved, and its result fed back to
        // the tab.
        SceneActivity editor = Robolectric.buildActivity(SceneActivity.class, edit).setup().get();
        editor.findViewById(R.id.activity_scene_layout_btnSave).performClick();
        shadowOf(host).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();

        // The new scene is stored after the three samples, so it is at index 3.
        assertEquals(5, grid.getAdapter().getCount());
        SceneData beach = stored(3);
        assertEquals("Beach", beach.getName());
        // Row 2 of the 30 × 30 crop lies in the red top band.
        near(Color.RED, AppPreferences.getInstance().loadSceneImage(beach.getUniId(), pictures()).getPixel(15, 2));
        // The editor's save stored a lamp for light two under the new scene.
        assertNotNull(new LampDataStore(app).findLamp(beach.getUniId(), id(2)));
    }

    @Test
    public void aGalleryPickWithoutARowStartsNoCrop() {
        GridView grid = openTab();
        grid.getChildAt(3).performClick();
        item(0);
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://gallery.test/images/8");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        // An empty result for the picked uri.
        cursor.setResults(new Object[0][]);
        shadowOf(app.getContentResolver()).setCursor(uri, cursor);
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        // No crop starts, and the cursor is still closed.
        assertTrue(cursor.isClosed());
    }

    @Test
    public void renameEditAndDeleteFromTheGrid() {
        GridView grid = openTab();
        String coral = stored(0).getUniId();
        new LampDataStore(app).saveLamp(lamp(coral, id(1), 1, Color.RED, 0));

        // The long-press menu offers rename at 0, edit at 1 and delete at 2.
        grid.getChildAt(0).performLongClick();
        item(0);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Reef");
        ok();
        assertEquals("Reef", stored(0).getName());

        grid.getChildAt(0).performLongClick();
        item(1);
        Intent edit = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(SceneActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(coral, edit.getStringExtra("SceneUniId"));
        assertEquals("Reef", edit.getStringExtra("SceneName"));

        grid.getChildAt(0).performLongClick();
        item(2);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("dusk", stored(0).getName());
        // Deleting removes the scene's picture file and its lamp states, and dusk moves to index
        // 0.
        assertFalse(new File(pictures(), coral + ".jpg").exists());
        assertNull(new LampDataStore(app).findLamp(coral, id(1)));
    }
}
