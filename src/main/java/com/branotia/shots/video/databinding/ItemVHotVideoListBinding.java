/*
 * Wraps the views of one inflated list-item layout, keeping typed references to two image views
 * and four text views so callers can update them without repeated lookups. Callers get an instance
 * from either inflate overload, which inflates the layout and hands its root to bind, or by
 * calling bind on a view inflated elsewhere. bind checks each required child in a fixed order and
 * fails on the first one that is absent, so every field of a returned binding is non-null.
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

public final class ItemVHotVideoListBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the view it receives to ConstraintLayout, so a root
     * of any other type fails there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final TextView tvPromote;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWatchedNum;

    private ItemVHotVideoListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
            @NonNull ImageView ivPlay, @NonNull TextView tvPromote, @NonNull TextView tvTime,
            @NonNull TextView tvTitle, @NonNull TextView tvWatchedNum) {
        // The constructor is private, so instances come only from bind, which has already checked
        // every reference for null.
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivPlay = ivPlay;
        this.tvPromote = tvPromote;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvWatchedNum = tvWatchedNum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVHotVideoListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout attributes on the root that need a container are not applied, and
        // the view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVHotVideoListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params made for it, but attachToRoot is
        // always false so that inflate returns the layout root itself; attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.item_v_hot_video_list, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVHotVideoListBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be named in the exception.
        int id;
        // A failed lookup breaks out with id still holding the ID just tried; for example, if
        // ivPlay is absent, the lookups for tvPromote and later are never run and the message
        // names ivPlay's resource.
        missingId: {
            id = com.ct.shots.video.R.id.ivCover;
            ImageView ivCover = rootView.findViewById(com.ct.shots.video.R.id.ivCover);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivPlay;
            ImageView ivPlay = rootView.findViewById(R.id.ivPlay);
            if (ivPlay == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvPromote;
            TextView tvPromote = rootView.findViewById(com.ct.shots.video.R.id.tvPromote);
            if (tvPromote == null) {
                break missingId;
            }

            id = com.faceunity.R.id.tvTime;
            TextView tvTime = rootView.findViewById(com.faceunity.R.id.tvTime);
            if (tvTime == null) {
                break missingId;
            }

            id = com.faceunity.R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(com.faceunity.R.id.tvTitle);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvWatchedNum;
            TextView tvWatchedNum = rootView.findViewById(R.id.tvWatchedNum);
            if (tvWatchedNum == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast throws ClassCastException if the
            // root is not a ConstraintLayout.
            return new ItemVHotVideoListBinding((ConstraintLayout) rootView, ivCover, ivPlay,
                    tvPromote, tvTime, tvTitle, tvWatchedNum);
        }
        // Runs only through a break, because the block ends in a return; getResourceName gives a
        // string of the form package:type/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
