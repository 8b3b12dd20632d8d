/*
 * Writes samples from several mp4 files into one output without decoding them. The first input's
 * video and audio formats create the output tracks, and later inputs write their samples onto
 * those same tracks. Each input is read from the sync sample at or before startUs until a sample
 * passes endUs. Its timestamps are shifted so that it follows the previous input.
 */
package com.video.clip.base.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Joins or cuts mp4 files by copying their samples (no re-encoding), with MediaExtractor and
 * MediaMuxer.
 */
public class Mp4Utils {

    /**
     * Writes the part of each input between startUs and endUs, one after the other, to output.
     */
    public static void copy(List<String> inputs, long startUs, long endUs, String output) throws IOException {
        MediaMuxer muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int videoTrack = -1, audioTrack = -1;
        long offsetUs = 0;
        boolean started = false;
        // One buffer and one BufferInfo are reused for every sample.
        ByteBuffer buffer = ByteBuffer.allocate(2 * 1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        MediaExtractor extractor = null;
        try {
            for (String input : inputs) {
                extractor = new MediaExtractor();
                extractor.setDataSource(input);
                // Maps each input track index to an output track, or -1 when the track is not
                // copied.
                int[] outTracks = new int[extractor.getTrackCount()];
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    outTracks[i] = -1;
                    if (mime == null) continue;
                    if (mime.startsWith("video/")) {
                        // Tracks can only be added before muxer.start, so only the first input
                        // creates them. An input track whose kind was missing from the first input
                        // keeps -1 and is not selected.
                        if (videoTrack < 0 && !started) videoTrack = muxer.addTrack(format);
                        outTracks[i] = videoTrack;
                    } else if (mime.startsWith("audio/")) {
                        if (audioTrack < 0 && !started) audioTrack = muxer.addTrack(format);
                        outTracks[i] = audioTrack;
                    }
                    if (outTracks[i] >= 0) extractor.selectTrack(i);
                }
                if (!started) {
                    muxer.start();
                    started = true;
                }
                // Starting at the previous sync sample makes the first written frame a keyframe.
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                long lastUs = offsetUs;
                while (true) {
                    info.size = extractor.readSampleData(buffer, 0);
                    if (info.size < 0) break;
                    long timeUs = extractor.getSampleTime();
                    // Reading of this input stops at the first sample of any track later than
                    // endUs.
                    if (timeUs > endUs) break;
                    int track = outTracks[extractor.getSampleTrackIndex()];
                    if (track >= 0) {
                        info.offset = 0;
                        // Samples before startUs are clamped to offsetUs. For example, with
                        // startUs 2,000,000 and offsetUs 0, a sample at 2,500,000 is written at
                        // 500,000.
                        info.presentationTimeUs = offsetUs + Math.max(0, timeUs - startUs);
                        info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                                ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                        muxer.writeSampleData(track, buffer, info);
                        lastUs = Math.max(lastUs, info.presentationTimeUs);
                    }
                    extractor.advance();
                }
                extractor.release();
                extractor = null;
                // The next input starts 33,000 µs after the latest sample written from this one.
                // For example, a last sample at 4,000,000 gives an offset of 4,033,000.
                offsetUs = lastUs + 33_000;
            }
        } finally {
            // Releases an extractor that was still open when reading failed.
            if (extractor != null) extractor.release();
            // stop is only valid after start, so it is skipped if the failure came before the
            // first input started the muxer.
            if (started) muxer.stop();
            muxer.release();
        }
    }
}
