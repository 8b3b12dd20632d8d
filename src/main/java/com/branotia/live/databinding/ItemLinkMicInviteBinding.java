/*
 * Wraps the item_link_mic_invite layout and exposes its seven child views as typed fields,
 * including a CircleImageView from the common widget package. Both inflate overloads inflate the
 * layout unattached, optionally add it to the parent, and call bind. bind resolves the children by
 * id in a fixed order and builds the instance only when all are present. Otherwise it throws with
 * the first missing id's resource name.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;
import com.quarenia.common.widget.CircleImageView;

public final class ItemLinkMicInviteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind assigns the iv_avatar view to a CircleImageView variable. The layout must therefore
     * declare that view as CircleImageView or a subclass, or the lookup fails with a
     * ClassCastException.
     */
    @NonNull
    public final CircleImageView ivAvatar;

    @NonNull
    public final ImageView ivLevel;

    @NonNull
    public final ConstraintLayout layoutLevel;

    @NonNull
    public final TextView tvGold;

    @NonNull
    public final TextView tvInvite;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvName;

    /**
     * Private, so instances come only from bind, which passes views already checked for null.
     */
    private ItemLinkMicInviteBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleImageView ivAvatar, @NonNull ImageView ivLevel,
            @NonNull ConstraintLayout layoutLevel, @NonNull TextView tvGold,
            @NonNull TextView tvInvite, @NonNull TextView tvLevel, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivLevel = ivLevel;
        this.layoutLevel = layoutLevel;
        this.tvGold = tvGold;
        this.tvInvite = tvInvite;
        this.tvLevel = tvLevel;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLinkMicInviteBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout parameters are not applied against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLinkMicInviteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so this returns the layout's own root rather than the
        // parent, which is what bind expects.
        View root = inflater.inflate(R.layout.item_link_mic_invite, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLinkMicInviteBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is written before each lookup so the break carries the failing id. If both iv_level
        // and tv_name are missing, iv_level is reported, because it is checked second and tv_name
        // last.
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

            id = R.id.tv_gold;
            TextView tvGold = rootView.findViewById(id);
            if (tvGold == null) {
                break missingId;
            }

            id = R.id.tv_invite;
            TextView tvInvite = rootView.findViewById(id);
            if (tvInvite == null) {
                break missingId;
            }

            id = R.id.tv_level;
            TextView tvLevel = rootView.findViewById(id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ItemLinkMicInviteBinding((ConstraintLayout) rootView, ivAvatar, ivLevel,
                    layoutLevel, tvGold, tvInvite, tvLevel, tvName);
        }
        // For example, a missing tv_gold leaves id at R.id.tv_gold, and the message ends with its
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
