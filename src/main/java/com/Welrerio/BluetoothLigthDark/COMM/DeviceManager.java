/*
 * One DeviceManager lives per BluetoothAdapter and is reached through getInstance after
 * initialize. Scan results and connect both go through open, which makes at most one Link, a GATT
 * callback, per address. The Link discovers services and turns on notifications; only then, in
 * onReady, does it list the light, release waiters and ask for the light's state. Frames are split
 * into 20-byte pieces and written one at a time, each piece leaving when the previous write is
 * acknowledged. Notifications feed the reply queue used by query and update the light's type and
 * version, and every change reaches observers through changed on the main thread.
 */
package com.Welrerio.BluetoothLigthDark.COMM;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.Common.App;
import com.Welrerio.BluetoothLigthDark.Data.DeviceStore;
import com.Welrerio.BluetoothLigthDark.model.ColorChangeEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Finds the lights over Bluetooth LE, connects to them and writes frames to them. A light is listed
 * once it answers the connection. Observers hear on the main thread when a scan starts and when the
 * list or a light's type changes. A light writes on ffe9 of service ffe5 and answers on ffe4 of
 * service ffe0.
 */
public class DeviceManager extends Observable {
    static final UUID WRITE_SERVICE = uuid("ffe5");
    static final UUID WRITE_CHAR = uuid("ffe9");
    static final UUID NOTIFY_SERVICE = uuid("ffe0");
    static final UUID NOTIFY_CHAR = uuid("ffe4");
    static final UUID CLIENT_CONFIG = uuid("2902");
    /**
     * Written on every ready connection and by readState; a reply counts as state only if
     * isStateReply accepts it.
     */
    static final byte[] STATE_QUERY = {(byte) 0xEF, 0x01, 0x77};
    /**
     * Largest piece per write: a 53-byte custom mode frame leaves as 20, 20 and 13 bytes.
     */
    static final int CHUNK = 20;
    /**
     * Both connect and query wait at most this many milliseconds.
     */
    static final int TIMEOUT_MS = 5000;

    private static DeviceManager instance;

    final BluetoothAdapter adapter;
    final Context context = App.getInstance();
    final DeviceStore store = new DeviceStore(context);
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Insertion order keeps the lights in the order they became ready. Iterating needs a lock on
     * the map itself, as getDevices and getDeviceUniIds take.
     */
    final Map<String, DeviceModel> devices = Collections.synchronizedMap(new LinkedHashMap<String, DeviceModel>());
    /**
     * At most one Link per address. A Link removes only itself, so a stale Link never removes the
     * one that replaced it.
     */
    final Map<String, Link> links = new ConcurrentHashMap<String, Link>();
    /**
     * setCurrentDeviceIds replaces this with a copy of the caller's list; getCurrentDeviceIds
     * hands out this very list.
     */
    ArrayList<String> currentIds = new ArrayList<String>();

    static UUID uuid(String shortId) {
        // Expands a 16-bit id onto the Bluetooth base UUID: "ffe5" gives
        // 0000ffe5-0000-1000-8000-00805f9b34fb.
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    DeviceManager(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    /** Keeps the live manager; a new adapter (Bluetooth restarted) gets a new one. */
    public static void initialize(BluetoothAdapter adapter) {
        // Compares by identity, so the same adapter object keeps the existing instance with its
        // links and devices.
        if (instance == null || instance.adapter != adapter) instance = new DeviceManager(adapter);
    }

    public static DeviceManager getInstance() {
        return instance;
    }

    /** A scan lists the lights still connected and those that answer it; observers hear at once. */
    public void startScan() {
        // Iterates a copy of the ids, so removing from devices inside the loop is allowed. Lights
        // without a ready link drop off the list until they answer again.
        for (String id : getDeviceUniIds()) {
            Link link = links.get(id);
            if (link == null || !link.isReady()) devices.remove(id);
        }
        changed();
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        // With no scanner, no scan starts, but observers have already been told about the pruned
        // list.
        if (scanner != null) scanner.startScan(scanCallback);
    }

    public void stopScan() {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) scanner.stopScan(scanCallback);
    }

    public Collection<DeviceModel> getDevices() {
        synchronized (devices) {
            return new ArrayList<DeviceModel>(devices.values());
        }
    }

    public ArrayList<String> getDeviceUniIds() {
        synchronized (devices) {
            return new ArrayList<String>(devices.keySet());
        }
    }

    /** The lights the open screen works on (DeviceCommandSender sends to them). */
    public void setCurrentDeviceIds(List<String> uniIds) {
        currentIds = new ArrayList<String>(uniIds);
    }

    public ArrayList<String> getCurrentDeviceIds() {
        return currentIds;
    }

    public DeviceModel getDeviceModel(String uniId) {
        return devices.get(uniId);
    }

    /** Connects (if not yet) and waits until the light can be written to; false if it cannot. */
    public boolean connect(String uniId) {
        Link link = open(uniId);
        try {
            // Returns when the latch opens, from onReady or from drop, or after the timeout.
            // Because drop also opens the latch, a failed connection does not wait the full five
            // seconds.
            link.ready.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return false;
        }
        // an attempt the light did not answer in time is let go, so the next scan or tap connects anew
        if (!link.isReady()) link.drop(link.gatt);
        // After drop the Link is no longer in links, so isReady is false even though the latch is
        // open.
        return link.isReady();
    }

    /** Writes the frame to every light; false if any of them is not connected. */
    public boolean sendCommand(String[] uniIds, byte[] data) {
        boolean sent = true;
        // The call comes before "&& sent", so every light is written even after one fails; the
        // reverse order would stop at the first failure.
        for (String id : uniIds) sent = sendCommand(id, data) && sent;
        return sent;
    }

    public boolean sendCommand(String uniId, byte[] data) {
        Link link = links.get(uniId);
        if (link == null || !link.isReady()) return false;
        link.write(data);
        return true;
    }

    /** Writes a frame and waits for the light's next notification; null if none comes. */
    public byte[] query(String uniId, byte[] data) {
        Link link = links.get(uniId);
        if (link == null || !link.isReady()) return null;
        // Old notifications, such as the state reply asked for on ready, are cleared so they are
        // not taken as this frame's answer.
        link.replies.clear();
        link.write(data);
        try {
            // Returns the first notification after the write, whichever frame it answers, or null
            // after the timeout.
            return link.replies.poll(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        }
    }

    /** Reads the light's state (blocking: not on the main thread of a real phone). */
    public ColorChangeEvent readState(String uniId) {
        byte[] reply = query(uniId, STATE_QUERY);
        return isStateReply(reply) ? new ColorChangeEvent(reply) : null;
    }

    static boolean isStateReply(byte[] v) {
        // A state reply is exactly 12 bytes, starting with 0x66 and ending with 0x99.
        return v != null && v.length == 12 && v[0] == 0x66 && v[11] == (byte) 0x99;
    }

    void changed() {
        // Observable calls observers only after setChanged. The post runs both on the main thread,
        // whatever thread the Bluetooth callback came on.
        mainHandler.post(new Runnable() {
            public void run() {
                setChanged();
                notifyObservers();
            }
        });
    }

    Link open(String uniId) {
        // The lock makes lookup and insert one step, so a scan result and a connect for the same
        // address cannot open two GATT connections.
        synchronized (links) {
            Link link = links.get(uniId);
            if (link == null) {
                link = new Link(uniId);
                links.put(uniId, link);
                // gatt is assigned only after the Link is registered; onConnectionStateChange also
                // stores the gatt it receives, so callbacks that arrive before this line still
                // have one.
                link.gatt = adapter.getRemoteDevice(uniId).connectGatt(context, false, link);
            }
            return link;
        }
    }

    final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // connects (or reconnects a light that came back); Link.onReady lists it
            open(result.getDevice().getAddress());
        }
    };

    /** One GATT connection; frames go out one write (of at most 20 bytes) at a time. */
    class Link extends BluetoothGattCallback {
        final String uniId;
        /**
         * Counts down once, on ready or on drop, releasing every connect waiting for this light.
         */
        final CountDownLatch ready = new CountDownLatch(1);
        /**
         * Every notification is queued here without bound; query clears the queue before writing.
         */
        final BlockingQueue<byte[]> replies = new LinkedBlockingQueue<byte[]>();
        final LinkedList<byte[]> queue = new LinkedList<byte[]>();
        BluetoothGatt gatt;
        BluetoothGattCharacteristic writer;
        /**
         * True while a written piece awaits onCharacteristicWrite, so at most one write is
         * outstanding; it is guarded by this Link's lock together with queue.
         */
        boolean busy;

        Link(String uniId) {
            this.uniId = uniId;
        }

        boolean isReady() {
            // Both conditions are needed, because the latch also opens on drop and a dropped Link
            // is no longer in links.
            return ready.getCount() == 0 && links.get(uniId) == this;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            gatt = g;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else {
                // Any state other than connected ends the Link; a later scan result or connect
                // opens a new one.
                drop(g);
            }
        }

        void drop(BluetoothGatt g) {
            // The two-argument remove leaves a newer Link for the same address untouched.
            links.remove(uniId, this);
            if (g != null) g.close();
            ready.countDown();
            changed();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            // A device without the write service is removed from the list and disconnected.
            BluetoothGattService service = g.getService(WRITE_SERVICE);
            if (service == null) {
                // not a light
                devices.remove(uniId);
                drop(g);
                return;
            }
            writer = service.getCharacteristic(WRITE_CHAR);
            BluetoothGattService notifyService = g.getService(NOTIFY_SERVICE);
            if (notifyService != null) {
                BluetoothGattCharacteristic ch = notifyService.getCharacteristic(NOTIFY_CHAR);
                g.setCharacteristicNotification(ch, true);
                BluetoothGattDescriptor config = ch.getDescriptor(CLIENT_CONFIG);
                config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // Once the descriptor write has started, readiness waits for onDescriptorWrite.
                // With no answer service, or a refused write, the Link is ready at once.
                if (g.writeDescriptor(config)) return;
            }
            onReady();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            onReady();
        }

        void onReady() {
            // A light that is already listed, for example after a reconnect, keeps its existing
            // model and causes no list change.
            if (!devices.containsKey(uniId)) {
                // a light met before keeps its stored name and group
                DeviceModel device = store.getDevice(uniId);
                if (device == null) {
                    device = new DeviceModel();
                    device.setUniID(uniId);
                    String name = gatt.getDevice().getName();
                    device.setName(name != null ? name : uniId);
                }
                devices.put(uniId, device);
                changed();
            }
            // The latch opens only after the light is listed, so a connect that returns true can
            // find it with getDeviceModel.
            ready.countDown();
            // Every ready connection asks for the state; the reply sets type and version in
            // onCharacteristicChanged.
            write(STATE_QUERY);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            byte[] value = ch.getValue();
            // offer never blocks on this unbounded queue, and every notification is kept for
            // query, not only state replies.
            replies.offer(value);
            DeviceModel device = devices.get(uniId);
            if (isStateReply(value) && device != null) {
                ColorChangeEvent state = new ColorChangeEvent(value);
                device.setDeviceType(state.getDeviceType());
                device.setVersion(state.getVersion());
                // Type and version are saved, and observers told, on every state reply, including
                // those asked for by readState.
                store.saveDevice(device);
                changed();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            synchronized (this) {
                // The acknowledged piece frees the channel before next sends the following one.
                busy = false;
            }
            next();
        }

        void write(byte[] data) {
            synchronized (this) {
                for (int i = 0; i < data.length; i += CHUNK) {
                    // For example, a 53-byte frame becomes pieces [0,20), [20,40) and [40,53),
                    // queued behind any earlier frame.
                    queue.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + CHUNK)));
                }
            }
            next();
        }

        void next() {
            synchronized (this) {
                // Returns when a write is outstanding or nothing is queued; onCharacteristicWrite
                // calls next again later.
                if (busy || queue.isEmpty()) return;
                busy = true;
                writer.setValue(queue.poll());
            }
            // The write is started outside the lock. If it is refused, busy is cleared and every
            // queued piece is discarded, so no later piece goes out after a missing one.
            if (!gatt.writeCharacteristic(writer)) {
                synchronized (this) {
                    busy = false;
                    queue.clear();
                }
            }
        }
    }
}
