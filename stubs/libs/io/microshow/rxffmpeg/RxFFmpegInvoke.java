// Stand-in for RxFFmpeg with EpMedia (io.microshow.rxffmpeg, JitPack only, native ffmpeg that can not
// load here): jobs are described as the callers build them; running one reports an error, since no
// ffmpeg is available to do the work.
package io.microshow.rxffmpeg;

public class RxFFmpegInvoke {
    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }
}
