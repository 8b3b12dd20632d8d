/*
 * Wraps the item_link_mic layout and gives typed access to its fifteen child views: six image
 * views, four layout containers, three text views and two plain views. The inflate overloads build
 * the tree and pass it to bind. bind resolves every child by id in a fixed order and constructs
 * the binding only when all of them are present. Otherwise it throws with the resource name of the
 * first missing id. Fields are final and set once, so each binding refers to a single view tree.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;

public final class ItemLinkMicBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot. bind casts the layout root to ConstraintLayout to fill
     * it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivAvatarFrame;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivMute;

    @NonNull
    public final ImageView ivVideoCall;

    @NonNull
    public final LinearLayout layoutCoins;

    @NonNull
    public final FrameLayout layoutContainer;

    /**
     * layoutEmpty and layoutInfo are ConstraintLayouts found beneath the root. findViewById
     * searches descendants at any depth, not just direct children.
     */
    @NonNull
    public final ConstraintLayout layoutEmpty;

    @NonNull
    public final ConstraintLayout layoutInfo;

    @NonNull
    public final TextView tvCoins;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvPosition;

    /**
     * viewSpeak and viewSpeak2 are typed only as View, so callers must cast them to reach any
     * subclass methods.
     */
    @NonNull
    public final View viewSpeak;

    @NonNull
    public final View viewSpeak2;

    /**
     * Private, so bind is the only caller. The parameter order must match the argument order bind
     * uses, because many parameters share a type and a swap would not be caught at compile time.
     */
    private ItemLinkMicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd,
            @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatarFrame,
            @NonNull ImageView ivCover, @NonNull ImageView ivMute, @NonNull ImageView ivVideoCall,
            @NonNull LinearLayout layoutCoins, @NonNull FrameLayout layoutContainer,
            @NonNull ConstraintLayout layoutEmpty, @NonNull ConstraintLayout layoutInfo,
            @NonNull TextView tvCoins, @NonNull TextView tvNickname, @NonNull TextView tvPosition,
            @NonNull View viewSpeak, @NonNull View viewSpeak2) {
        this.rootView = rootView;
        this.ivAdd = ivAdd;
        this.ivAvatar = ivAvatar;
        this.ivAvatarFrame = ivAvatarFrame;
        this.ivCover = ivCover;
        this.ivMute = ivMute;
        this.ivVideoCall = ivVideoCall;
        this.layoutCoins = layoutCoins;
        this.layoutContainer = layoutContainer;
        this.layoutEmpty = layoutEmpty;
        this.layoutInfo = layoutInfo;
        this.tvCoins = tvCoins;
        this.tvNickname = tvNickname;
        this.tvPosition = tvPosition;
        this.viewSpeak = viewSpeak;
        this.viewSpeak2 = viewSpeak2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLinkMicBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout parameters are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLinkMicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout's own root instead of the parent, which
        // keeps bind working on the right tree.
        View root = inflater.inflate(R.layout.item_link_mic, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLinkMicBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each step writes id before its lookup, so the break reports the right view. Order
        // decides which view wins when several are missing. If both iv_cover (fourth check) and
        // tv_coins (eleventh) are absent, the exception names iv_cover.
        missingId: {
            id = R.id.iv_add;
            ImageView ivAdd = rootView.findViewById(id);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_avatar_frame;
            ImageView ivAvatarFrame = rootView.findViewById(id);
            if (ivAvatarFrame == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_mute;
            ImageView ivMute = rootView.findViewById(id);
            if (ivMute == null) {
                break missingId;
            }

            id = R.id.iv_video_call;
            ImageView ivVideoCall = rootView.findViewById(id);
            if (ivVideoCall == null) {
                break missingId;
            }

            id = R.id.layout_coins;
            LinearLayout layoutCoins = rootView.findViewById(id);
            if (layoutCoins == null) {
                break missingId;
            }

            id = R.id.layout_container;
            FrameLayout layoutContainer = rootView.findViewById(id);
            if (layoutContainer == null) {
                break missingId;
            }

            id = R.id.layout_empty;
            ConstraintLayout layoutEmpty = rootView.findViewById(id);
            if (layoutEmpty == null) {
                break missingId;
            }

            id = R.id.layout_info;
            ConstraintLayout layoutInfo = rootView.findViewById(id);
            if (layoutInfo == null) {
                break missingId;
            }

            id = R.id.tv_coins;
            TextView tvCoins = rootView.findViewById(id);
            if (tvCoins == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_position;
            TextView tvPosition = rootView.findViewById(id);
            if (tvPosition == null) {
                break missingId;
            }

            id = R.id.view_speak;
            // The lookups above each cast the found view to a declared type and can fail on a
            // class mismatch. This plain View lookup accepts any view type that carries this id.
            View viewSpeak = rootView.findViewById(id);
            if (viewSpeak == null) {
                break missingId;
            }

            id = R.id.view_speak2;
            View viewSpeak2 = rootView.findViewById(id);
            if (viewSpeak2 == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the layout root is not a ConstraintLayout,
            // even if all fifteen children were found.
            return new ItemLinkMicBinding((ConstraintLayout) rootView, ivAdd, ivAvatar,
                    ivAvatarFrame, ivCover, ivMute, ivVideoCall, layoutCoins, layoutContainer,
                    layoutEmpty, layoutInfo, tvCoins, tvNickname, tvPosition, viewSpeak, viewSpeak2);
        }
        // Reached only through a break. For example, a missing view_speak2 makes the message end
        // with its resource name in the package:id/view_speak2 form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
