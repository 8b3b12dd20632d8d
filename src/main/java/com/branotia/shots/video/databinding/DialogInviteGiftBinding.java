/*
 * Gives typed access to the twelve required views of the dialog_invite_gift layout, including a
 * RecyclerView and several nested layouts. The two inflate methods create the tree and delegate to
 * bind; bind finds each view by id under the root and either returns a binding holding all of them
 * or throws naming the first missing id. The fields are final and set only in the private
 * constructor.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class DialogInviteGiftBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivTip;

    @NonNull
    public final LinearLayout layoutName;

    @NonNull
    public final ConstraintLayout layoutTip;

    @NonNull
    public final ConstraintLayout layoutUser;

    /**
     * Only the view reference is stored; no adapter is set here, so the caller must supply one
     * before the list shows items.
     */
    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvFollow;

    @NonNull
    public final TextView tvId;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvUse;

    private DialogInviteGiftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
            @NonNull ImageView ivTip, @NonNull LinearLayout layoutName, @NonNull ConstraintLayout layoutTip,
            @NonNull ConstraintLayout layoutUser, @NonNull RecyclerView recycler, @NonNull TextView tvCancel,
            @NonNull TextView tvFollow, @NonNull TextView tvId, @NonNull TextView tvName, @NonNull TextView tvTip,
            @NonNull TextView tvUse) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivTip = ivTip;
        this.layoutName = layoutName;
        this.layoutTip = layoutTip;
        this.layoutUser = layoutUser;
        this.recycler = recycler;
        this.tvCancel = tvCancel;
        this.tvFollow = tvFollow;
        this.tvId = tvId;
        this.tvName = tvName;
        this.tvTip = tvTip;
        this.tvUse = tvUse;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind received, typed more narrowly than ViewBinding's
        // View so callers can use ConstraintLayout methods without casting.
        return rootView;
    }

    @NonNull
    public static DialogInviteGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInviteGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When parent is given, the inflater uses it only to build layout params of the parent's
        // type, since attachToRoot is false here.
        View root = inflater.inflate(R.layout.dialog_invite_gift, parent, false);
        // Attachment happens after inflating rather than inside the inflater, so root, not parent,
        // is what bind receives.
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, root has already been added to parent whenever attachToParent was true.
        return bind(root);
    }

    @NonNull
    public static DialogInviteGiftBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // For example, if iv_avatar, iv_tip and layout_name are found but layout_tip is not, id is
        // R.id.layout_tip at the break and the remaining eight ids are never searched.
        missingId: {
            id = R.id.iv_avatar;
            ImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_tip;
            ImageView ivTip = rootView.findViewById(id);
            if (ivTip == null) {
                break missingId;
            }

            id = R.id.layout_name;
            LinearLayout layoutName = rootView.findViewById(id);
            if (layoutName == null) {
                break missingId;
            }

            id = R.id.layout_tip;
            ConstraintLayout layoutTip = rootView.findViewById(id);
            if (layoutTip == null) {
                break missingId;
            }

            id = R.id.layout_user;
            ConstraintLayout layoutUser = rootView.findViewById(id);
            if (layoutUser == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = rootView.findViewById(id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_follow;
            TextView tvFollow = rootView.findViewById(id);
            if (tvFollow == null) {
                break missingId;
            }

            id = R.id.tv_id;
            TextView tvId = rootView.findViewById(id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_use;
            TextView tvUse = rootView.findViewById(id);
            if (tvUse == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; swapping two of the same type
            // would still compile but bind the wrong views to the fields.
            return new DialogInviteGiftBinding((ConstraintLayout) rootView, ivAvatar, ivTip, layoutName, layoutTip,
                    layoutUser, recycler, tvCancel, tvFollow, tvId, tvName, tvTip, tvUse);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
