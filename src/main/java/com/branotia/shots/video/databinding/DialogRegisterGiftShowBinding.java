/*
 * Binds the three required views of the dialog_register_gift_show layout, two images and a text
 * view, to final fields. Callers inflate the layout through this class or bind an existing tree;
 * bind throws a NullPointerException naming the first missing id, so a returned binding has every
 * field set.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class DialogRegisterGiftShowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvShutDown;

    private DialogRegisterGiftShowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
            @NonNull ImageView ivClose, @NonNull TextView tvShutDown) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivClose = ivClose;
        this.tvShutDown = tvShutDown;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRegisterGiftShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRegisterGiftShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the returned view is always the layout's own root, which bind
        // then searches.
        View root = inflater.inflate(R.layout.dialog_register_gift_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRegisterGiftShowBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // A missing iv_bg is reported even when iv_close and tv_shut_down are missing too, because
        // checking stops at the first break.
        missingId: {
            id = R.id.iv_bg;
            ImageView ivBg = rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = com.faceunity.R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_shut_down;
            TextView tvShutDown = rootView.findViewById(id);
            if (tvShutDown == null) {
                break missingId;
            }

            return new DialogRegisterGiftShowBinding((ConstraintLayout) rootView, ivBg, ivClose, tvShutDown);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, a tree lacking tv_shut_down yields a message ending in id/tv_shut_down
        // after the package prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
