package com.brarinor.znzf.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Joining recorded MP4 segments and taking frames from a video.
 */
public class VideoUtils {

    private static final int FRAME_COUNT = 10;

    /**
     * Writes the videos one after another into outPath (the first video's tracks decide the
     * output tracks; later segments are shifted in time to follow).
     */
    @SuppressLint("WrongConstant")
    public static void appendVideo(Context context, String outPath, String[] videos) throws IOException {
        if (videos == null || videos.length == 0) {
            return;
        }
        MediaMuxer muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int videoTrack = -1;
        int audioTrack = -1;
        MediaExtractor first = new MediaExtractor();
        boolean started = false;
        try {
            first.setDataSource(videos[0]);
            for (int i = 0; i < first.getTrackCount(); i++) {
                MediaFormat format = first.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null) {
                    continue;
                }
                if (mime.startsWith("video/") && videoTrack < 0) {
                    videoTrack = muxer.addTrack(format);
                } else if (mime.startsWith("audio/") && audioTrack < 0) {
                    audioTrack = muxer.addTrack(format);
                }
            }
            muxer.start();
            started = true;
        } finally {
            first.release();
            if (!started) {
                muxer.release();
            }
        }

        ByteBuffer buffer = ByteBuffer.allocate(2 * 1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long offsetUs = 0;
        try {
            for (String video : videos) {
                long segmentEndUs = 0;
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(video);
                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                        int target = mime == null ? -1 : mime.startsWith("video/") ? videoTrack : mime.startsWith("audio/") ? audioTrack : -1;
                        if (target < 0) {
                            continue;
                        }
                        extractor.selectTrack(i);
                        // A track read before this one leaves the extractor at the end of the file.
                        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                        while (true) {
                            int size = extractor.readSampleData(buffer, 0);
                            if (size < 0) {
                                break;
                            }
                            long time = extractor.getSampleTime();
                            info.offset = 0;
                            info.size = size;
                            info.presentationTimeUs = offsetUs + time;
                            info.flags = extractor.getSampleFlags();
                            muxer.writeSampleData(target, buffer, info);
                            segmentEndUs = Math.max(segmentEndUs, time);
                            extractor.advance();
                        }
                        extractor.unselectTrack(i);
                    }
                } finally {
                    extractor.release();
                }
                offsetUs += segmentEndUs + 33000;
            }
        } finally {
            muxer.stop();
            muxer.release();
        }
    }

    /**
     * Ten frames spread evenly over the video.
     */
    public static List<Bitmap> getBitmapsFromVideo(String videoPath) {
        List<Bitmap> bitmaps = new ArrayList<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long durationMs = durationText != null ? Long.parseLong(durationText) : 0;
            for (int i = 0; i < FRAME_COUNT; i++) {
                long timeUs = durationMs * 1000 * i / FRAME_COUNT;
                Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame != null) {
                    bitmaps.add(frame);
                }
            }
        } catch (Exception e) {
            LogUtils.e("VideoUtils", e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return bitmaps;
    }
}
