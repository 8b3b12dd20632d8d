// Stand-in for LikeButton (com.github.jd-alexander:LikeButton, JitPack only): a heart that a tap
// toggles between liked and not, telling its listener.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
