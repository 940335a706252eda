package com.Welrerio.BluetoothLigthDark.COMM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.Data.DeviceGroup;
import com.Welrerio.BluetoothLigthDark.Data.DeviceGrouper;
import com.Welrerio.BluetoothLigthDark.Data.DeviceStore;
import com.Welrerio.BluetoothLigthDark.control.PowerController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import light.StandInLight;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    static final String BULB = "11:22:33:44:55:01";
    static final String STRIP = "11:22:33:44:55:02";
    Context context = RuntimeEnvironment.getApplication();
    BluetoothAdapter adapter;
    StandInLight bulb;
    StandInLight strip;
    int notices;

    @Before
    public void setUp() {
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        bulb = new StandInLight("LEDBlue-Bulb", BULB, 0x34, 7).putInRange();
        strip = new StandInLight("LEDBLE-Strip", STRIP, 0x15, 4).putInRange();
    }

    @After
    public void tearDown() {
        StandInLight.resetAll();
    }

    DeviceManager scan() {
        DeviceManager manager = new DeviceManager(adapter);
        manager.addObserver(new Observer() {
            public void update(Observable o, Object arg) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                notices++;
            }
        });
        manager.startScan();
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void scanFindsLightsWithNameTypeAndVersion() {
        DeviceManager manager = scan();
        assertEquals(2, manager.getDevices().size());
        DeviceModel b = manager.getDeviceModel(BULB);
        DeviceModel s = manager.getDeviceModel(STRIP);
        assertEquals("LEDBlue-Bulb", b.getName());
        assertEquals(0x34, b.getDeviceType());
        assertEquals(7, b.getVersion());
        assertEquals("LEDBLE-Strip", s.getName());
        assertEquals(0x15, s.getDeviceType());
        assertEquals(4, s.getVersion());
        assertTrue(notices > 0);
    }

    @Test
    public void framesSetTheLightsState() {
        DeviceManager manager = scan();
        String[] both = {BULB, STRIP};
        assertTrue(manager.sendCommand(both, CommandBuilder.buildColorCommand(10, 20, 30)));
        assertTrue(manager.sendCommand(STRIP, CommandBuilder.buildWarmWhiteCommand(99)));
        assertTrue(manager.sendCommand(BULB, CommandBuilder.buildPowerCommand(false)));
        assertTrue(manager.sendCommand(STRIP, new byte[]{(byte) 0xBB, 0x26, 0x0C, 0x44}));
        assertEquals(10, bulb.getRed());
        assertEquals(20, bulb.getGreen());
        assertEquals(30, bulb.getBlue());
        assertEquals(0, bulb.getWarm());
        assertFalse(bulb.isOn());
        assertEquals(30, strip.getBlue());
        assertEquals(99, strip.getWarm());
        assertTrue(strip.isOn());
        assertEquals(0x26, strip.getMode());
        assertEquals(0x0C, strip.getSpeed());
        assertEquals(0x24, manager.readState(BULB).getStateValue());
        assertEquals(99, manager.readState(STRIP).getWarmWhite());
    }

    @Test
    public void longFrameArrivesWhole() {
        DeviceManager manager = scan();
        int[] colors = new int[16];
        colors[0] = 0xFFFF0000;
        colors[15] = 0xFF0000FF;
        assertTrue(manager.sendCommand(STRIP, CommandBuilder.buildCustomModeCommand(colors, 15, 0x3B)));
        List<byte[]> frames = strip.getFrames();
        assertEquals(53, frames.get(frames.size() - 1).length);
        assertArrayEquals(colors, strip.getCustomColors());
        assertEquals(0x3B, strip.getMode());
        assertEquals(15, strip.getSpeed());
    }

    @Test
    public void sendToLightThatWentAwayFails() {
        DeviceManager manager = scan();
        strip.goAway();
        assertFalse(manager.sendCommand(new String[]{BULB, STRIP}, CommandBuilder.buildPowerCommand(false)));
        assertFalse(bulb.isOn());
    }

    @Test
    public void powerControllerSwitchesLightWithNoScreenOpen() throws InterruptedException {
        DeviceManager.initialize(adapter);
        DeviceModel d = new DeviceModel();
        d.setUniID(BULB);
        PowerController.setPower(false, new ArrayList<DeviceModel>(Collections.singletonList(d)));
        for (int i = 0; i < 50 && bulb.isOn(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(bulb.isOn());
        assertTrue(strip.isOn());
    }

    @Test
    public void renameAndCustomGroupSurviveNewManager() {
        DeviceManager manager = scan();
        DeviceStore store = new DeviceStore(context);
        String kitchen = store.addGroup("Kitchen");
        DeviceModel b = manager.getDeviceModel(BULB);
        b.setName("Desk");
        b.setGroupId(kitchen);
        store.saveDevice(b);

        DeviceManager later = scan();
        assertEquals("Desk", later.getDeviceModel(BULB).getName());
        ArrayList<DeviceGroup> groups = DeviceGrouper.groupDevices(new ArrayList<DeviceModel>(later.getDevices()), context);
        assertEquals(2, groups.size());
        assertFalse(groups.get(0).isCustomGroup());
        assertEquals(STRIP, groups.get(0).getDeviceUniIds().get(0));
        assertEquals("Kitchen", groups.get(1).getName());
        assertEquals(BULB, groups.get(1).getDeviceUniIds().get(0));
    }
}
