/*
 * Binds the fragment_do_not_disturb layout: a LinearLayout root with two ArrowSwitchItemViews and
 * an included block wrapped in its own ItemNoticeBinding. inflate builds the tree and calls bind,
 * which resolves the three ids in order. The include's root is handed on to ItemNoticeBinding.bind
 * before the last lookup. A missing id at this level throws with its resource name; otherwise
 * every field is set.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.branotia.shots.video.R;
import com.quarenia.common.widget.ArrowSwitchItemView;

/**
 * Binding for fragment_do_not_disturb, written by hand in the form of the generated bindings.
 */
public final class FragmentDoNotDisturbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArrowSwitchItemView itemEndTime;

  /**
   * Holds the nested binding for the included layout rather than a view, so its children are
   * reached through this field's own fields.
   */
  @NonNull
  public final ItemNoticeBinding itemNotice;

  @NonNull
  public final ArrowSwitchItemView itemStartTime;

  /**
   * Called only from bind, after the include has been wrapped and both switch items found.
   */
  private FragmentDoNotDisturbBinding(@NonNull LinearLayout rootView, @NonNull ArrowSwitchItemView itemEndTime, @NonNull ItemNoticeBinding itemNotice, @NonNull ArrowSwitchItemView itemStartTime) {
    this.rootView = rootView;
    this.itemEndTime = itemEndTime;
    this.itemNotice = itemNotice;
    this.itemStartTime = itemStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoNotDisturbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoNotDisturbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; adding it happens below and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_do_not_disturb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoNotDisturbBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemEndTime;
      ArrowSwitchItemView itemEndTime = rootView.findViewById(R.id.itemEndTime);
      if (itemEndTime == null) {
        break missingId;
      }

      id = R.id.itemNotice;
      // The include is found as a plain View because only its root is known here; the null check
      // comes first, so ItemNoticeBinding.bind never receives null.
      View itemNotice = rootView.findViewById(R.id.itemNotice);
      if (itemNotice == null) {
        break missingId;
      }
      // Wrapped before itemStartTime is looked up, so any failure inside ItemNoticeBinding.bind
      // surfaces ahead of a missing itemStartTime.
      ItemNoticeBinding binding_itemNotice = ItemNoticeBinding.bind(itemNotice);

      id = R.id.itemStartTime;
      ArrowSwitchItemView itemStartTime = rootView.findViewById(R.id.itemStartTime);
      if (itemStartTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, which throws ClassCastException for any other root
      // type.
      return new FragmentDoNotDisturbBinding((LinearLayout) rootView, itemEndTime, binding_itemNotice, itemStartTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
