/*
 * Wraps the item_live_friend_invite_list layout and exposes its nine child views, including a
 * CircleImageView from the common widget package, as typed final fields. The inflate overloads
 * inflate the layout unattached, optionally add it to the parent, and pass the tree to bind. bind
 * resolves each child by id in a fixed order and builds the instance only when all are found.
 * Otherwise it throws a NullPointerException naming the first missing id. bind can also be called
 * directly on a tree inflated elsewhere.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;
import com.quarenia.common.widget.CircleImageView;

public final class ItemLiveFriendInviteListBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot. bind fills it by casting the layout root to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind assigns the iv_avatar view to a CircleImageView variable. The layout must declare it as
     * CircleImageView or a subclass, or the lookup throws ClassCastException.
     */
    @NonNull
    public final CircleImageView ivAvatar;

    @NonNull
    public final ImageView ivLevel;

    @NonNull
    public final ConstraintLayout layoutLevel;

    @NonNull
    public final LinearLayout layoutLiving;

    @NonNull
    public final ImageView liveLoading;

    @NonNull
    public final TextView tvBtn;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvLiving;

    @NonNull
    public final TextView tvName;

    /**
     * Private, so bind is the only caller. Several parameters share the TextView and ImageView
     * types, so the argument order in bind must match this list.
     */
    private ItemLiveFriendInviteListBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleImageView ivAvatar, @NonNull ImageView ivLevel,
            @NonNull ConstraintLayout layoutLevel, @NonNull LinearLayout layoutLiving,
            @NonNull ImageView liveLoading, @NonNull TextView tvBtn, @NonNull TextView tvLevel,
            @NonNull TextView tvLiving, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivLevel = ivLevel;
        this.layoutLevel = layoutLevel;
        this.layoutLiving = layoutLiving;
        this.liveLoading = liveLoading;
        this.tvBtn = tvBtn;
        this.tvLevel = tvLevel;
        this.tvLiving = tvLiving;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiveFriendInviteListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout parameters are not applied against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLiveFriendInviteListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so this returns the layout's own root rather than the
        // parent, which keeps bind working on the right tree.
        View root = inflater.inflate(R.layout.item_live_friend_invite_list, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLiveFriendInviteListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is written before each lookup so that a break carries the failing id. Order matters
        // when several views are missing: if both layout_living (fourth check) and tv_btn (sixth)
        // are absent, the exception names layout_living.
        missingId: {
            id = R.id.iv_avatar;
            CircleImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_level;
            ImageView ivLevel = rootView.findViewById(id);
            if (ivLevel == null) {
                break missingId;
            }

            id = R.id.layout_level;
            ConstraintLayout layoutLevel = rootView.findViewById(id);
            if (layoutLevel == null) {
                break missingId;
            }

            id = R.id.layout_living;
            LinearLayout layoutLiving = rootView.findViewById(id);
            if (layoutLiving == null) {
                break missingId;
            }

            id = R.id.live_loading;
            ImageView liveLoading = rootView.findViewById(id);
            if (liveLoading == null) {
                break missingId;
            }

            id = R.id.tv_btn;
            TextView tvBtn = rootView.findViewById(id);
            if (tvBtn == null) {
                break missingId;
            }

            id = R.id.tv_level;
            TextView tvLevel = rootView.findViewById(id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tv_living;
            TextView tvLiving = rootView.findViewById(id);
            if (tvLiving == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout,
            // even when all nine children exist.
            return new ItemLiveFriendInviteListBinding((ConstraintLayout) rootView, ivAvatar,
                    ivLevel, layoutLevel, layoutLiving, liveLoading, tvBtn, tvLevel, tvLiving,
                    tvName);
        }
        // Reached only through a break. For example, a missing live_loading leaves id at
        // R.id.live_loading, and the message ends with its resource name in the
        // package:id/live_loading form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
