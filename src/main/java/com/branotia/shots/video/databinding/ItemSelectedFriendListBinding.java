/*
 * Gives typed access to item_selected_friend_list: an avatar image with ID and name texts under a
 * LinearLayout root. The inflate methods build the view and hand it to bind. bind checks the
 * avatar, then the ID, then the name. It yields a binding only when all three exist, otherwise it
 * throws, naming the first one missing.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.branotia.shots.video.R;

/**
 * Binding for item_selected_friend_list, written by hand in the form of the generated bindings.
 */
public final class ItemSelectedFriendListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView selectedFriendAvatar;

  @NonNull
  public final TextView selectedFriendId;

  @NonNull
  public final TextView selectedFriendName;

  private ItemSelectedFriendListBinding(@NonNull LinearLayout rootView, @NonNull ImageView selectedFriendAvatar, @NonNull TextView selectedFriendId, @NonNull TextView selectedFriendName) {
    this.rootView = rootView;
    this.selectedFriendAvatar = selectedFriendAvatar;
    this.selectedFriendId = selectedFriendId;
    this.selectedFriendName = selectedFriendName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is not attached, so its root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectedFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_selected_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a failing bind throws after the view has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemSelectedFriendListBinding bind(@NonNull View rootView) {
    int id;
    // id follows the lookups in order. For example, if selectedFriendAvatar is found and
    // selectedFriendId is not, the block is left with id = selectedFriendId and selectedFriendName
    // is never looked up.
    missingId: {
      id = R.id.selectedFriendAvatar;
      ImageView selectedFriendAvatar = rootView.findViewById(R.id.selectedFriendAvatar);
      if (selectedFriendAvatar == null) {
        break missingId;
      }

      id = R.id.selectedFriendId;
      TextView selectedFriendId = rootView.findViewById(R.id.selectedFriendId);
      if (selectedFriendId == null) {
        break missingId;
      }

      id = R.id.selectedFriendName;
      TextView selectedFriendName = rootView.findViewById(R.id.selectedFriendName);
      if (selectedFriendName == null) {
        break missingId;
      }

      // Only reached when all three views exist. The cast throws ClassCastException for a root
      // that is not a LinearLayout.
      return new ItemSelectedFriendListBinding((LinearLayout) rootView, selectedFriendAvatar, selectedFriendId, selectedFriendName);
    }
    // This resolves the ID that failed into a resource name, so the NullPointerException is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
