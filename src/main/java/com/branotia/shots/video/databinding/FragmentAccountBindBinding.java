/*
 * Binds the fragment_account_bind layout, a LinearLayout root with an ArrowSwitchItemView from the
 * common widget package and a TextView. inflate creates the tree and passes it to bind, which
 * fetches the two children in order. bind either returns a binding whose fields are all non-null
 * or throws with the resource name of the first one absent.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.branotia.shots.video.R;
import com.quarenia.common.widget.ArrowSwitchItemView;

/**
 * Binding for fragment_account_bind, written by hand in the form of the generated bindings.
 */
public final class FragmentAccountBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the common ArrowSwitchItemView, so the view under R.id.itemBindPhone must be that
   * class; findViewById's generic return is cast to it on assignment.
   */
  @NonNull
  public final ArrowSwitchItemView itemBindPhone;

  @NonNull
  public final TextView tvPhone;

  /**
   * Private; bind invokes it only after both lookups succeed.
   */
  private FragmentAccountBindBinding(@NonNull LinearLayout rootView, @NonNull ArrowSwitchItemView itemBindPhone, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.itemBindPhone = itemBindPhone;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBindBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a missing tvPhone reports R.id.tvPhone even though
    // itemBindPhone was already found.
    missingId: {
      id = R.id.itemBindPhone;
      ArrowSwitchItemView itemBindPhone = rootView.findViewById(R.id.itemBindPhone);
      if (itemBindPhone == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = rootView.findViewById(R.id.tvPhone);
      if (tvPhone == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, which throws ClassCastException if bind was given a
      // root of another type.
      return new FragmentAccountBindBinding((LinearLayout) rootView, itemBindPhone, tvPhone);
    }
    // Resolves the failing id to its package:type/name text so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
