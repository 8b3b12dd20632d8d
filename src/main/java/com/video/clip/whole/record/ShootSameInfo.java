/*
 * Carries the four strings that describe reused music between screens as a Parcelable, and exposes
 * them both as public fields and through getters and setters. Parceling writes and reads the
 * strings in one fixed order.
 */
package com.video.clip.whole.record;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The music of the video whose sound is being reused ("shoot the same"): where it comes from and
 * its local copy; handed to the recorder ("sameMusic") and kept as JSON until the video is
 * published.
 */
public class ShootSameInfo implements Parcelable {
    public String sameMediaId;
    public String sameAuthorName;
    public String sameMusicUrl;
    public String sameMusicPath;

    public ShootSameInfo() {
    }

    /**
     * Reads the strings in the same order writeToParcel writes them: id, author name, url, path.
     * All four are strings and nothing checks them, so reordering one side without the other
     * silently puts each value in the wrong field.
     */
    protected ShootSameInfo(Parcel in) {
        sameMediaId = in.readString();
        sameAuthorName = in.readString();
        sameMusicUrl = in.readString();
        sameMusicPath = in.readString();
    }

    /**
     * Required by the Parcelable contract so Android can rebuild an instance, or an array of them,
     * from a Parcel.
     */
    public static final Creator<ShootSameInfo> CREATOR = new Creator<ShootSameInfo>() {
        @Override
        public ShootSameInfo createFromParcel(Parcel in) {
            return new ShootSameInfo(in);
        }

        @Override
        public ShootSameInfo[] newArray(int size) {
            return new ShootSameInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and read back as null.
        dest.writeString(sameMediaId);
        dest.writeString(sameAuthorName);
        dest.writeString(sameMusicUrl);
        dest.writeString(sameMusicPath);
    }

    public String getSameMediaId() {
        return sameMediaId;
    }

    public void setSameMediaId(String sameMediaId) {
        this.sameMediaId = sameMediaId;
    }

    public String getSameAuthorName() {
        return sameAuthorName;
    }

    public void setSameAuthorName(String sameAuthorName) {
        this.sameAuthorName = sameAuthorName;
    }

    public String getSameMusicUrl() {
        return sameMusicUrl;
    }

    public void setSameMusicUrl(String sameMusicUrl) {
        this.sameMusicUrl = sameMusicUrl;
    }

    public String getSameMusicPath() {
        return sameMusicPath;
    }

    public void setSameMusicPath(String sameMusicPath) {
        this.sameMusicPath = sameMusicPath;
    }
}
