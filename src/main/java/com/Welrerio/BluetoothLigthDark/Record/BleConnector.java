/*
 * Supplies BleConnection with the service's deviceIds, read at each call rather than copied at
 * construction.
 */
package com.Welrerio.BluetoothLigthDark.Record;

import com.Welrerio.BluetoothLigthDark.COMM.BleConnection;

/** The record service's link; its lights (deviceIds) arrive from the binder after connect(). */
class BleConnector extends BleConnection {
    final RecordService service;

    BleConnector(RecordService service) {
        this.service = service;
    }

    @Override
    protected String[] getDeviceIds() {
        return service.deviceIds;
    }
}
