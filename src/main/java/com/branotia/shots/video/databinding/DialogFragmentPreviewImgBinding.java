/*
 * Binds the dialog_fragment_preview_img layout, whose FrameLayout root holds one required
 * ImageView, ivImg. bind checks only for ivImg and returns a binding in which both rootLayout and
 * the public rootView field refer to the same root FrameLayout.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class DialogFragmentPreviewImgBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final ImageView ivImg;

    /**
     * Holds the same object as rootLayout; this field exposes the root publicly under this name,
     * while getRoot returns it through rootLayout.
     */
    @NonNull
    public final FrameLayout rootView;

    private DialogFragmentPreviewImgBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView ivImg,
            @NonNull FrameLayout rootView) {
        this.rootLayout = rootLayout;
        this.ivImg = ivImg;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogFragmentPreviewImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentPreviewImgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fragment_preview_img, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentPreviewImgBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.ct.shots.video.R.id.ivImg;
            ImageView ivImg = rootView.findViewById(id);
            if (ivImg == null) {
                break missingId;
            }

            // The root itself is cast rather than looked up by id, so no missing-view check
            // applies to it; a root that is not a FrameLayout throws ClassCastException here.
            FrameLayout rootView1 = (FrameLayout) rootView;

            return new DialogFragmentPreviewImgBinding((FrameLayout) rootView, ivImg, rootView1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
