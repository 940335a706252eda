/*
 * start opens a mono 16-bit microphone recorder with the smallest buffer the platform allows, then
 * runs this object on a new thread. run reads buffers until stop clears running, then stops and
 * releases the recorder on that same thread. sink must be set before start, because run calls it
 * for every non-empty read.
 */
package com.Welrerio.BluetoothLigthDark.Record;

import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Reads the microphone on its own thread; each buffer's peak, amplified by the correction,
 * is the level (0..1) handed to the sink with the current base colour.
 */
class ColorController implements Runnable {
    private static final int RATE = 8000;

    DimmingColorSink sink;
    /**
     * Volatile because RecordBinder writes it from another thread while run reads it.
     */
    volatile int correction;
    private volatile int color = Color.RED;
    private volatile boolean running;
    private AudioRecord record;
    private int bufferSize;

    void setColor(int color) {
        this.color = color;
    }

    void start() {
        bufferSize = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        record.startRecording();
        running = true;
        new Thread(this, "mic").start();
    }

    void stop() {
        running = false;
    }

    @Override
    public void run() {
        // bufferSize is in bytes and each 16-bit sample takes two, so the array holds half as many
        // shorts.
        short[] samples = new short[bufferSize / 2];
        while (running) {
            int count = record.read(samples, 0, samples.length);
            int peak = 0;
            for (int i = 0; i < count; i++) {
                peak = Math.max(peak, Math.abs(samples[i]));
            }
            if (count > 0) {
                // For example, a peak of 8192 with correction 10 gives 8192/32768 * (1+1) = 0.5;
                // min caps loud input at 1.
                sink.onColor(color, Math.min(1f, peak / 32768f * (1 + correction / 10f)));
            }
        }
        record.stop();
        record.release();
    }
}
