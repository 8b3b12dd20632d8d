/*
 * Binds the chat tab layout: a ConstraintLayout root with a single ConversationLayout child. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up the child by id
 * and either returns the binding or throws NullPointerException naming the missing id.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationLayout;

public final class FragmentTabTimChatBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ConversationLayout conversationLayout;

	private FragmentTabTimChatBinding(@NonNull ConstraintLayout rootView,
			@NonNull ConversationLayout conversationLayout) {
		this.rootView = rootView;
		this.conversationLayout = conversationLayout;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentTabTimChatBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentTabTimChatBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// A non-null parent only provides layout params here. When attachToParent is true, a
		// non-null parent is needed for addView.
		View root = inflater.inflate(R.layout.fragment_tab_tim_chat, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentTabTimChatBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.conversation_layout;
			// With only one lookup, any missing-id failure from this class names
			// conversation_layout.
			ConversationLayout conversationLayout = rootView.findViewById(id);
			if (conversationLayout == null) {
				break missingId;
			}

			// The unchecked cast throws ClassCastException if the root is not a ConstraintLayout,
			// even though the child was found.
			return new FragmentTabTimChatBinding((ConstraintLayout) rootView, conversationLayout);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
