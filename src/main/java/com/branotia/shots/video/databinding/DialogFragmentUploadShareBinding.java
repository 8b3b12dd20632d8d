/*
 * Binds the twelve required child views of the dialog_fragment_upload_share layout to public final
 * fields, resolved once when the binding is built. inflate creates the layout from XML and passes
 * its root to bind, and bind can also wrap an existing tree. A binding exists only if every view
 * was found, so its fields can be used without null checks. Nothing is refreshed after
 * construction; views later removed from the tree are still referenced by the fields.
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

public final class DialogFragmentUploadShareBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivFacebook;

    @NonNull
    public final ImageView ivInstagram;

    @NonNull
    public final ImageView ivSuccess;

    @NonNull
    public final ImageView ivTwitter;

    @NonNull
    public final ImageView ivVHot;

    @NonNull
    public final ImageView ivWhatsapp;

    /**
     * Declared as ConstraintLayout, so the view with this id must be that class or a subclass, or
     * bind throws a ClassCastException on assignment.
     */
    @NonNull
    public final ConstraintLayout layoutStatus;

    @NonNull
    public final TextView tvFail;

    @NonNull
    public final TextView tvRetry;

    @NonNull
    public final TextView tvStatus;

    /**
     * Private, so bind is the only way to build an instance and every field arrives already
     * checked.
     */
    private DialogFragmentUploadShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
            @NonNull ImageView ivCover, @NonNull ImageView ivFacebook, @NonNull ImageView ivInstagram,
            @NonNull ImageView ivSuccess, @NonNull ImageView ivTwitter, @NonNull ImageView ivVHot,
            @NonNull ImageView ivWhatsapp, @NonNull ConstraintLayout layoutStatus, @NonNull TextView tvFail,
            @NonNull TextView tvRetry, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivCover = ivCover;
        this.ivFacebook = ivFacebook;
        this.ivInstagram = ivInstagram;
        this.ivSuccess = ivSuccess;
        this.ivTwitter = ivTwitter;
        this.ivVHot = ivVHot;
        this.ivWhatsapp = ivWhatsapp;
        this.layoutStatus = layoutStatus;
        this.tvFail = tvFail;
        this.tvRetry = tvRetry;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentUploadShareBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater creates no layout params for the root; the caller supplies
        // them when adding the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentUploadShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A layout whose root is not a ConstraintLayout still inflates here and fails only at the
        // cast inside bind.
        View root = inflater.inflate(R.layout.dialog_fragment_upload_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentUploadShareBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookups run in the listed order and only the first missing id is reported; for example,
        // with ivCover and tvRetry both absent, the message names ivCover, since the break happens
        // at the second lookup.
        missingId: {
            // Every id in this block comes from a different R class than the layout's;
            // findViewById matches by int value only.
            id = com.ct.shots.video.R.id.ivClose;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.ivCover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.ivFacebook;
            ImageView ivFacebook = rootView.findViewById(id);
            if (ivFacebook == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.ivInstagram;
            ImageView ivInstagram = rootView.findViewById(id);
            if (ivInstagram == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.ivSuccess;
            ImageView ivSuccess = rootView.findViewById(id);
            if (ivSuccess == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.ivTwitter;
            ImageView ivTwitter = rootView.findViewById(id);
            if (ivTwitter == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.ivVHot;
            ImageView ivVHot = rootView.findViewById(id);
            if (ivVHot == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.ivWhatsapp;
            ImageView ivWhatsapp = rootView.findViewById(id);
            if (ivWhatsapp == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.layoutStatus;
            ConstraintLayout layoutStatus = rootView.findViewById(id);
            if (layoutStatus == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvFail;
            TextView tvFail = rootView.findViewById(id);
            if (tvFail == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvRetry;
            TextView tvRetry = rootView.findViewById(id);
            if (tvRetry == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvStatus;
            TextView tvStatus = rootView.findViewById(id);
            if (tvStatus == null) {
                break missingId;
            }

            return new DialogFragmentUploadShareBinding((ConstraintLayout) rootView, ivClose, ivCover, ivFacebook,
                    ivInstagram, ivSuccess, ivTwitter, ivVHot, ivWhatsapp, layoutStatus, tvFail, tvRetry, tvStatus);
        }
        // getResourceName throws Resources.NotFoundException when the int is not a known resource,
        // and that exception then replaces the intended message.
        String missingId = rootView.getResources().getResourceName(id);
        // The name has the form package:type/entry, so the message shows which layout entry is
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
