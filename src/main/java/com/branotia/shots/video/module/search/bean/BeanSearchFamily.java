/*
 * Holds one family row of the search results and the text derived from it: the join button label
 * from status, and the member count with a " members" suffix. updateJoinStatus flips the stored
 * status so the label follows a join or an exit.
 */
package com.branotia.shots.video.module.search.bean;

import com.quarenia.common.utils.Utils;

/**
 * A family found by search; status 1 means the user has joined it.
 */
public class BeanSearchFamily {
    private String id;
    private String familyName;
    private String photoProfile;
    private int memberNum;
    private int status;

    public String getId() {
        return id;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getPhotoProfile() {
        return photoProfile;
    }

    public int getStatus() {
        return status;
    }

    public boolean isJoin() {
        // Only status 1 counts as joined; any other value reads as not joined.
        return status == 1;
    }

    public String getJoinStatus() {
        return isJoin() ? "Joined" : "Join";
    }

    /**
     * After a successful join or exit.
     */
    public void updateJoinStatus() {
        // 1 becomes 0, and any other value becomes 1, so 0 and 2 both turn into 1.
        status = isJoin() ? 0 : 1;
    }

    public String convertMemberNum() {
        return Utils.getFormatExp(memberNum) + " members";
    }

    /**
     * The same text under getter naming, readable as the property convertMemberNum.
     */
    public String getConvertMemberNum() {
        return convertMemberNum();
    }
}
