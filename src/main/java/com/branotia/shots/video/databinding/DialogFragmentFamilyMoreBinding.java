/*
 * Binds the views of the dialog_fragment_family_more layout to typed fields. inflate builds the
 * view tree, and bind looks up each child by id, failing fast if any child is absent. A caller
 * gets one object holding the ConstraintLayout root and nine children (four image views and five
 * text views), so later code reads fields instead of repeating findViewById. Field values are
 * fixed at construction and never reassigned.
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

public final class DialogFragmentFamilyMoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAdmin;

    @NonNull
    public final ImageView ivEdit;

    @NonNull
    public final ImageView ivOut;

    @NonNull
    public final ImageView ivReport;

    @NonNull
    public final TextView tvAdmin;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvEdit;

    @NonNull
    public final TextView tvOut;

    @NonNull
    public final TextView tvReport;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private DialogFragmentFamilyMoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivAdmin, @NonNull ImageView ivEdit, @NonNull ImageView ivOut,
            @NonNull ImageView ivReport, @NonNull TextView tvAdmin, @NonNull TextView tvCancel,
            @NonNull TextView tvEdit, @NonNull TextView tvOut, @NonNull TextView tvReport) {
        this.rootView = rootView;
        this.ivAdmin = ivAdmin;
        this.ivEdit = ivEdit;
        this.ivOut = ivOut;
        this.ivReport = ivReport;
        this.tvAdmin = tvAdmin;
        this.tvCancel = tvCancel;
        this.tvEdit = tvEdit;
        this.tvOut = tvOut;
        this.tvReport = tvReport;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentFamilyMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so root layout attributes that need a container's LayoutParams
        // are not applied, and the root is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentFamilyMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attachment even when a parent is given, so the parent only supplies
        // LayoutParams; attachment happens separately below.
        View root = inflater.inflate(R.layout.dialog_fragment_family_more, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentFamilyMoreBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break out of this block leaves id set
        // to the first view that was not found. For example, if ivAdmin and ivEdit are found but
        // ivOut is missing, the exception names ivOut's resource.
        missingId: {
            id = com.ct.shots.video.R.id.ivAdmin;
            ImageView ivAdmin = rootView.findViewById(id);
            if (ivAdmin == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.ivEdit;
            ImageView ivEdit = rootView.findViewById(id);
            if (ivEdit == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.ivOut;
            ImageView ivOut = rootView.findViewById(id);
            if (ivOut == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.ivReport;
            ImageView ivReport = rootView.findViewById(id);
            if (ivReport == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvAdmin;
            TextView tvAdmin = rootView.findViewById(id);
            if (tvAdmin == null) {
                break missingId;
            }

            id = com.faceunity.R.id.tvCancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvEdit;
            TextView tvEdit = rootView.findViewById(id);
            if (tvEdit == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvOut;
            TextView tvOut = rootView.findViewById(id);
            if (tvOut == null) {
                break missingId;
            }

            id = com.faceunity.R.id.tvReport;
            TextView tvReport = rootView.findViewById(id);
            if (tvReport == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new DialogFragmentFamilyMoreBinding((ConstraintLayout) rootView, ivAdmin, ivEdit,
                    ivOut, ivReport, tvAdmin, tvCancel, tvEdit, tvOut, tvReport);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message;
        // it throws Resources.NotFoundException if the id has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
