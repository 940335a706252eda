/*
 * Each method writes straight into RecordService's fields, where the service's other code reads
 * them.
 */
package com.Welrerio.BluetoothLigthDark.Record;

import android.os.Binder;

/** The mic tab's handle on RecordService: which lights, where colours are shown, the correction. */
public class RecordBinder extends Binder {
    private final RecordService service;

    RecordBinder(RecordService service) {
        this.service = service;
    }

    public void setDevices(String[] deviceIds, int deviceType, int protocolVersion) {
        service.deviceIds = deviceIds;
        service.deviceType = deviceType;
        service.protocolVersion = protocolVersion;
    }

    public void setColorSink(ColorSink sink) {
        service.colorOutput = sink;
    }

    public void setCorrection(int correction) {
        // A correction sent before the controller exists is dropped, not kept until the controller
        // is made.
        if (service.controller != null) {
            service.controller.correction = correction;
        }
    }
}
