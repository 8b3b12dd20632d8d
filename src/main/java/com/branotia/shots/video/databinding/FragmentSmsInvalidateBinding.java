/*
 * Binds the fragment_sms_invalidate layout: a ConstraintLayout root with an input EditText, two
 * ImageViews, four TextViews and a plain divider View. inflate builds the tree and defers to bind,
 * which checks the eight ids one by one in a fixed order. bind returns a binding only if all eight
 * resolve, and otherwise throws a NullPointerException naming the first missing id. The fields are
 * final, so a fresh inflate or bind is needed to point at another view tree.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.branotia.shots.video.R;

/**
 * Binding for fragment_sms_invalidate, written by hand in the form of the generated bindings.
 */
public final class FragmentSmsInvalidateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final ImageView ivClearInput;

  @NonNull
  public final ImageView ivPhoneTitle;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvLand;

  @NonNull
  public final TextView tvObtain;

  @NonNull
  public final TextView tvPhoneNumber;

  /**
   * Typed as plain View, so any view class under R.id.viewSplit is accepted.
   */
  @NonNull
  public final View viewSplit;

  /**
   * Private; only bind calls it, after all eight lookups have succeeded.
   */
  private FragmentSmsInvalidateBinding(@NonNull ConstraintLayout rootView, @NonNull EditText inputEdit, @NonNull ImageView ivClearInput, @NonNull ImageView ivPhoneTitle, @NonNull TextView tvCode, @NonNull TextView tvLand, @NonNull TextView tvObtain, @NonNull TextView tvPhoneNumber, @NonNull View viewSplit) {
    this.rootView = rootView;
    this.inputEdit = inputEdit;
    this.ivClearInput = ivClearInput;
    this.ivPhoneTitle = ivPhoneTitle;
    this.tvCode = tvCode;
    this.tvLand = tvLand;
    this.tvObtain = tvObtain;
    this.tvPhoneNumber = tvPhoneNumber;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmsInvalidateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsInvalidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by a separate addView after inflating, so true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_sms_invalidate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsInvalidateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go inputEdit, ivClearInput, ivPhoneTitle, tvCode, tvLand, tvObtain, tvPhoneNumber,
    // viewSplit, and id is reassigned before each. If both tvCode and viewSplit are absent, the
    // block breaks at tvCode and only that name is reported.
    missingId: {
      id = R.id.inputEdit;
      EditText inputEdit = rootView.findViewById(R.id.inputEdit);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.ivClearInput;
      ImageView ivClearInput = rootView.findViewById(R.id.ivClearInput);
      if (ivClearInput == null) {
        break missingId;
      }

      id = R.id.ivPhoneTitle;
      ImageView ivPhoneTitle = rootView.findViewById(R.id.ivPhoneTitle);
      if (ivPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = rootView.findViewById(R.id.tvCode);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvLand;
      TextView tvLand = rootView.findViewById(R.id.tvLand);
      if (tvLand == null) {
        break missingId;
      }

      id = R.id.tvObtain;
      TextView tvObtain = rootView.findViewById(R.id.tvObtain);
      if (tvObtain == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = rootView.findViewById(R.id.tvPhoneNumber);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.viewSplit;
      // Looked up last; since the type is View, only absence can fail here, never a class
      // mismatch.
      View viewSplit = rootView.findViewById(R.id.viewSplit);
      if (viewSplit == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was given something other than a
      // ConstraintLayout.
      return new FragmentSmsInvalidateBinding((ConstraintLayout) rootView, inputEdit, ivClearInput, ivPhoneTitle, tvCode, tvLand, tvObtain, tvPhoneNumber, viewSplit);
    }
    // Reached only via break; getResourceName converts the stored int id to the package:type/name
    // text shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
