/*
 * Binds the message tab layout: a ConstraintLayout root holding a FrameLayout for the conversation
 * list, five message TextViews, a TextView for each one's unread count, and a plain View. The
 * inflate overloads inflate the layout and delegate to bind. bind resolves the twelve children one
 * by one. It throws NullPointerException naming the first id with no view, and only builds the
 * binding once every lookup has succeeded.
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
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class FragmentTabMessageBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final FrameLayout flMessageConversationList;

	@NonNull
	public final TextView tvMessageAtUser;

	@NonNull
	public final TextView tvMessageComment;

	@NonNull
	public final TextView tvMessageFans;

	@NonNull
	public final TextView tvMessageGift;

	@NonNull
	public final TextView tvMessageLike;

	@NonNull
	public final TextView tvUnreadCountAtUser;

	@NonNull
	public final TextView tvUnreadCountComment;

	@NonNull
	public final TextView tvUnreadCountFans;

	@NonNull
	public final TextView tvUnreadCountGift;

	@NonNull
	public final TextView tvUnreadCountLike;

	/**
	 * Typed as plain View, so any view class under this id is accepted without a class mismatch.
	 */
	@NonNull
	public final View viewMessageSplitLine2;

	private FragmentTabMessageBinding(@NonNull ConstraintLayout rootView,
			@NonNull FrameLayout flMessageConversationList, @NonNull TextView tvMessageAtUser,
			@NonNull TextView tvMessageComment, @NonNull TextView tvMessageFans,
			@NonNull TextView tvMessageGift, @NonNull TextView tvMessageLike,
			@NonNull TextView tvUnreadCountAtUser, @NonNull TextView tvUnreadCountComment,
			@NonNull TextView tvUnreadCountFans, @NonNull TextView tvUnreadCountGift,
			@NonNull TextView tvUnreadCountLike, @NonNull View viewMessageSplitLine2) {
		this.rootView = rootView;
		this.flMessageConversationList = flMessageConversationList;
		this.tvMessageAtUser = tvMessageAtUser;
		this.tvMessageComment = tvMessageComment;
		this.tvMessageFans = tvMessageFans;
		this.tvMessageGift = tvMessageGift;
		this.tvMessageLike = tvMessageLike;
		this.tvUnreadCountAtUser = tvUnreadCountAtUser;
		this.tvUnreadCountComment = tvUnreadCountComment;
		this.tvUnreadCountFans = tvUnreadCountFans;
		this.tvUnreadCountGift = tvUnreadCountGift;
		this.tvUnreadCountLike = tvUnreadCountLike;
		this.viewMessageSplitLine2 = viewMessageSplitLine2;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentTabMessageBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentTabMessageBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent supplies layout params only. A true attachToParent with a null parent throws
		// from addView.
		View root = inflater.inflate(R.layout.fragment_tab_message, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentTabMessageBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = com.ct.shots.video.R.id.fl_message_conversation_list;
			// The generic findViewById result is cast on assignment. A view under this id that is
			// not a FrameLayout throws ClassCastException instead of reaching the missing-id
			// message.
			FrameLayout flMessageConversationList = rootView.findViewById(id);
			if (flMessageConversationList == null) {
				break missingId;
			}

			id = com.ct.shots.video.R.id.tv_message_at_user;
			TextView tvMessageAtUser = rootView.findViewById(id);
			if (tvMessageAtUser == null) {
				break missingId;
			}

			id = com.ct.shots.video.R.id.tv_message_comment;
			TextView tvMessageComment = rootView.findViewById(id);
			if (tvMessageComment == null) {
				break missingId;
			}

			id = com.ct.shots.video.R.id.tv_message_fans;
			TextView tvMessageFans = rootView.findViewById(id);
			if (tvMessageFans == null) {
				break missingId;
			}

			id = com.ct.shots.video.R.id.tv_message_gift;
			TextView tvMessageGift = rootView.findViewById(id);
			if (tvMessageGift == null) {
				break missingId;
			}

			id = com.ct.shots.video.R.id.tv_message_like;
			TextView tvMessageLike = rootView.findViewById(id);
			if (tvMessageLike == null) {
				break missingId;
			}

			// The unread-count lookups come after all five message TextViews. If a message view
			// and a counter are both missing, the message view's id is reported.
			id = com.ct.shots.video.R.id.tv_unread_count_at_user;
			TextView tvUnreadCountAtUser = rootView.findViewById(id);
			if (tvUnreadCountAtUser == null) {
				break missingId;
			}

			id = com.ct.shots.video.R.id.tv_unread_count_comment;
			TextView tvUnreadCountComment = rootView.findViewById(id);
			if (tvUnreadCountComment == null) {
				break missingId;
			}

			id = com.ct.shots.video.R.id.tv_unread_count_fans;
			TextView tvUnreadCountFans = rootView.findViewById(id);
			if (tvUnreadCountFans == null) {
				break missingId;
			}

			id = com.ct.shots.video.R.id.tv_unread_count_gift;
			TextView tvUnreadCountGift = rootView.findViewById(id);
			if (tvUnreadCountGift == null) {
				break missingId;
			}

			id = com.ct.shots.video.R.id.tv_unread_count_like;
			TextView tvUnreadCountLike = rootView.findViewById(id);
			if (tvUnreadCountLike == null) {
				break missingId;
			}

			// Unlike the lookups above, this id is read from the R class imported at the top of
			// the file.
			id = R.id.view_message_split_line2;
			View viewMessageSplitLine2 = rootView.findViewById(id);
			if (viewMessageSplitLine2 == null) {
				break missingId;
			}

			// The arguments follow the field order. Swapping two TextViews would still compile,
			// because they share a type, but it would bind the wrong views.
			return new FragmentTabMessageBinding((ConstraintLayout) rootView,
					flMessageConversationList, tvMessageAtUser, tvMessageComment, tvMessageFans,
					tvMessageGift, tvMessageLike, tvUnreadCountAtUser, tvUnreadCountComment,
					tvUnreadCountFans, tvUnreadCountGift, tvUnreadCountLike, viewMessageSplitLine2);
		}
		// id holds the last id assigned before the break. For example, a missing like counter
		// gives a message ending in tv_unread_count_like.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
