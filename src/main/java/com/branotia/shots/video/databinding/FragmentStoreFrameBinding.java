/*
 * Resolves the store frame layout into typed fields: a ConstraintLayout root, an included section
 * wrapped in its own ViewStoreTopBinding, a loading LinearLayout, a RecyclerView and a
 * SmartRefreshLayout. The inflate overloads inflate the layout and delegate to bind. bind resolves
 * the children in field order and stops at the first id that findViewById cannot find below the
 * root. That id is turned into its resource name for the NullPointerException message. The ids
 * come from several R classes, and each must match an id carried by a view in the inflated tree.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentStoreFrameBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ViewStoreTopBinding includeHead;

	@NonNull
	public final LinearLayout mLoadingView;

	@NonNull
	public final RecyclerView mRecyclerView;

	/**
	 * Not a child lookup: this holds the same ConstraintLayout instance as rootView, made public
	 * while rootView stays private behind getRoot.
	 */
	@NonNull
	public final ConstraintLayout mRootView;

	@NonNull
	public final SmartRefreshLayout mSmartRefreshLayout;

	private FragmentStoreFrameBinding(@NonNull ConstraintLayout rootView,
			@NonNull ViewStoreTopBinding includeHead, @NonNull LinearLayout mLoadingView,
			@NonNull RecyclerView mRecyclerView, @NonNull ConstraintLayout mRootView,
			@NonNull SmartRefreshLayout mSmartRefreshLayout) {
		this.rootView = rootView;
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
	public static FragmentStoreFrameBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentStoreFrameBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(com.branotia.shots.video.R.layout.fragment_store_frame, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentStoreFrameBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = com.ct.shots.video.R.id.include_head;
			View includeHead = rootView.findViewById(id);
			if (includeHead == null) {
				break missingId;
			}
			// The include's root view is wrapped before the remaining lookups run. Any exception
			// thrown inside ViewStoreTopBinding.bind is not caught here and reaches the caller
			// directly, bypassing the missing-id message.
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

			// The unchecked cast runs before the SmartRefreshLayout lookup, so a root of another
			// type fails with ClassCastException even if that last view is also missing.
			ConstraintLayout mRootView = (ConstraintLayout) rootView;

			id = com.faceunity.R.id.mSmartRefreshLayout;
			SmartRefreshLayout mSmartRefreshLayout = rootView.findViewById(id);
			if (mSmartRefreshLayout == null) {
				break missingId;
			}

			return new FragmentStoreFrameBinding((ConstraintLayout) rootView, binding_includeHead,
					mLoadingView, mRecyclerView, mRootView, mSmartRefreshLayout);
		}
		// getResourceName turns the last id assigned into its full package:type/entry form. For
		// example, failing on the refresh layout gives a message ending in mSmartRefreshLayout.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
