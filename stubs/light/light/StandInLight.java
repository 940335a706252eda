// Stand-in for the LED light device, on Robolectric's Bluetooth shadows (not part of the app).
package light;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Shows up in the app's LE scan, accepts the GATT connection, offers service ffe5 (write
 * ffe9) and ffe0 (notify ffe4), decodes every frame the app writes into its own state and
 * answers the state query EF 01 77 from that state.
 */
public class StandInLight {
    static final UUID WRITE_SERVICE = uuid("ffe5");
    static final UUID WRITE_CHAR = uuid("ffe9");
    static final UUID NOTIFY_SERVICE = uuid("ffe0");
    static final UUID NOTIFY_CHAR = uuid("ffe4");
    static final UUID CLIENT_CONFIG = uuid("2902");
    /** Frames longer than one 20-byte write, by first byte: the light waits for the whole frame. */
    static final Map<Integer, Integer> FRAME_LENGTHS = new HashMap<Integer, Integer>();
    static final List<StandInLight> lights = new ArrayList<StandInLight>();

    static {
        FRAME_LENGTHS.put(0x99, 53);
        FRAME_LENGTHS.put(0x23, 86);
        FRAME_LENGTHS.put(0x24, 80);
    }

    final String name;
    final String address;
    final int type;
    final int version;
    boolean inRange;
    boolean on = true;
    int red, green, blue, warm, cool, level, speed;
    int mode = 0x41;
    final int[] customColors = new int[16];
    final ArrayList<byte[]> frames = new ArrayList<byte[]>();
    final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    /** Six timer slots [AA YY MM DD hh mm ss WK MO A1 A2 A3 A4 EN], AA F0 = used. */
    final byte[][] timers = new byte[6][14];
    /**
     * The clock is a fixed Calendar taken at construction, or the one given to setClock, and it
     * never advances as a real clock would, so every 0x12 query reports the same time.
     */
    Calendar clock = Calendar.getInstance();
    BluetoothGatt gatt;
    BluetoothGattCallback app;
    BluetoothGattCharacteristic notifier;

    static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    public StandInLight(String name, String address, int type, int version) {
        this.name = name;
        this.address = address;
        this.type = type;
        this.version = version;
        lights.add(this);
    }

    static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** Advertises (Bluetooth must be enabled) and accepts connections. */
    public StandInLight putInRange() {
        inRange = true;
        BluetoothDevice device = adapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        // The scan result carries no scan record (null), so unlike a real advertisement it brings
        // no advertised data; the name reaches the app only through the device, set above.
        ScanResult result = new ScanResult(device, null, -50, 0);
        ShadowBluetoothLeScanner scanner = shadowOf(adapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : new ArrayList<ScanCallback>(scanner.getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return this;
    }

    /** Leaves: the connection drops and new ones are not answered. */
    public void goAway() {
        inRange = false;
        if (gatt != null) shadowOf(gatt).notifyDisconnection(address);
    }

    /** All lights go away and are forgotten (between tests). */
    public static void resetAll() {
        for (StandInLight light : lights) light.goAway();
        lights.clear();
    }

    void accept(BluetoothGatt g) {
        if (!inRange) return;
        gatt = g;
        ShadowBluetoothGatt shadow = shadowOf(g);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Wrapper());
        BluetoothGattService writeService = new BluetoothGattService(WRITE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        writeService.addCharacteristic(new BluetoothGattCharacteristic(WRITE_CHAR,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattService notifyService = new BluetoothGattService(NOTIFY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifier = new BluetoothGattCharacteristic(NOTIFY_CHAR, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notifier.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        notifyService.addCharacteristic(notifier);
        shadow.addDiscoverableService(writeService);
        shadow.addDiscoverableService(notifyService);
        shadow.allowCharacteristicNotification(notifier);
        shadow.notifyConnection(address);
    }

    void received(byte[] chunk) {
        pending.write(chunk, 0, chunk.length);
        byte[] frame = pending.toByteArray();
        Integer length = FRAME_LENGTHS.get(frame[0] & 0xFF);
        if (length != null && frame.length < length) return;
        pending.reset();
        frames.add(frame);
        decode(frame);
    }

    static int u(byte b) {
        return b & 0xFF;
    }

    void decode(byte[] f) {
        int head = u(f[0]);
        if (head == 0x56 && u(f[f.length - 1]) == 0xAA) {
            mode = 0x41;
            if (f.length == 3) level = u(f[1]);
            if (f.length == 4) {
                warm = u(f[1]);
                cool = u(f[2]);
            }
            boolean colour = f.length == 5 || f.length == 6 || f.length == 7 && (f[5] & 0xF0) != 0;
            if (colour) {
                red = u(f[1]);
                green = u(f[2]);
                blue = u(f[3]);
            }
            if (f.length == 6 || f.length == 7 && (f[5] & 0x0F) != 0) warm = u(f[4]);
        } else if (head == 0xCC) {
            on = f[1] == 0x23;
        } else if (head == 0xBB) {
            mode = u(f[1]);
            speed = u(f[2]);
        } else if (head == 0x99) {
            for (int i = 0; i < 16; i++) {
                int r = u(f[1 + i * 3]), g = u(f[2 + i * 3]), b = u(f[3 + i * 3]);
                customColors[i] = r == 1 && g == 2 && b == 3 ? 0 : Color.rgb(r, g, b);
            }
            speed = u(f[49]);
            mode = u(f[50]);
        } else if (head == 0xEF) {
            answer(stateReply());
        } else {
            byte[] reply = decodeOther(f);
            if (reply != null) answer(reply);
        }
    }

    /** Timer and clock frames; returns the reply or null. */
    byte[] decodeOther(byte[] f) {
        int head = u(f[0]);
        if (head == 0x23 || head == 0x24) {
            // the legacy table (24 .. 42) has no seconds
            int size = head == 0x23 ? 14 : 13;
            for (int i = 0; i < 6; i++) {
                int p = 1 + i * size;
                System.arraycopy(f, p, timers[i], 0, 6);
                timers[i][6] = head == 0x23 ? f[p + 6] : 0;
                System.arraycopy(f, p + size - 7, timers[i], 7, 7);
            }
        } else if (head == 0x22) {
            ByteArrayOutputStream table = new ByteArrayOutputStream();
            table.write(0x23);
            for (byte[] slot : timers) table.write(slot, 0, 14);
            table.write(0x32);
            return table.toByteArray();
        } else if (head == 0x12) {
            return new byte[]{0x13, (byte) (clock.get(Calendar.YEAR) - 2000), (byte) (clock.get(Calendar.MONTH) + 1),
                    (byte) clock.get(Calendar.DAY_OF_MONTH), (byte) clock.get(Calendar.HOUR_OF_DAY), (byte) clock.get(Calendar.MINUTE),
                    (byte) clock.get(Calendar.SECOND), (byte) clock.get(Calendar.DAY_OF_WEEK), 0x31};
        }
        return null;
    }

    /** The used timer slots, 14 bytes each. */
    public List<byte[]> getTimers() {
        List<byte[]> used = new ArrayList<byte[]>();
        for (byte[] slot : timers) if (slot[0] == (byte) 0xF0) used.add(slot);
        return used;
    }

    public void setClock(Calendar clock) {
        this.clock = clock;
    }

    /** 66 TT PP MM 20 SS RR GG BB WW VV 99; a CCT light reports cool in RR, a dimmer its level in WW. */
    byte[] stateReply() {
        int kind = type & 0x0F;
        return new byte[]{0x66, (byte) type, (byte) (on ? 0x23 : 0x24), (byte) mode, 0x20, (byte) speed,
                (byte) (kind == 2 ? cool : red), (byte) green, (byte) blue, (byte) (kind == 1 ? level : warm),
                (byte) version, (byte) 0x99};
    }

    /**
     * Replies go straight to the app's callback whether or not the app has enabled notifications
     * through descriptor 2902, whereas a BLE device sends notifications only after the client has
     * enabled them there.
     */
    void answer(byte[] reply) {
        notifier.setValue(reply);
        app.onCharacteristicChanged(gatt, notifier);
    }

    public boolean isOn() {
        return on;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    public int getWarm() {
        return warm;
    }

    public int getCool() {
        return cool;
    }

    public int getLevel() {
        return level;
    }

    public int getMode() {
        return mode;
    }

    public int getSpeed() {
        return speed;
    }

    /** The custom mode's 16 colours; 0 = empty slot. */
    public int[] getCustomColors() {
        return customColors;
    }

    /** Every frame received, whole. */
    public List<byte[]> getFrames() {
        return frames;
    }

    /** Passes the app's callbacks through and sees each write first. */
    class Wrapper extends BluetoothGattCallback {
        /**
         * Only these four callbacks reach the app; BluetoothGattCallback's other methods have
         * empty bodies, so any other callback the shadow makes on this connection stops here.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            received(ch.getValue().clone());
            app.onCharacteristicWrite(g, ch, status);
        }
    }
}
