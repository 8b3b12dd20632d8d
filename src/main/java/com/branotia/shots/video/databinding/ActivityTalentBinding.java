/*
 * Gives typed access to the views of R.layout.activity_talent: seven EditText fields, six
 * ConstraintLayout containers, a RecyclerView, the toolbar binding and a set of TextView and
 * LinearLayout entries. Either inflate overload creates the hierarchy and hands its root to bind,
 * which may also be called directly on an existing root. bind resolves each id under the root in a
 * fixed order and stops at the first one missing, throwing a NullPointerException that names it.
 * Only a complete set reaches the private constructor, which stores the references as given.
 * Callers then read the public fields and get the hierarchy from getRoot.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class ActivityTalentBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to ConstraintLayout, and is what getRoot hands back.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editDes;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editLanguages;

  @NonNull
  public final EditText editMedia;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editOther;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final ConstraintLayout layoutBirthday;

  @NonNull
  public final ConstraintLayout layoutEmail;

  @NonNull
  public final ConstraintLayout layoutGender;

  @NonNull
  public final ConstraintLayout layoutLanguages;

  @NonNull
  public final ConstraintLayout layoutPhone;

  @NonNull
  public final ConstraintLayout layoutState;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Wraps the view with id toolbar in an IncludeHeadBinding built during bind; the raw view itself
   * is not kept in a field.
   */
  @NonNull
  public final IncludeHeadBinding toolbar;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvGender;

  /**
   * Typed LinearLayout despite its tv prefix, so TextView methods such as setText are not
   * available on it; the view with this id must be a LinearLayout or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout tvLanguages;

  @NonNull
  public final TextView tvMedia;

  /**
   * Also a LinearLayout, with the same consequences as tvLanguages.
   */
  @NonNull
  public final LinearLayout tvPhone;

  @NonNull
  public final TextView tvState;

  /**
   * Reached only from bind, once every lookup has returned a view; it performs no checks and only
   * stores the references.
   */
  private ActivityTalentBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editDes,
      @NonNull EditText editEmail, @NonNull EditText editLanguages, @NonNull EditText editMedia,
      @NonNull EditText editName, @NonNull EditText editOther, @NonNull EditText editPhone,
      @NonNull ConstraintLayout layoutBirthday, @NonNull ConstraintLayout layoutEmail,
      @NonNull ConstraintLayout layoutGender, @NonNull ConstraintLayout layoutLanguages,
      @NonNull ConstraintLayout layoutPhone, @NonNull ConstraintLayout layoutState,
      @NonNull RecyclerView recyclerView, @NonNull IncludeHeadBinding toolbar,
      @NonNull TextView tvBirthday, @NonNull TextView tvConfirm, @NonNull TextView tvEmail,
      @NonNull TextView tvGender, @NonNull LinearLayout tvLanguages, @NonNull TextView tvMedia,
      @NonNull LinearLayout tvPhone, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.editDes = editDes;
    this.editEmail = editEmail;
    this.editLanguages = editLanguages;
    this.editMedia = editMedia;
    this.editName = editName;
    this.editOther = editOther;
    this.editPhone = editPhone;
    this.layoutBirthday = layoutBirthday;
    this.layoutEmail = layoutEmail;
    this.layoutGender = layoutGender;
    this.layoutLanguages = layoutLanguages;
    this.layoutPhone = layoutPhone;
    this.layoutState = layoutState;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvBirthday = tvBirthday;
    this.tvConfirm = tvConfirm;
    this.tvEmail = tvEmail;
    this.tvGender = tvGender;
    this.tvLanguages = tvLanguages;
    this.tvMedia = tvMedia;
    this.tvPhone = tvPhone;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTalentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout parameters are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTalentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent, so the parent only shapes the layout
    // parameters. Attaching, when asked for, is done by addView below and needs a non-null parent,
    // otherwise a NullPointerException is thrown.
    View root = inflater.inflate(R.layout.activity_talent, parent, false);
    if (attachToParent) {
      // Attachment precedes bind, so a missing view leaves the root already added to the parent
      // when the exception escapes.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTalentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The return at the end of this block is reached only when no lookup broke out; any null
    // leaves id naming the missing view for the message after the block. Lookups run in this order
    // and stop at the first gap, so if editEmail and tvState are both absent, only editEmail is
    // reported.
    missingId: {
      id = R.id.editDes;
      EditText editDes = rootView.findViewById(R.id.editDes);
      if (editDes == null) {
        break missingId;
      }

      id = R.id.editEmail;
      EditText editEmail = rootView.findViewById(R.id.editEmail);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editLanguages;
      EditText editLanguages = rootView.findViewById(R.id.editLanguages);
      if (editLanguages == null) {
        break missingId;
      }

      id = R.id.editMedia;
      EditText editMedia = rootView.findViewById(R.id.editMedia);
      if (editMedia == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = rootView.findViewById(R.id.editName);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editOther;
      EditText editOther = rootView.findViewById(R.id.editOther);
      if (editOther == null) {
        break missingId;
      }

      id = R.id.editPhone;
      EditText editPhone = rootView.findViewById(R.id.editPhone);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.layoutBirthday;
      ConstraintLayout layoutBirthday = rootView.findViewById(R.id.layoutBirthday);
      if (layoutBirthday == null) {
        break missingId;
      }

      id = R.id.layoutEmail;
      ConstraintLayout layoutEmail = rootView.findViewById(R.id.layoutEmail);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layoutGender;
      ConstraintLayout layoutGender = rootView.findViewById(R.id.layoutGender);
      if (layoutGender == null) {
        break missingId;
      }

      id = R.id.layoutLanguages;
      ConstraintLayout layoutLanguages = rootView.findViewById(R.id.layoutLanguages);
      if (layoutLanguages == null) {
        break missingId;
      }

      id = R.id.layoutPhone;
      ConstraintLayout layoutPhone = rootView.findViewById(R.id.layoutPhone);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layoutState;
      ConstraintLayout layoutState = rootView.findViewById(R.id.layoutState);
      if (layoutState == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View; after the null check it is turned into the nested binding.
      View toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      IncludeHeadBinding binding_toolbar = IncludeHeadBinding.bind(toolbar);

      id = R.id.tvBirthday;
      TextView tvBirthday = rootView.findViewById(R.id.tvBirthday);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(R.id.tvConfirm);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(R.id.tvEmail);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = rootView.findViewById(R.id.tvGender);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvLanguages;
      // findViewById returns the type this assignment asks for, so the LinearLayout cast happens
      // here; the following null check covers only absence, not a wrong type.
      LinearLayout tvLanguages = rootView.findViewById(R.id.tvLanguages);
      if (tvLanguages == null) {
        break missingId;
      }

      id = R.id.tvMedia;
      TextView tvMedia = rootView.findViewById(R.id.tvMedia);
      if (tvMedia == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      LinearLayout tvPhone = rootView.findViewById(R.id.tvPhone);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = rootView.findViewById(R.id.tvState);
      if (tvState == null) {
        break missingId;
      }

      // Casting the root assumes a ConstraintLayout at the top of the layout; another type throws
      // ClassCastException even though every lookup passed.
      return new ActivityTalentBinding((ConstraintLayout) rootView, editDes, editEmail,
          editLanguages, editMedia, editName, editOther, editPhone, layoutBirthday, layoutEmail,
          layoutGender, layoutLanguages, layoutPhone, layoutState, recyclerView, binding_toolbar,
          tvBirthday, tvConfirm, tvEmail, tvGender, tvLanguages, tvMedia, tvPhone, tvState);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
