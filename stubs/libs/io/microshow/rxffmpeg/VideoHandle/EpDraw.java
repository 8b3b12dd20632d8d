// Stand-in for RxFFmpeg with EpMedia (io.microshow.rxffmpeg, JitPack only, native ffmpeg that can not
// load here): jobs are described as the callers build them; running one reports an error, since no
// ffmpeg is available to do the work.
package io.microshow.rxffmpeg.VideoHandle;

/** An image drawn over a video at (x, y) with the given size, from start to end (seconds). */
public class EpDraw {
    private final String picPath;
    private final int x;
    private final int y;
    private final float width;
    private final float height;
    private final boolean animation;
    private final int start;
    private final int end;

    public EpDraw(String picPath, int x, int y, float width, float height, boolean animation, int start, int end) {
        this.picPath = picPath;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.animation = animation;
        this.start = start;
        this.end = end;
    }

    public String getPicPath() { return picPath; }
}
