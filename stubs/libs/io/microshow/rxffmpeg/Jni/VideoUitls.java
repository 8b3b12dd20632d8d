// Stand-in for RxFFmpeg with EpMedia (io.microshow.rxffmpeg, JitPack only, native ffmpeg that can not
// load here): jobs are described as the callers build them; running one reports an error, since no
// ffmpeg is available to do the work.
package io.microshow.rxffmpeg.Jni;

import android.media.MediaMetadataRetriever;

public class VideoUitls {
    /** The video's duration in microseconds, as the media framework reads it; 0 when unknown. */
    public static long getDuration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms) * 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
