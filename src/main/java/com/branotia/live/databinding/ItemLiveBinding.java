/*
 * Wraps the item_live layout, whose root is a FrameLayout, and exposes a cover ImageView, a
 * NoInterceptLayout and a ViewPager. bind looks up the three children by id and throws on the
 * first missing one. The root is stored twice: privately as root for getRoot, and publicly as
 * rootView. bind sets both to the same FrameLayout.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.branotia.live.R;
import com.branotia.live.widget.NoInterceptLayout;

public final class ItemLiveBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is always the same object as the public rootView field.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final NoInterceptLayout liveContainer;

    @NonNull
    public final ViewPager liveViewPager;

    /**
     * A public field that holds the root view itself, so callers can reach it without calling
     * getRoot.
     */
    @NonNull
    public final FrameLayout rootView;

    private ItemLiveBinding(@NonNull FrameLayout root, @NonNull ImageView ivCover,
            @NonNull NoInterceptLayout liveContainer, @NonNull ViewPager liveViewPager,
            @NonNull FrameLayout rootView) {
        this.root = root;
        this.ivCover = ivCover;
        this.liveContainer = liveContainer;
        this.liveViewPager = liveViewPager;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout parameters are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout's root, not the parent. Attachment, if
        // requested, is done below, and parent must then be non-null.
        View root = inflater.inflate(R.layout.item_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLiveBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is set before each lookup, so the break reports the missing view. If both iv_cover
        // and live_view_pager are absent, only iv_cover is named.
        missingId: {
            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.live_container;
            NoInterceptLayout liveContainer = rootView.findViewById(id);
            if (liveContainer == null) {
                break missingId;
            }

            id = R.id.live_view_pager;
            ViewPager liveViewPager = rootView.findViewById(id);
            if (liveViewPager == null) {
                break missingId;
            }

            // rootView1 is the same view as rootView after the cast. Casting a reference does not
            // copy the view, so both fields end up pointing to one object.
            FrameLayout rootView1 = (FrameLayout) rootView;

            // The cast throws ClassCastException if the layout root is not a FrameLayout.
            return new ItemLiveBinding((FrameLayout) rootView, ivCover, liveContainer,
                    liveViewPager, rootView1);
        }
        // For example, a missing live_container leaves id at R.id.live_container, and the message
        // ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
