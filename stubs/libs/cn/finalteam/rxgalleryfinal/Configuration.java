// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not served): a grid of the device's
// videos (or pictures) from MediaStore; a tap hands the item to the click listener.
package cn.finalteam.rxgalleryfinal;

import java.io.Serializable;

public class Configuration implements Serializable {
    private boolean image = true;
    private boolean radio;
    private int type;
    private int imageLoaderType;

    public boolean isImage() { return image; }

    public void setImage(boolean image) { this.image = image; }

    public boolean isRadio() { return radio; }

    public void setRadio(boolean radio) { this.radio = radio; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public int getImageLoaderType() { return imageLoaderType; }

    public void setImageLoaderType(int imageLoaderType) { this.imageLoaderType = imageLoaderType; }
}
