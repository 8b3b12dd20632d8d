/*
 * Wraps a small inflated layout whose root is a ConstraintLayout and keeps a typed reference to
 * its one text view. The inflate overloads create the layout and pass its root to bind, which
 * looks up the text view and throws if it is absent, so the field is non-null in every instance.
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

public final class LayoutBadgeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvDes;

    private LayoutBadgeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDes) {
        this.rootView = rootView;
        this.tvDes = tvDes;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBadgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBadgeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent only for layout params and never attaches inside inflate;
        // attaching happens below, and parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_badge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBadgeBinding bind(@NonNull View rootView) {
        // The lookup records its ID first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.tv_des;
            TextView tvDes = rootView.findViewById(R.id.tv_des);
            if (tvDes == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound view is not a ConstraintLayout.
            return new LayoutBadgeBinding((ConstraintLayout) rootView, tvDes);
        }
        // Reached only through the break; the message names the missing ID in the form
        // package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
