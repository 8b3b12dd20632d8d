// Stand-in for RxFFmpeg with EpMedia (io.microshow.rxffmpeg, JitPack only, native ffmpeg that can not
// load here): jobs are described as the callers build them; running one reports an error, since no
// ffmpeg is available to do the work.
package io.microshow.rxffmpeg.VideoHandle;

import java.util.ArrayList;

public class EpVideo {
    private final String videoPath;
    private final ArrayList<EpDraw> epDraws = new ArrayList<>();

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public EpVideo addDraw(EpDraw epDraw) {
        epDraws.add(epDraw);
        return this;
    }

    public String getVideoPath() { return videoPath; }
}
