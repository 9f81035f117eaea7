/*
 * Records microphone audio as AMR narrow-band into a file named after the recorder, and reports
 * loudness while recording. start creates and starts a MediaRecorder, and getAmplitude reads it
 * while it exists. stop, or a failed start, releases it and sets the field back to null, which is
 * what marks the recorder as idle.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Voice recorder: records AMR to ihkdata/voice/&lt;name&gt;.amr in the app's external files folder.
 */
public class AudioRecorder {

    private static final double REFERENCE = 1;

    private final String name;
    private MediaRecorder recorder;

    public AudioRecorder(String name) {
        this.name = name;
    }

    public String getPath() {
        Context context = UIUtils.getContext();
        File dir = new File(context.getExternalFilesDir(""), "ihkdata/voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name + ".amr").getAbsolutePath();
    }

    /**
     * @return 0 when recording started, 1 when it could not (no microphone or no permission)
     */
    public int start() {
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, encoder and output file, then
            // prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(getPath());
            recorder.prepare();
            recorder.start();
            return 0;
        } catch (Exception e) {
            LogUtils.e("AudioRecorder", e);
            release();
            return 1;
        }
    }

    public void stop() throws IOException {
        if (recorder != null) {
            try {
                // stop throws a RuntimeException when called before any valid audio was recorded;
                // the finally still releases the recorder.
                recorder.stop();
            } finally {
                release();
            }
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Loudness since the last call, in dB (0 when not recording).
     */
    public double getAmplitude() {
        if (recorder == null) {
            return 0;
        }
        int amplitude = recorder.getMaxAmplitude();
        // getMaxAmplitude gives the peak since its last call: 1000 gives 20 × log10(1000) = 60 dB,
        // and 0 or 1 give 0.
        return amplitude > 1 ? 20 * Math.log10(amplitude / REFERENCE) : 0;
    }
}
