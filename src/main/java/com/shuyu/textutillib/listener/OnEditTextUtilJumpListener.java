package com.shuyu.textutillib.listener;

/**
 * What typing in a RichEditText asks of its screen: open the user list ('@'), the topic list
 * ('#'), close the topic list, and the new text length.
 */
public interface OnEditTextUtilJumpListener {
    void notifyAt();

    void notifyTopic();

    void afterChanged(int count);

    void hideTopic();
}
