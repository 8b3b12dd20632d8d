/*
 * Resolves the store transport layout, which has the same children as the store frame layout plus
 * an SVGAImageView. The children are a ConstraintLayout root, the SVGA view, an included section
 * bound through ViewStoreTopBinding, a loading LinearLayout, a RecyclerView and a
 * SmartRefreshLayout. The inflate overloads inflate the layout and hand its root to bind. bind
 * resolves each child in field order and throws NullPointerException naming the first id with no
 * matching view.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentStoreTransportBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final SVGAImageView bigSvga;

	@NonNull
	public final ViewStoreTopBinding includeHead;

	@NonNull
	public final LinearLayout mLoadingView;

	@NonNull
	public final RecyclerView mRecyclerView;

	@NonNull
	public final ConstraintLayout mRootView;

	@NonNull
	public final SmartRefreshLayout mSmartRefreshLayout;

	private FragmentStoreTransportBinding(@NonNull ConstraintLayout rootView,
			@NonNull SVGAImageView bigSvga, @NonNull ViewStoreTopBinding includeHead,
			@NonNull LinearLayout mLoadingView, @NonNull RecyclerView mRecyclerView,
			@NonNull ConstraintLayout mRootView, @NonNull SmartRefreshLayout mSmartRefreshLayout) {
		this.rootView = rootView;
		this.bigSvga = bigSvga;
		this.includeHead = includeHead;
		this.mLoadingView = mLoadingView;
		this.mRecyclerView = mRecyclerView;
		this.mRootView = mRootView;
		this.mSmartRefreshLayout = mSmartRefreshLayout;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentStoreTransportBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentStoreTransportBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// A non-null parent only supplies layout params here. Attaching happens below when
		// attachToParent is true, and that case needs a non-null parent.
		View root = inflater.inflate(com.branotia.shots.video.R.layout.fragment_store_transport, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentStoreTransportBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// The SVGA view is checked first, so a layout missing both it and the include reports
			// big_svga.
			id = com.ct.shots.video.R.id.big_svga;
			SVGAImageView bigSvga = rootView.findViewById(id);
			if (bigSvga == null) {
				break missingId;
			}

			id = com.ct.shots.video.R.id.include_head;
			View includeHead = rootView.findViewById(id);
			if (includeHead == null) {
				break missingId;
			}
			// An exception from the nested bind propagates unchanged; only a null include root
			// goes through the missing-id message.
			ViewStoreTopBinding binding_includeHead = ViewStoreTopBinding.bind(includeHead);

			id = com.faceunity.R.id.mLoadingView;
			LinearLayout mLoadingView = rootView.findViewById(id);
			if (mLoadingView == null) {
				break missingId;
			}

			id = com.faceunity.R.id.mRecyclerView;
			RecyclerView mRecyclerView = rootView.findViewById(id);
			if (mRecyclerView == null) {
				break missingId;
			}

			// The same root object is used both as the private root and as the public mRootView
			// field. A root that is not a ConstraintLayout throws ClassCastException here, before
			// the refresh-layout lookup.
			ConstraintLayout mRootView = (ConstraintLayout) rootView;

			id = com.faceunity.R.id.mSmartRefreshLayout;
			SmartRefreshLayout mSmartRefreshLayout = rootView.findViewById(id);
			if (mSmartRefreshLayout == null) {
				break missingId;
			}

			// The argument order must match the constructor's parameter order. The root is passed
			// twice, once cast for rootView and once as mRootView.
			return new FragmentStoreTransportBinding((ConstraintLayout) rootView, bigSvga,
					binding_includeHead, mLoadingView, mRecyclerView, mRootView, mSmartRefreshLayout);
		}
		// id still holds the last id tried. For example, if the RecyclerView is absent, the
		// message names mRecyclerView.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
