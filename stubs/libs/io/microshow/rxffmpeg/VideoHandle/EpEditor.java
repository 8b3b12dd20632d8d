// Stand-in for RxFFmpeg with EpMedia (io.microshow.rxffmpeg, JitPack only, native ffmpeg that can not
// load here): jobs are described as the callers build them; running one reports an error, since no
// ffmpeg is available to do the work.
package io.microshow.rxffmpeg.VideoHandle;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class EpEditor {
    private static final String NO_FFMPEG = "ffmpeg is not available";

    public enum Format { MP3, MP4 }

    public static class OutputOption {
        final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    public static void exec(EpVideo epVideo, OutputOption outputOption, RxFFmpegInvoke.IFFmpegListener listener) {
        listener.onError(NO_FFMPEG);
    }

    public static void mergeMusicToVideo(String videoIn, String audioIn, String output, float videoVolume,
                                         float audioVolume, RxFFmpegInvoke.IFFmpegListener listener) {
        listener.onError(NO_FFMPEG);
    }

    public static void demuxer(String inputVideo, String output, Format format, RxFFmpegInvoke.IFFmpegListener listener) {
        listener.onError(NO_FFMPEG);
    }
}
