/*
 * Holds the views of the store board layout: a TabLayout and a ViewPager2 under a LinearLayout
 * root. Both inflate overloads inflate the layout and pass its root to bind. A view that is
 * already inflated can go straight to bind. Every path ends in bind, which looks up each child by
 * id and throws NullPointerException naming the first id it cannot find.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.branotia.shots.video.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentStoreBoardBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final TabLayout tlStoreBoard;

	@NonNull
	public final ViewPager2 vp2StoreBoard;

	private FragmentStoreBoardBinding(@NonNull LinearLayout rootView,
			@NonNull TabLayout tlStoreBoard, @NonNull ViewPager2 vp2StoreBoard) {
		this.rootView = rootView;
		this.tlStoreBoard = tlStoreBoard;
		this.vp2StoreBoard = vp2StoreBoard;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentStoreBoardBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentStoreBoardBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing the parent while attachToRoot is false lets a non-null parent supply layout
		// params for the root. Attaching is done separately so that the inflated root, not the
		// parent, is what bind receives. A true attachToParent needs a non-null parent, or addView
		// throws.
		View root = inflater.inflate(R.layout.fragment_store_board, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentStoreBoardBinding bind(@NonNull View rootView) {
		int id;
		// Each lookup stores its id in id before searching, so breaking out of the labelled block
		// leaves the failing id behind. For example, a root with the tab layout but no pager exits
		// with id set to vp2_store_board.
		missingId: {
			id = R.id.tl_store_board;
			TabLayout tlStoreBoard = rootView.findViewById(id);
			if (tlStoreBoard == null) {
				break missingId;
			}

			id = R.id.vp2_store_board;
			ViewPager2 vp2StoreBoard = rootView.findViewById(id);
			if (vp2StoreBoard == null) {
				break missingId;
			}

			// The root is cast without a check, so a root that is not a LinearLayout throws
			// ClassCastException here instead of reaching the missing-id path.
			return new FragmentStoreBoardBinding((LinearLayout) rootView, tlStoreBoard,
					vp2StoreBoard);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
