/*
 * Binds the dialog_fragment_select layout: a ConstraintLayout root with title, cancel and confirm
 * text views, a WheelView, a bottom container and a top view. inflate builds the tree, and bind
 * fetches six children by id in order, throwing a NullPointerException that names the first
 * missing one. A returned binding therefore never holds a null field.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.contrarywind.view.WheelView;

public final class DialogFragmentSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout layoutBottom;

    /**
     * Typed as plain View, so bind accepts any view class at this id without a cast failure.
     */
    @NonNull
    public final View layoutTop;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final WheelView wheelView;

    /**
     * Private; bind is the only caller and passes views it has already checked for null.
     */
    private DialogFragmentSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layoutBottom, @NonNull View layoutTop,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTitle,
            @NonNull WheelView wheelView) {
        this.rootView = rootView;
        this.layoutBottom = layoutBottom;
        this.layoutTop = layoutTop;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
        this.wheelView = wheelView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent, leaving unapplied any root layout attributes
        // that need parent LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fragment_select, parent, false);
        // attachToParent true with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentSelectBinding bind(@NonNull View rootView) {
        int id;
        // Each id assignment comes before its lookup, so a break leaves id at the failing view. If
        // layoutBottom, layoutTop and tvCancel are found but tvConfirm is missing, the message
        // names tvConfirm's resource.
        missingId: {
            id = com.faceunity.R.id.layoutBottom;
            ConstraintLayout layoutBottom = rootView.findViewById(id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.layoutTop;
            View layoutTop = rootView.findViewById(id);
            if (layoutTop == null) {
                break missingId;
            }

            id = com.faceunity.R.id.tvCancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = com.faceunity.R.id.tvConfirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = com.faceunity.R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.wheelView;
            // findViewById's result is cast to WheelView by the assignment, so a view of another
            // class at this id throws ClassCastException instead of reaching the null check.
            WheelView wheelView = rootView.findViewById(id);
            if (wheelView == null) {
                break missingId;
            }

            return new DialogFragmentSelectBinding((ConstraintLayout) rootView, layoutBottom,
                    layoutTop, tvCancel, tvConfirm, tvTitle, wheelView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
