/*
 * A family's profile, level progress, leader, sample videos and the signed-in user's relation to
 * it. It can travel between screens as a Parcelable or as a Serializable. The parcel constructor
 * and writeToParcel must handle fields in the same order and with the same types. The join helpers
 * turn the join flag into button text and flip it after a join or leave.
 */
package com.quarenia.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A family (a users' group around videos): its profile, its leader, its level and experience
 * (had_exp of all_exp needed for the next level), some of its videos,
 * and the signed-in user's relation to it (join 1 joined, signIn 1 signed in today, adminTag 1/2
 * leader/admin, mute 1 muted).
 */
public class FamilyBean implements Serializable, Parcelable {
    private String id;
    private String familyName;
    private String introduce;
    private String photoProfile;
    private String coverFrame;
    private String familyLevelIcon;
    private int memberNums;
    private int familyLevel;
    /**
     * Kept as longs and written with writeLong, so both parcel methods must keep the long type.
     */
    private long had_exp;
    private long all_exp;
    private int join;
    private int signIn;
    private int adminTag;
    private int editStatus;
    private int mute;
    private int status;
    /**
     * A mutable flag with a setter, separate from the server-side relation fields.
     */
    private int selected;
    private Leader leader;
    private ArrayList<UserVideoInfo> medias;

    public FamilyBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method without the other shifts every later read onto the wrong
     * value.
     */
    protected FamilyBean(Parcel in) {
        id = in.readString();
        familyName = in.readString();
        introduce = in.readString();
        photoProfile = in.readString();
        coverFrame = in.readString();
        familyLevelIcon = in.readString();
        memberNums = in.readInt();
        familyLevel = in.readInt();
        had_exp = in.readLong();
        all_exp = in.readLong();
        join = in.readInt();
        signIn = in.readInt();
        adminTag = in.readInt();
        editStatus = in.readInt();
        mute = in.readInt();
        status = in.readInt();
        selected = in.readInt();
        // The leader goes through Java serialization because Leader is Serializable but not
        // Parcelable.
        leader = (Leader) in.readSerializable();
        // Needs UserVideoInfo's CREATOR. A null list written by writeTypedList comes back as null,
        // not as an empty list.
        medias = in.createTypedArrayList(UserVideoInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(familyName);
        dest.writeString(introduce);
        dest.writeString(photoProfile);
        dest.writeString(coverFrame);
        dest.writeString(familyLevelIcon);
        dest.writeInt(memberNums);
        dest.writeInt(familyLevel);
        dest.writeLong(had_exp);
        dest.writeLong(all_exp);
        dest.writeInt(join);
        dest.writeInt(signIn);
        dest.writeInt(adminTag);
        dest.writeInt(editStatus);
        dest.writeInt(mute);
        dest.writeInt(status);
        dest.writeInt(selected);
        // Must stay at this position, between selected and medias, to match the read side.
        dest.writeSerializable(leader);
        dest.writeTypedList(medias);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android uses this static field to rebuild FamilyBean instances from a Parcel and to allocate
     * arrays of them.
     */
    public static final Creator<FamilyBean> CREATOR = new Creator<FamilyBean>() {
        @Override
        public FamilyBean createFromParcel(Parcel in) {
            return new FamilyBean(in);
        }

        @Override
        public FamilyBean[] newArray(int size) {
            return new FamilyBean[size];
        }
    };

    /**
     * Serializable so it can be stored in the parcel with writeSerializable.
     */
    public static class Leader implements Serializable {
        private String userId;
        private String nickname;
        private String avatar;

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public String getId() { return id; }
    public String getFamilyName() { return familyName; }
    public String getIntroduce() { return introduce; }
    public String getPhotoProfile() { return photoProfile; }
    public String getCoverFrame() { return coverFrame; }
    public String getFamilyLevelIcon() { return familyLevelIcon; }
    public int getMemberNums() { return memberNums; }
    public int getFamilyLevel() { return familyLevel; }
    public long getHad_exp() { return had_exp; }
    public long getAll_exp() { return all_exp; }
    public int getJoin() { return join; }
    public void setJoin(int join) { this.join = join; }
    public int getSignIn() { return signIn; }
    public void setSignIn(int signIn) { this.signIn = signIn; }
    public int getAdminTag() { return adminTag; }
    public int getEditStatus() { return editStatus; }
    public void setEditStatus(int editStatus) { this.editStatus = editStatus; }
    public int getMute() { return mute; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getSelected() { return selected; }
    public void setSelected(int selected) { this.selected = selected; }
    public Leader getLeader() { return leader; }
    public ArrayList<UserVideoInfo> getMedias() { return medias; }

    /**
     * The join button's text.
     */
    public String getJoinStatus() {
        // join 1 gives "Joined". Any other value, 0 or 2 alike, gives "Join".
        return join == 1 ? "Joined" : "Join";
    }

    /**
     * After joining or leaving succeeded: flips the joined state.
     */
    public void updateJoinStatus() {
        // 1 becomes 0, and any other value becomes 1. Calling it twice restores 1 but not an
        // original value other than 0 or 1.
        join = join == 1 ? 0 : 1;
    }
}
