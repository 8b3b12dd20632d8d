/*
 * Binds six required views of the dialog_register_gift_list layout, one typed only as plain View,
 * to final fields. inflate builds the tree and calls bind, and bind returns a binding only when
 * every id resolves; otherwise it throws naming the first id not found.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class DialogRegisterGiftListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBottom;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final ConstraintLayout layoutTop;

    @NonNull
    public final RecyclerView recycler;

    /**
     * Typed as View, so a view of any class under this id satisfies the lookup and no cast can
     * fail for it.
     */
    @NonNull
    public final View viewShow;

    private DialogRegisterGiftListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBottom,
            @NonNull ImageView ivClose, @NonNull ImageView ivTop, @NonNull ConstraintLayout layoutTop,
            @NonNull RecyclerView recycler, @NonNull View viewShow) {
        this.rootView = rootView;
        this.ivBottom = ivBottom;
        this.ivClose = ivClose;
        this.ivTop = ivTop;
        this.layoutTop = layoutTop;
        this.recycler = recycler;
        this.viewShow = viewShow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRegisterGiftListBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a root not attached anywhere; the caller adds it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRegisterGiftListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_register_gift_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRegisterGiftListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.iv_bottom;
            ImageView ivBottom = rootView.findViewById(id);
            if (ivBottom == null) {
                break missingId;
            }

            // The close button's id comes from a different library's R class than the others;
            // matching is by int value, so the layout's view must carry exactly that value.
            id = com.faceunity.R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_top;
            ImageView ivTop = rootView.findViewById(id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.layout_top;
            ConstraintLayout layoutTop = rootView.findViewById(id);
            if (layoutTop == null) {
                break missingId;
            }

            // R.id.recycler is also looked up by other bindings; each bind searches only under its
            // own root, so the same id in different layouts does not clash.
            id = R.id.recycler;
            RecyclerView recycler = rootView.findViewById(id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.view_show;
            View viewShow = rootView.findViewById(id);
            if (viewShow == null) {
                break missingId;
            }

            // The cast succeeds only if the inflated layout's root is a ConstraintLayout;
            // otherwise a ClassCastException is thrown rather than the missing-view message.
            return new DialogRegisterGiftListBinding((ConstraintLayout) rootView, ivBottom, ivClose, ivTop, layoutTop,
                    recycler, viewShow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
