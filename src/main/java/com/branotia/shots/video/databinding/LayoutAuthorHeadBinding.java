/*
 * Holds typed references to the children of an inflated header layout: image views, containers,
 * text views, a badge list, an SVGA animation view and a nested binding for an included
 * sub-layout. Instances come only from bind, reached directly or through the two inflate
 * overloads, which inflate the layout, optionally attach it to a parent and then bind its root.
 * bind resolves the children one by one in a fixed order and throws on the first missing one, so
 * the constructor only ever receives non-null references. The fields are final and set once, so a
 * binding keeps pointing at the same views for its whole life.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.quarenia.common.widget.CircleImageView;

public final class LayoutAuthorHeadBinding implements ViewBinding {
    /**
     * The layout root; bind casts the view it is given to ConstraintLayout, so a layout whose root
     * has another type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The binding sets no adapter or layout manager on this list; it only supplies the reference.
     */
    @NonNull
    public final RecyclerView badgeRecyclerView;

    /**
     * Declared as plain View, as line is, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View bgFlower;

    /**
     * Holds whatever IncludeMeFamilyLayoutBinding.bind returned for the included view, not the
     * view itself.
     */
    @NonNull
    public final IncludeMeFamilyLayoutBinding includeFamily;

    @NonNull
    public final ImageView ivAvatarFrame;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivBubbleBg;

    @NonNull
    public final ImageView ivFanRank;

    @NonNull
    public final ImageView ivFlower;

    @NonNull
    public final ImageView ivFollowed;

    @NonNull
    public final ImageView ivGender;

    /**
     * The view found under this ID must be a CircleImageView, or bind's assignment throws
     * ClassCastException.
     */
    @NonNull
    public final CircleImageView ivHead;

    @NonNull
    public final ImageView ivLevel;

    @NonNull
    public final ImageView ivZodiac;

    /**
     * Containers are typed by their concrete layout class, so changing a container's class in the
     * layout needs the matching field type changed here too, or bind fails on the assignment.
     */
    @NonNull
    public final RelativeLayout layoutBubble;

    @NonNull
    public final ConstraintLayout layoutGender;

    @NonNull
    public final LinearLayout layoutId;

    @NonNull
    public final ConstraintLayout layoutLevel;

    @NonNull
    public final LinearLayout layoutLiving;

    @NonNull
    public final ConstraintLayout layoutSendTips;

    @NonNull
    public final ConstraintLayout layoutZodiac;

    @NonNull
    public final View line;

    @NonNull
    public final ImageView liveLoading;

    /**
     * Typed as the SVGA player's SVGAImageView; a view of any other class under this ID makes bind
     * throw ClassCastException.
     */
    @NonNull
    public final SVGAImageView svga;

    @NonNull
    public final TextView tvAttention;

    @NonNull
    public final TextView tvAttentionGone;

    @NonNull
    public final TextView tvCallCoins;

    @NonNull
    public final TextView tvCallTitle;

    @NonNull
    public final TextView tvCollected;

    @NonNull
    public final TextView tvFans;

    @NonNull
    public final TextView tvFansGone;

    @NonNull
    public final TextView tvFollow;

    @NonNull
    public final TextView tvGender;

    @NonNull
    public final TextView tvGetExp;

    @NonNull
    public final TextView tvGetFlowerCount;

    @NonNull
    public final TextView tvGetTip;

    @NonNull
    public final TextView tvHasFlowerCount;

    @NonNull
    public final TextView tvId;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvLiving;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNotSend;

    @NonNull
    public final TextView tvProfile;

    @NonNull
    public final TextView tvScore;

    @NonNull
    public final TextView tvScoreTip;

    @NonNull
    public final TextView tvZodiac;

    private LayoutAuthorHeadBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView badgeRecyclerView, @NonNull View bgFlower,
            @NonNull IncludeMeFamilyLayoutBinding includeFamily, @NonNull ImageView ivAvatarFrame,
            @NonNull ImageView ivBg, @NonNull ImageView ivBubbleBg, @NonNull ImageView ivFanRank,
            @NonNull ImageView ivFlower, @NonNull ImageView ivFollowed, @NonNull ImageView ivGender,
            @NonNull CircleImageView ivHead, @NonNull ImageView ivLevel,
            @NonNull ImageView ivZodiac, @NonNull RelativeLayout layoutBubble,
            @NonNull ConstraintLayout layoutGender, @NonNull LinearLayout layoutId,
            @NonNull ConstraintLayout layoutLevel, @NonNull LinearLayout layoutLiving,
            @NonNull ConstraintLayout layoutSendTips, @NonNull ConstraintLayout layoutZodiac,
            @NonNull View line, @NonNull ImageView liveLoading, @NonNull SVGAImageView svga,
            @NonNull TextView tvAttention, @NonNull TextView tvAttentionGone,
            @NonNull TextView tvCallCoins, @NonNull TextView tvCallTitle,
            @NonNull TextView tvCollected, @NonNull TextView tvFans, @NonNull TextView tvFansGone,
            @NonNull TextView tvFollow, @NonNull TextView tvGender, @NonNull TextView tvGetExp,
            @NonNull TextView tvGetFlowerCount, @NonNull TextView tvGetTip,
            @NonNull TextView tvHasFlowerCount, @NonNull TextView tvId, @NonNull TextView tvLevel,
            @NonNull TextView tvLiving, @NonNull TextView tvName, @NonNull TextView tvNotSend,
            @NonNull TextView tvProfile, @NonNull TextView tvScore, @NonNull TextView tvScoreTip,
            @NonNull TextView tvZodiac) {
        // The constructor is only called from bind after every lookup succeeded. Many neighbouring
        // parameters share a type, so a swapped pair in bind's call would still compile but would
        // store views in the wrong fields.
        this.rootView = rootView;
        this.badgeRecyclerView = badgeRecyclerView;
        this.bgFlower = bgFlower;
        this.includeFamily = includeFamily;
        this.ivAvatarFrame = ivAvatarFrame;
        this.ivBg = ivBg;
        this.ivBubbleBg = ivBubbleBg;
        this.ivFanRank = ivFanRank;
        this.ivFlower = ivFlower;
        this.ivFollowed = ivFollowed;
        this.ivGender = ivGender;
        this.ivHead = ivHead;
        this.ivLevel = ivLevel;
        this.ivZodiac = ivZodiac;
        this.layoutBubble = layoutBubble;
        this.layoutGender = layoutGender;
        this.layoutId = layoutId;
        this.layoutLevel = layoutLevel;
        this.layoutLiving = layoutLiving;
        this.layoutSendTips = layoutSendTips;
        this.layoutZodiac = layoutZodiac;
        this.line = line;
        this.liveLoading = liveLoading;
        this.svga = svga;
        this.tvAttention = tvAttention;
        this.tvAttentionGone = tvAttentionGone;
        this.tvCallCoins = tvCallCoins;
        this.tvCallTitle = tvCallTitle;
        this.tvCollected = tvCollected;
        this.tvFans = tvFans;
        this.tvFansGone = tvFansGone;
        this.tvFollow = tvFollow;
        this.tvGender = tvGender;
        this.tvGetExp = tvGetExp;
        this.tvGetFlowerCount = tvGetFlowerCount;
        this.tvGetTip = tvGetTip;
        this.tvHasFlowerCount = tvHasFlowerCount;
        this.tvId = tvId;
        this.tvLevel = tvLevel;
        this.tvLiving = tvLiving;
        this.tvName = tvName;
        this.tvNotSend = tvNotSend;
        this.tvProfile = tvProfile;
        this.tvScore = tvScore;
        this.tvScoreTip = tvScoreTip;
        this.tvZodiac = tvZodiac;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Narrows ViewBinding's View return type, so callers get the ConstraintLayout without a
        // cast.
        return rootView;
    }

    @NonNull
    public static LayoutAuthorHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached instance; the caller must add getRoot() to a container later if the
        // view is to be shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAuthorHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params for the root; attachToRoot is always
        // false so that inflate returns the root itself, and attaching happens separately below.
        View root = inflater.inflate(R.layout.layout_author_head, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the freshly inflated root whether or not it was attached, so a missing
        // child fails the same way in both cases.
        return bind(root);
    }

    @NonNull
    public static LayoutAuthorHeadBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be named in the exception.
        int id;
        // Each failed lookup breaks out with id holding the ID just tried. If ivFanRank is the
        // first absent child, the six earlier lookups succeed, id holds ivFanRank's ID at the
        // break, and no later child is checked, so one call reports at most one missing view even
        // when several are absent.
        missingId: {
            id = com.ct.shots.video.R.id.badgeRecyclerView;
            // findViewById searches rootView and its descendants, and its generic result is cast
            // to the local's type, so a view with the right ID but the wrong class throws
            // ClassCastException here instead of yielding null.
            RecyclerView badgeRecyclerView = rootView.findViewById(com.ct.shots.video.R.id.badgeRecyclerView);
            if (badgeRecyclerView == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.bgFlower;
            View bgFlower = rootView.findViewById(com.ct.shots.video.R.id.bgFlower);
            if (bgFlower == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.include_family;
            // Looked up as a plain View because it is wrapped into its own binding before being
            // stored.
            View includeFamily = rootView.findViewById(com.ct.shots.video.R.id.include_family);
            if (includeFamily == null) {
                break missingId;
            }
            // The nested binding is built before the remaining lookups, so it exists even if a
            // later child turns out to be missing; any exception it throws propagates from here
            // and never reaches the missing-ID message below.
            IncludeMeFamilyLayoutBinding binding_includeFamily = IncludeMeFamilyLayoutBinding.bind(includeFamily);

            id = com.faceunity.R.id.ivAvatarFrame;
            ImageView ivAvatarFrame = rootView.findViewById(com.faceunity.R.id.ivAvatarFrame);
            if (ivAvatarFrame == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.ivBg;
            ImageView ivBg = rootView.findViewById(com.ct.shots.video.R.id.ivBg);
            if (ivBg == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.ivBubbleBg;
            ImageView ivBubbleBg = rootView.findViewById(com.ct.shots.video.R.id.ivBubbleBg);
            if (ivBubbleBg == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.ivFanRank;
            ImageView ivFanRank = rootView.findViewById(com.ct.shots.video.R.id.ivFanRank);
            if (ivFanRank == null) {
                break missingId;
            }

            // ID names need not match field names: the field ivFlower is filled from iv_flower, so
            // renaming a field does not change which ID is read.
            id = com.ct.shots.video.R.id.iv_flower;
            ImageView ivFlower = rootView.findViewById(com.ct.shots.video.R.id.iv_flower);
            if (ivFlower == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.ivFollowed;
            ImageView ivFollowed = rootView.findViewById(com.ct.shots.video.R.id.ivFollowed);
            if (ivFollowed == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.iv_gender;
            ImageView ivGender = rootView.findViewById(com.ct.shots.video.R.id.iv_gender);
            if (ivGender == null) {
                break missingId;
            }

            id = com.faceunity.R.id.ivHead;
            // The only CircleImageView lookup; the view under this ID must be that class or a
            // subclass of it.
            CircleImageView ivHead = rootView.findViewById(com.faceunity.R.id.ivHead);
            if (ivHead == null) {
                break missingId;
            }

            id = com.faceunity.R.id.iv_level;
            ImageView ivLevel = rootView.findViewById(com.faceunity.R.id.iv_level);
            if (ivLevel == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.iv_zodiac;
            ImageView ivZodiac = rootView.findViewById(com.ct.shots.video.R.id.iv_zodiac);
            if (ivZodiac == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.layoutBubble;
            // Like the other container lookups, this needs the exact container class or a subclass
            // of it under this ID.
            RelativeLayout layoutBubble = rootView.findViewById(com.ct.shots.video.R.id.layoutBubble);
            if (layoutBubble == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.layout_gender;
            ConstraintLayout layoutGender = rootView.findViewById(com.ct.shots.video.R.id.layout_gender);
            if (layoutGender == null) {
                break missingId;
            }

            id = R.id.layoutId;
            LinearLayout layoutId = rootView.findViewById(R.id.layoutId);
            if (layoutId == null) {
                break missingId;
            }

            id = com.faceunity.R.id.layout_level;
            ConstraintLayout layoutLevel = rootView.findViewById(com.faceunity.R.id.layout_level);
            if (layoutLevel == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.layoutLiving;
            LinearLayout layoutLiving = rootView.findViewById(com.ct.shots.video.R.id.layoutLiving);
            if (layoutLiving == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.layoutSendTips;
            ConstraintLayout layoutSendTips = rootView.findViewById(com.ct.shots.video.R.id.layoutSendTips);
            if (layoutSendTips == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.layout_zodiac;
            ConstraintLayout layoutZodiac = rootView.findViewById(com.ct.shots.video.R.id.layout_zodiac);
            if (layoutZodiac == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(R.id.line);
            if (line == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.liveLoading;
            ImageView liveLoading = rootView.findViewById(com.ct.shots.video.R.id.liveLoading);
            if (liveLoading == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.svga;
            // The SVGAImageView assignment has the same class requirement as the other typed
            // lookups.
            SVGAImageView svga = rootView.findViewById(com.ct.shots.video.R.id.svga);
            if (svga == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvAttention;
            TextView tvAttention = rootView.findViewById(com.ct.shots.video.R.id.tvAttention);
            if (tvAttention == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tv_attention_gone;
            TextView tvAttentionGone = rootView.findViewById(com.ct.shots.video.R.id.tv_attention_gone);
            if (tvAttentionGone == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvCallCoins;
            TextView tvCallCoins = rootView.findViewById(com.ct.shots.video.R.id.tvCallCoins);
            if (tvCallCoins == null) {
                break missingId;
            }

            id = R.id.tvCallTitle;
            TextView tvCallTitle = rootView.findViewById(R.id.tvCallTitle);
            if (tvCallTitle == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvCollected;
            TextView tvCollected = rootView.findViewById(com.ct.shots.video.R.id.tvCollected);
            if (tvCollected == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvFans;
            TextView tvFans = rootView.findViewById(com.ct.shots.video.R.id.tvFans);
            if (tvFans == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tv_fans_gone;
            TextView tvFansGone = rootView.findViewById(com.ct.shots.video.R.id.tv_fans_gone);
            if (tvFansGone == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvFollow;
            TextView tvFollow = rootView.findViewById(com.ct.shots.video.R.id.tvFollow);
            if (tvFollow == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tv_gender;
            TextView tvGender = rootView.findViewById(com.ct.shots.video.R.id.tv_gender);
            if (tvGender == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvGetExp;
            TextView tvGetExp = rootView.findViewById(com.ct.shots.video.R.id.tvGetExp);
            if (tvGetExp == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvGetFlowerCount;
            TextView tvGetFlowerCount = rootView.findViewById(com.ct.shots.video.R.id.tvGetFlowerCount);
            if (tvGetFlowerCount == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvGetTip;
            TextView tvGetTip = rootView.findViewById(com.ct.shots.video.R.id.tvGetTip);
            if (tvGetTip == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvHasFlowerCount;
            TextView tvHasFlowerCount = rootView.findViewById(com.ct.shots.video.R.id.tvHasFlowerCount);
            if (tvHasFlowerCount == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvId;
            TextView tvId = rootView.findViewById(com.ct.shots.video.R.id.tvId);
            if (tvId == null) {
                break missingId;
            }

            // TextView lookups accept any TextView subclass, because the assignment only needs
            // that type.
            id = com.faceunity.R.id.tv_level;
            TextView tvLevel = rootView.findViewById(com.faceunity.R.id.tv_level);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tvLiving;
            TextView tvLiving = rootView.findViewById(R.id.tvLiving);
            if (tvLiving == null) {
                break missingId;
            }

            id = com.faceunity.R.id.tvName;
            TextView tvName = rootView.findViewById(com.faceunity.R.id.tvName);
            if (tvName == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvNotSend;
            TextView tvNotSend = rootView.findViewById(com.ct.shots.video.R.id.tvNotSend);
            if (tvNotSend == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvProfile;
            TextView tvProfile = rootView.findViewById(com.ct.shots.video.R.id.tvProfile);
            if (tvProfile == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvScore;
            TextView tvScore = rootView.findViewById(com.ct.shots.video.R.id.tvScore);
            if (tvScore == null) {
                break missingId;
            }

            id = com.ct.shots.video.R.id.tvScoreTip;
            TextView tvScoreTip = rootView.findViewById(com.ct.shots.video.R.id.tvScoreTip);
            if (tvScoreTip == null) {
                break missingId;
            }

            // This is the last required lookup. Adding a child means adding a field, a constructor
            // parameter, a lookup here and an argument in the call below, all in matching order.
            id = com.ct.shots.video.R.id.tv_zodiac;
            TextView tvZodiac = rootView.findViewById(com.ct.shots.video.R.id.tv_zodiac);
            if (tvZodiac == null) {
                break missingId;
            }

            // Reached only after every lookup above succeeded. The root cast requires a
            // ConstraintLayout, and the argument order must follow the constructor's parameter
            // order.
            return new LayoutAuthorHeadBinding((ConstraintLayout) rootView, badgeRecyclerView,
                    bgFlower, binding_includeFamily, ivAvatarFrame, ivBg, ivBubbleBg, ivFanRank,
                    ivFlower, ivFollowed, ivGender, ivHead, ivLevel, ivZodiac, layoutBubble,
                    layoutGender, layoutId, layoutLevel, layoutLiving, layoutSendTips,
                    layoutZodiac, line, liveLoading, svga, tvAttention, tvAttentionGone, tvCallCoins,
                    tvCallTitle, tvCollected, tvFans, tvFansGone, tvFollow, tvGender, tvGetExp,
                    tvGetFlowerCount, tvGetTip, tvHasFlowerCount, tvId, tvLevel, tvLiving, tvName,
                    tvNotSend, tvProfile, tvScore, tvScoreTip, tvZodiac);
        }
        // The label and this local share the name missingId without conflict, because Java keeps
        // labels in a separate namespace. This line runs only through a break, since the block
        // ends in a return.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name in the form package:id/entry, which shows which
        // layout entry is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
