/*
 * Wraps float_window_layout, whose root LinearLayout is exposed twice: through getRoot and as
 * llContent. bind looks up no children; it casts the given view, so both fields refer to the same
 * object.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarenia.common.R;

@SuppressWarnings("all")
public final class FloatWindowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  private FloatWindowLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only. Attaching happens through the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.float_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatWindowLayoutBinding bind(@NonNull View rootView) {
    // A null view fails here with a message naming the parameter, before any cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llContent is the root itself, not a child, so it is the same object that getRoot returns. A
    // root that is not a LinearLayout fails this cast with ClassCastException.
    LinearLayout llContent = (LinearLayout) rootView;

    return new FloatWindowLayoutBinding((LinearLayout) rootView, llContent);
  }
}
