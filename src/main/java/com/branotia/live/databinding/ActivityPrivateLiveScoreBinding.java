/*
 * Binds the views of the activity_private_live_score layout to typed final fields so callers reach
 * them without their own lookups. The inflate methods build the tree and pass its root to bind, or
 * a caller hands bind a root it already holds. bind looks up fifteen child ids in a fixed order,
 * casts the root to ConstraintLayout and hands everything to the private constructor. A missing
 * child raises a NullPointerException that names the first id not found.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ActivityPrivateLiveScoreBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. bind passes the same cast view for this field
     * and the public rootView field, so both hold one object.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivAvatarFrame;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ConstraintLayout layoutScore;

    @NonNull
    public final LinearLayout layoutScoreTime;

    @NonNull
    public final ConstraintLayout layoutTime;

    @NonNull
    public final View lineGap;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SVGAImageView svga;

    @NonNull
    public final TextView tvLiveTime;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvReport;

    @NonNull
    public final TextView tvScore;

    @NonNull
    public final TextView tvSubmit;

    @NonNull
    public final ConstraintLayout viewTop;

    /**
     * Only bind calls this constructor, so every instance holds non-null views from a single tree.
     * The parameters rootView and rootView2 always arrive as the same object.
     */
    private ActivityPrivateLiveScoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatarFrame,
            @NonNull ImageView ivClose, @NonNull ConstraintLayout layoutScore,
            @NonNull LinearLayout layoutScoreTime, @NonNull ConstraintLayout layoutTime,
            @NonNull View lineGap, @NonNull RatingBar ratingBar,
            @NonNull ConstraintLayout rootView2, @NonNull SVGAImageView svga,
            @NonNull TextView tvLiveTime, @NonNull TextView tvNickname,
            @NonNull TextView tvReport, @NonNull TextView tvScore, @NonNull TextView tvSubmit,
            @NonNull ConstraintLayout viewTop) {
        this.rootView_ = rootView;
        this.ivAvatar = ivAvatar;
        this.ivAvatarFrame = ivAvatarFrame;
        this.ivClose = ivClose;
        this.layoutScore = layoutScore;
        this.layoutScoreTime = layoutScoreTime;
        this.layoutTime = layoutTime;
        this.lineGap = lineGap;
        this.ratingBar = ratingBar;
        this.rootView = rootView2;
        this.svga = svga;
        this.tvLiveTime = tvLiveTime;
        this.tvNickname = tvNickname;
        this.tvReport = tvReport;
        this.tvScore = tvScore;
        this.tvSubmit = tvSubmit;
        this.viewTop = viewTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    /**
     * Builds a standalone tree with no parent, so nothing supplies the root's layout parameters
     * and nothing attaches it. The caller must add getRoot() to a container or set it as content.
     */
    @NonNull
    public static ActivityPrivateLiveScoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because otherwise addView is called on
     * it.
     */
    @NonNull
    public static ActivityPrivateLiveScoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets the inflater take the root's layout parameters
        // from it. It also makes inflate return the layout's own root rather than parent, which is
        // what bind expects.
        View root = inflater.inflate(R.layout.activity_private_live_score, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout inflated from this layout, with every required id on
     * itself or a descendant. Otherwise the method throws instead of returning a partial binding.
     */
    @NonNull
    public static ActivityPrivateLiveScoreBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // The block is left either by the return at its end or by a break. Only a break reaches
        // the code after the block, and id then still holds the id that failed.
        missingId: {
            id = R.id.iv_avatar;
            ImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_avatar_frame;
            ImageView ivAvatarFrame = rootView.findViewById(id);
            if (ivAvatarFrame == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.layout_score;
            ConstraintLayout layoutScore = rootView.findViewById(id);
            if (layoutScore == null) {
                break missingId;
            }

            id = R.id.layout_score_time;
            LinearLayout layoutScoreTime = rootView.findViewById(id);
            if (layoutScoreTime == null) {
                break missingId;
            }

            id = R.id.layout_time;
            ConstraintLayout layoutTime = rootView.findViewById(id);
            if (layoutTime == null) {
                break missingId;
            }

            id = R.id.line_gap;
            View lineGap = rootView.findViewById(id);
            if (lineGap == null) {
                break missingId;
            }

            id = R.id.rating_bar;
            RatingBar ratingBar = rootView.findViewById(id);
            if (ratingBar == null) {
                break missingId;
            }

            // The cast runs before the svga lookup. A root of another type therefore fails here
            // with a ClassCastException, even if later views are missing.
            ConstraintLayout rootView2 = (ConstraintLayout) rootView;

            id = R.id.svga;
            SVGAImageView svga = rootView.findViewById(id);
            if (svga == null) {
                break missingId;
            }

            id = R.id.tv_live_time;
            TextView tvLiveTime = rootView.findViewById(id);
            if (tvLiveTime == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_report;
            TextView tvReport = rootView.findViewById(id);
            if (tvReport == null) {
                break missingId;
            }

            id = R.id.tv_score;
            TextView tvScore = rootView.findViewById(id);
            if (tvScore == null) {
                break missingId;
            }

            id = R.id.tv_submit;
            TextView tvSubmit = rootView.findViewById(id);
            if (tvSubmit == null) {
                break missingId;
            }

            id = R.id.view_top;
            ConstraintLayout viewTop = rootView.findViewById(id);
            if (viewTop == null) {
                break missingId;
            }

            // A root holding all fifteen ids reaches this return. The same root is passed twice,
            // once as the private root and once as rootView2.
            return new ActivityPrivateLiveScoreBinding((ConstraintLayout) rootView, ivAvatar,
                    ivAvatarFrame, ivClose, layoutScore, layoutScoreTime, layoutTime, lineGap,
                    ratingBar, rootView2, svga, tvLiveTime, tvNickname, tvReport, tvScore,
                    tvSubmit, viewTop);
        }
        // getResourceName expands the numeric id into its package:type/entry name. For a tree
        // lacking tv_report, the message ends with that readable name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
