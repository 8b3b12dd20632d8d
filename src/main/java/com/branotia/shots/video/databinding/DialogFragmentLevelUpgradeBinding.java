/*
 * Binds the dialog_fragment_level_upgrade layout to nine typed child fields plus its
 * ConstraintLayout root. inflate creates the view tree and hands it to bind, which finds each
 * child by id in a fixed order and throws on the first one that is absent, so a returned binding
 * always has every field set. The fields mix a Guideline, four image views, an inner
 * ConstraintLayout and three text views. Each is typed by the class its lookup result is assigned
 * to in bind.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class DialogFragmentLevelUpgradeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Guideline is a ConstraintLayout helper view, but it is found like any other child, so bind
     * fails unless the layout gives it this id.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView ivFlower;

    @NonNull
    public final ImageView ivLevel;

    @NonNull
    public final ImageView ivOK;

    @NonNull
    public final ConstraintLayout layoutBottom;

    @NonNull
    public final ImageView light;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTipContent;

    @NonNull
    public final TextView tvUpgradeLevel;

    /**
     * Only bind calls this, after every lookup has returned a non-null view.
     */
    private DialogFragmentLevelUpgradeBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline guideline, @NonNull ImageView ivFlower, @NonNull ImageView ivLevel,
            @NonNull ImageView ivOK, @NonNull ConstraintLayout layoutBottom,
            @NonNull ImageView light, @NonNull TextView tvTip, @NonNull TextView tvTipContent,
            @NonNull TextView tvUpgradeLevel) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.ivFlower = ivFlower;
        this.ivLevel = ivLevel;
        this.ivOK = ivOK;
        this.layoutBottom = layoutBottom;
        this.light = light;
        this.tvTip = tvTip;
        this.tvTipContent = tvTipContent;
        this.tvUpgradeLevel = tvUpgradeLevel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentLevelUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attach; the root then has no
        // parent-generated LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentLevelUpgradeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fragment_level_upgrade, parent, false);
        // parent must not be null when attachToParent is true; addView is the only place the new
        // tree joins a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentLevelUpgradeBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so after a break it names the view that failed. If
        // guideline and ivFlower are found but ivLevel is not, the message reports ivLevel's
        // resource name.
        missingId: {
            id = R.id.guideline;
            // findViewById searches rootView and all its descendants, so a matching id anywhere in
            // the tree satisfies the check, not just a direct child.
            Guideline guideline = rootView.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.ivFlower;
            ImageView ivFlower = rootView.findViewById(id);
            if (ivFlower == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.ivLevel;
            ImageView ivLevel = rootView.findViewById(id);
            if (ivLevel == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.ivOK;
            ImageView ivOK = rootView.findViewById(id);
            if (ivOK == null) {
                break missingId;
            }

            id = com.faceunity.R.id.layoutBottom;
            ConstraintLayout layoutBottom = rootView.findViewById(id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = com.appsflyer.R.id.light;
            ImageView light = rootView.findViewById(id);
            if (light == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvTip;
            TextView tvTip = rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvTipContent;
            TextView tvTipContent = rootView.findViewById(id);
            if (tvTipContent == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvUpgradeLevel;
            TextView tvUpgradeLevel = rootView.findViewById(id);
            if (tvUpgradeLevel == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException if the layout's root
            // is another type.
            return new DialogFragmentLevelUpgradeBinding((ConstraintLayout) rootView, guideline,
                    ivFlower, ivLevel, ivOK, layoutBottom, light, tvTip, tvTipContent,
                    tvUpgradeLevel);
        }
        // Reached only through a break; turns the failing numeric id into a readable resource name
        // for the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
