package com.video.clip.whole.record.beans;

/**
 * The music chosen for the next recording.
 */
public class ChooseMusicModel {
    private static final ChooseMusicModel INSTANCE = new ChooseMusicModel();
    private ChooseMusicBean chooseMusicBean;

    public static ChooseMusicModel getInstance() {
        return INSTANCE;
    }

    public ChooseMusicBean getChooseMusicBean() {
        return chooseMusicBean;
    }

    public void setChooseMusicBean(ChooseMusicBean chooseMusicBean) {
        this.chooseMusicBean = chooseMusicBean;
    }

    /**
     * Records without music from now on.
     */
    public void resetMusicBean() {
        chooseMusicBean = null;
    }
}
