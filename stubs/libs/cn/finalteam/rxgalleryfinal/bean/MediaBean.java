// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not served): a grid of the device's
// videos (or pictures) from MediaStore; a tap hands the item to the click listener.
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {
    private final String originalPath;
    private final long duration;

    public MediaBean(String originalPath, long duration) {
        this.originalPath = originalPath;
        this.duration = duration;
    }

    public String getOriginalPath() { return originalPath; }

    /** Milliseconds; 0 for a picture. */
    public long getDuration() { return duration; }
}
