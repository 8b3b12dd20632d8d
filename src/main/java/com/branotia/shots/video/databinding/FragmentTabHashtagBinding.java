/*
 * Resolves the hashtag tab layout under a FrameLayout root into eleven fields. Nine of them are
 * direct child views, including a Banner with its RectangleIndicator, two RecyclerViews, a
 * SmartRefreshLayout and a TextView. The other two are nested bindings for the no-data and
 * no-network status includes. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks the children up in field order and throws NullPointerException naming the first id it
 * cannot find.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quarenia.common.databinding.LayoutStatusNoNetworkBinding;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

public final class FragmentTabHashtagBinding implements ViewBinding {
	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final Banner bannerTabHashtag;

	@NonNull
	public final ConstraintLayout constraintTabHashtag;

	@NonNull
	public final RecyclerView familyRecyclerView;

	/**
	 * Wraps the included no-data section. Its views are reached through this binding, not through
	 * direct fields here.
	 */
	@NonNull
	public final LayoutStatusNoDataBinding flHashtagStatusNoDataLayout;

	/**
	 * Comes from the common module's databinding package, not this package, so the included
	 * layout's binding lives in that module.
	 */
	@NonNull
	public final LayoutStatusNoNetworkBinding hashtagStatusNotNetworkLayout;

	@NonNull
	public final RectangleIndicator indicatorTabHashtag;

	@NonNull
	public final ConstraintLayout layoutFamily;

	@NonNull
	public final RecyclerView recyclerTabHashtag;

	@NonNull
	public final SmartRefreshLayout smartRefreshTabHashtag;

	@NonNull
	public final TextView tvFamilyTip;

	private FragmentTabHashtagBinding(@NonNull FrameLayout rootView,
			@NonNull Banner bannerTabHashtag, @NonNull ConstraintLayout constraintTabHashtag,
			@NonNull RecyclerView familyRecyclerView,
			@NonNull LayoutStatusNoDataBinding flHashtagStatusNoDataLayout,
			@NonNull LayoutStatusNoNetworkBinding hashtagStatusNotNetworkLayout,
			@NonNull RectangleIndicator indicatorTabHashtag,
			@NonNull ConstraintLayout layoutFamily, @NonNull RecyclerView recyclerTabHashtag,
			@NonNull SmartRefreshLayout smartRefreshTabHashtag, @NonNull TextView tvFamilyTip) {
		this.rootView = rootView;
		this.bannerTabHashtag = bannerTabHashtag;
		this.constraintTabHashtag = constraintTabHashtag;
		this.familyRecyclerView = familyRecyclerView;
		this.flHashtagStatusNoDataLayout = flHashtagStatusNoDataLayout;
		this.hashtagStatusNotNetworkLayout = hashtagStatusNotNetworkLayout;
		this.indicatorTabHashtag = indicatorTabHashtag;
		this.layoutFamily = layoutFamily;
		this.recyclerTabHashtag = recyclerTabHashtag;
		this.smartRefreshTabHashtag = smartRefreshTabHashtag;
		this.tvFamilyTip = tvFamilyTip;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentTabHashtagBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentTabHashtagBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only supplies layout params here. When attachToParent is true, a non-null
		// parent is required for addView.
		View root = inflater.inflate(R.layout.fragment_tab_hashtag, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentTabHashtagBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// The lookups follow the field order, which is alphabetical by field name. The first
			// missing view in that order is the one reported. For example, if both the banner and
			// tvFamilyTip are absent, the message names banner_tab_hashtag.
			id = com.ct.shots.video.R.id.banner_tab_hashtag;
			Banner bannerTabHashtag = rootView.findViewById(id);
			if (bannerTabHashtag == null) {
				break missingId;
			}

			id = R.id.constraint_tab_hashtag;
			ConstraintLayout constraintTabHashtag = rootView.findViewById(id);
			if (constraintTabHashtag == null) {
				break missingId;
			}

			id = com.ct.shots.video.R.id.familyRecyclerView;
			RecyclerView familyRecyclerView = rootView.findViewById(id);
			if (familyRecyclerView == null) {
				break missingId;
			}

			id = com.ct.shots.video.R.id.fl_hashtag_status_no_data_layout;
			View flHashtagStatusNoDataLayout = rootView.findViewById(id);
			if (flHashtagStatusNoDataLayout == null) {
				break missingId;
			}
			// The include root must be found before it is wrapped. A null result goes to the
			// missing-id path, and an exception from LayoutStatusNoDataBinding.bind propagates
			// uncaught.
			LayoutStatusNoDataBinding binding_flHashtagStatusNoDataLayout = LayoutStatusNoDataBinding.bind(flHashtagStatusNoDataLayout);

			id = com.ct.shots.video.R.id.hashtag_status_not_network_layout;
			View hashtagStatusNotNetworkLayout = rootView.findViewById(id);
			if (hashtagStatusNotNetworkLayout == null) {
				break missingId;
			}
			// The same pattern applies to the no-network include. Its binding class is imported
			// from the common module.
			LayoutStatusNoNetworkBinding binding_hashtagStatusNotNetworkLayout = LayoutStatusNoNetworkBinding.bind(hashtagStatusNotNetworkLayout);

			id = com.ct.shots.video.R.id.indicator_tab_hashtag;
			// findViewById returns a generic type, so a view with this id but a different class
			// throws ClassCastException on assignment rather than being reported as missing.
			RectangleIndicator indicatorTabHashtag = rootView.findViewById(id);
			if (indicatorTabHashtag == null) {
				break missingId;
			}

			id = com.ct.shots.video.R.id.layoutFamily;
			ConstraintLayout layoutFamily = rootView.findViewById(id);
			if (layoutFamily == null) {
				break missingId;
			}

			id = com.ct.shots.video.R.id.recycler_tab_hashtag;
			RecyclerView recyclerTabHashtag = rootView.findViewById(id);
			if (recyclerTabHashtag == null) {
				break missingId;
			}

			id = com.ct.shots.video.R.id.smart_refresh_tab_hashtag;
			SmartRefreshLayout smartRefreshTabHashtag = rootView.findViewById(id);
			if (smartRefreshTabHashtag == null) {
				break missingId;
			}

			id = com.ct.shots.video.R.id.tvFamilyTip;
			TextView tvFamilyTip = rootView.findViewById(id);
			if (tvFamilyTip == null) {
				break missingId;
			}

			// The root cast is unchecked, so a root that is not a FrameLayout fails here with
			// ClassCastException after every child lookup has succeeded.
			return new FragmentTabHashtagBinding((FrameLayout) rootView, bannerTabHashtag,
					constraintTabHashtag, familyRecyclerView, binding_flHashtagStatusNoDataLayout,
					binding_hashtagStatusNotNetworkLayout, indicatorTabHashtag, layoutFamily,
					recyclerTabHashtag, smartRefreshTabHashtag, tvFamilyTip);
		}
		// Converts the last id tried into its full resource name for the exception message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
