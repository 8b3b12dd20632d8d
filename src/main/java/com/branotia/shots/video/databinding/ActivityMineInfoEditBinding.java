/*
 * Holds typed references to the views of the layout activity_mine_info_edit, so callers need no
 * findViewById calls of their own. inflate builds the view tree and passes its root to bind. bind
 * looks up each of the 28 child views by id, in the order the fields are declared, and hands them
 * with the root to the private constructor. The root must be a LinearLayout. A missing id makes
 * bind throw instead of returning a partial binding, and since every field is final, a binding
 * never changes after it is built.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;
import com.quarenia.common.widget.CircleImageView;

public final class ActivityMineInfoEditBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is LinearLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout accountIdLayout;

  @NonNull
  public final EditText accountIdTxt;

  @NonNull
  public final CircleImageView accountImage;

  @NonNull
  public final ConstraintLayout accountImageLayout;

  @NonNull
  public final ConstraintLayout accountNameLayout;

  @NonNull
  public final EditText accountNameTxt;

  @NonNull
  public final ConstraintLayout accountProfileLayout;

  @NonNull
  public final EditText editDes;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivZodiac;

  @NonNull
  public final ConstraintLayout layoutBirthday;

  @NonNull
  public final ConstraintLayout layoutGender;

  /**
   * Plain View fields such as this one are looked up without a cast, so any view class carrying
   * the id is accepted.
   */
  @NonNull
  public final View lineBirthday;

  @NonNull
  public final View lineGender;

  @NonNull
  public final View lineId;

  @NonNull
  public final View lineName;

  @NonNull
  public final TextView tvBioTip;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvBirthdayTip;

  @NonNull
  public final TextView tvBirthdayZodiac;

  @NonNull
  public final TextView tvChangeIdTip;

  @NonNull
  public final TextView tvDesCount;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGenderTip;

  @NonNull
  public final TextView tvIdTip;

  @NonNull
  public final TextView tvNameTip;

  @NonNull
  public final TextView tvZodiac;

  @NonNull
  public final TextView tvZodiacTip;

  /**
   * Private, so instances come only from bind; it stores each argument unchanged, and bind has
   * already checked every one for null.
   */
  private ActivityMineInfoEditBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout accountIdLayout, @NonNull EditText accountIdTxt,
      @NonNull CircleImageView accountImage, @NonNull ConstraintLayout accountImageLayout,
      @NonNull ConstraintLayout accountNameLayout, @NonNull EditText accountNameTxt,
      @NonNull ConstraintLayout accountProfileLayout, @NonNull EditText editDes,
      @NonNull ImageView ivCamera, @NonNull ImageView ivZodiac,
      @NonNull ConstraintLayout layoutBirthday, @NonNull ConstraintLayout layoutGender,
      @NonNull View lineBirthday, @NonNull View lineGender, @NonNull View lineId,
      @NonNull View lineName, @NonNull TextView tvBioTip, @NonNull TextView tvBirthday,
      @NonNull TextView tvBirthdayTip, @NonNull TextView tvBirthdayZodiac,
      @NonNull TextView tvChangeIdTip, @NonNull TextView tvDesCount, @NonNull TextView tvGender,
      @NonNull TextView tvGenderTip, @NonNull TextView tvIdTip, @NonNull TextView tvNameTip,
      @NonNull TextView tvZodiac, @NonNull TextView tvZodiacTip) {
    this.rootView = rootView;
    this.accountIdLayout = accountIdLayout;
    this.accountIdTxt = accountIdTxt;
    this.accountImage = accountImage;
    this.accountImageLayout = accountImageLayout;
    this.accountNameLayout = accountNameLayout;
    this.accountNameTxt = accountNameTxt;
    this.accountProfileLayout = accountProfileLayout;
    this.editDes = editDes;
    this.ivCamera = ivCamera;
    this.ivZodiac = ivZodiac;
    this.layoutBirthday = layoutBirthday;
    this.layoutGender = layoutGender;
    this.lineBirthday = lineBirthday;
    this.lineGender = lineGender;
    this.lineId = lineId;
    this.lineName = lineName;
    this.tvBioTip = tvBioTip;
    this.tvBirthday = tvBirthday;
    this.tvBirthdayTip = tvBirthdayTip;
    this.tvBirthdayZodiac = tvBirthdayZodiac;
    this.tvChangeIdTip = tvChangeIdTip;
    this.tvDesCount = tvDesCount;
    this.tvGender = tvGender;
    this.tvGenderTip = tvGenderTip;
    this.tvIdTip = tvIdTip;
    this.tvNameTip = tvNameTip;
    this.tvZodiac = tvZodiac;
    this.tvZodiacTip = tvZodiacTip;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so root layout attributes that depend on a parent
   * are not turned into LayoutParams.
   */
  @NonNull
  public static ActivityMineInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false and attaching is done by hand below, while parent is
    // still used to build the root's LayoutParams; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_mine_info_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every required id, not only one made by inflate. The
   * lookups run inside a labeled block so that one shared exit handles whichever view is missing
   * first.
   */
  @NonNull
  public static ActivityMineInfoEditBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is set before each findViewById so that, after a
    // break, it names the view that was not found.
    int id;
    // Each null result breaks out of this block; reaching its end means every view was found and
    // the binding is returned.
    missingId: {
      id = R.id.account_id_layout;
      // findViewById searches rootView and its descendants; because of the cast, a view with this
      // id but another class fails with ClassCastException rather than the missing-view error.
      ConstraintLayout accountIdLayout = (ConstraintLayout) rootView.findViewById(id);
      if (accountIdLayout == null) {
        break missingId;
      }

      id = R.id.account_id_txt;
      EditText accountIdTxt = (EditText) rootView.findViewById(id);
      if (accountIdTxt == null) {
        break missingId;
      }

      id = R.id.account_image;
      CircleImageView accountImage = (CircleImageView) rootView.findViewById(id);
      if (accountImage == null) {
        break missingId;
      }

      id = R.id.account_image_layout;
      ConstraintLayout accountImageLayout = (ConstraintLayout) rootView.findViewById(id);
      if (accountImageLayout == null) {
        break missingId;
      }

      id = R.id.account_name_layout;
      ConstraintLayout accountNameLayout = (ConstraintLayout) rootView.findViewById(id);
      if (accountNameLayout == null) {
        break missingId;
      }

      id = R.id.account_name_txt;
      EditText accountNameTxt = (EditText) rootView.findViewById(id);
      if (accountNameTxt == null) {
        break missingId;
      }

      id = R.id.account_profile_layout;
      ConstraintLayout accountProfileLayout = (ConstraintLayout) rootView.findViewById(id);
      if (accountProfileLayout == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.editDes;
      EditText editDes = (EditText) rootView.findViewById(id);
      if (editDes == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.ivCamera;
      ImageView ivCamera = (ImageView) rootView.findViewById(id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivZodiac;
      ImageView ivZodiac = (ImageView) rootView.findViewById(id);
      if (ivZodiac == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutBirthday;
      ConstraintLayout layoutBirthday = (ConstraintLayout) rootView.findViewById(id);
      if (layoutBirthday == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.layoutGender;
      ConstraintLayout layoutGender = (ConstraintLayout) rootView.findViewById(id);
      if (layoutGender == null) {
        break missingId;
      }

      id = R.id.line_Birthday;
      View lineBirthday = rootView.findViewById(id);
      if (lineBirthday == null) {
        break missingId;
      }

      id = R.id.line_gender;
      View lineGender = rootView.findViewById(id);
      if (lineGender == null) {
        break missingId;
      }

      id = R.id.line_id;
      View lineId = rootView.findViewById(id);
      if (lineId == null) {
        break missingId;
      }

      id = R.id.line_name;
      View lineName = rootView.findViewById(id);
      if (lineName == null) {
        break missingId;
      }

      id = R.id.tvBioTip;
      TextView tvBioTip = (TextView) rootView.findViewById(id);
      if (tvBioTip == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvBirthday;
      TextView tvBirthday = (TextView) rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvBirthdayTip;
      TextView tvBirthdayTip = (TextView) rootView.findViewById(id);
      if (tvBirthdayTip == null) {
        break missingId;
      }

      id = R.id.tvBirthdayZodiac;
      TextView tvBirthdayZodiac = (TextView) rootView.findViewById(id);
      if (tvBirthdayZodiac == null) {
        break missingId;
      }

      id = R.id.tvChangeIdTip;
      TextView tvChangeIdTip = (TextView) rootView.findViewById(id);
      if (tvChangeIdTip == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvDesCount;
      TextView tvDesCount = (TextView) rootView.findViewById(id);
      if (tvDesCount == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvGender;
      TextView tvGender = (TextView) rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvGenderTip;
      TextView tvGenderTip = (TextView) rootView.findViewById(id);
      if (tvGenderTip == null) {
        break missingId;
      }

      id = R.id.tvIdTip;
      TextView tvIdTip = (TextView) rootView.findViewById(id);
      if (tvIdTip == null) {
        break missingId;
      }

      id = R.id.tvNameTip;
      TextView tvNameTip = (TextView) rootView.findViewById(id);
      if (tvNameTip == null) {
        break missingId;
      }

      id = R.id.tvZodiac;
      TextView tvZodiac = (TextView) rootView.findViewById(id);
      if (tvZodiac == null) {
        break missingId;
      }

      id = R.id.tvZodiacTip;
      TextView tvZodiacTip = (TextView) rootView.findViewById(id);
      if (tvZodiacTip == null) {
        break missingId;
      }

      // The root itself is cast here, so a root that is not a LinearLayout fails only after all
      // child lookups have succeeded.
      return new ActivityMineInfoEditBinding((LinearLayout) rootView, accountIdLayout, accountIdTxt,
          accountImage, accountImageLayout, accountNameLayout, accountNameTxt, accountProfileLayout,
          editDes, ivCamera, ivZodiac, layoutBirthday, layoutGender, lineBirthday, lineGender,
          lineId, lineName, tvBioTip, tvBirthday, tvBirthdayTip, tvBirthdayZodiac, tvChangeIdTip,
          tvDesCount, tvGender, tvGenderTip, tvIdTip, tvNameTip, tvZodiac, tvZodiacTip);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name,
    // so if tvZodiacTip alone is absent the message ends in id/tvZodiacTip rather than showing a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail at bind time instead of leaving
    // a null field in the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
