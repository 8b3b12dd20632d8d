/*
 * Wraps the item_first_charge layout so callers reach its seven child views through typed fields
 * instead of repeated lookups. Either inflate overload builds the view tree and passes it to bind,
 * which finds each child by id, checks that it exists and then constructs the instance. bind can
 * also be called directly on a tree that was inflated elsewhere. Every field is final and assigned
 * once, so a binding stays tied to the one view tree it was built from.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;
import com.branotia.live.widget.RoundRectLayout;

public final class ItemFirstChargeBinding implements ViewBinding {
    /**
     * Held privately and reached only through getRoot. It is typed as ConstraintLayout because
     * bind casts the layout root to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivShine;

    @NonNull
    public final RoundRectLayout layoutIcon;

    @NonNull
    public final TextView tvCategoryColor;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    /**
     * Private, so the only path to an instance is bind, which passes only views it has already
     * checked for null.
     */
    private ItemFirstChargeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
            @NonNull ImageView ivShine, @NonNull RoundRectLayout layoutIcon,
            @NonNull TextView tvCategoryColor, @NonNull TextView tvCount, @NonNull TextView tvName,
            @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivShine = ivShine;
        this.layoutIcon = layoutIcon;
        this.tvCategoryColor = tvCategoryColor;
        this.tvCount = tvCount;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFirstChargeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout parameters from the XML are not resolved against
        // any container. Use the three-argument form when the parent is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFirstChargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach. Here parent only supplies layout parameters, so
        // the call returns the layout's own root, which is what bind expects, rather than the
        // parent.
        View root = inflater.inflate(R.layout.item_first_charge, parent, false);
        if (attachToParent) {
            // Attachment happens here instead. parent must be non-null whenever attachToParent is
            // true, or this call fails.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFirstChargeBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is stored before each lookup, so a break leaves it naming exactly the view that was
        // not found. Lookups run in field order, so if both iv_icon and tv_time are absent, only
        // iv_icon is reported.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_shine;
            ImageView ivShine = rootView.findViewById(id);
            if (ivShine == null) {
                break missingId;
            }

            id = R.id.layout_icon;
            RoundRectLayout layoutIcon = rootView.findViewById(id);
            if (layoutIcon == null) {
                break missingId;
            }

            id = R.id.tv_category_color;
            TextView tvCategoryColor = rootView.findViewById(id);
            if (tvCategoryColor == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = rootView.findViewById(id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout. A tree with another root
            // type fails here with a ClassCastException even when every child exists.
            return new ItemFirstChargeBinding((ConstraintLayout) rootView, ivIcon, ivShine,
                    layoutIcon, tvCategoryColor, tvCount, tvName, tvTime);
        }
        // Reached only through a break. For example, if tv_count is absent, id holds R.id.tv_count
        // and the message ends with its resource name in the package:id/tv_count form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
