/*
 * Binds the activity_login layout to typed fields so callers need no lookups of their own. The
 * inflate methods inflate the layout, optionally add it to a parent, then call bind, which looks
 * up each required child of the root by id and passes them all to the private constructor. If any
 * lookup fails, no binding is built and a NullPointerException names the first missing view. Every
 * field is final and set once, so a binding always refers to the views of one inflated tree, and
 * getRoot returns its top ConstraintLayout.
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
import com.quarenia.common.ijkPlayer.player.IjkVideoView;

/**
 * Binding for activity_login, written by hand in the form of the generated bindings.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; it is the same view given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerLogin;

  @NonNull
  public final LinearLayout containerPhone;

  @NonNull
  public final IjkVideoView ijkPlayer;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClearInput;

  @NonNull
  public final ImageView ivFbLogin;

  @NonNull
  public final ImageView ivGoogleLogin;

  @NonNull
  public final ImageView ivPhoneTitle;

  @NonNull
  public final View loginBg;

  @NonNull
  public final TextView loginWithFacebookCustom;

  @NonNull
  public final TextView loginWithGoogleCustom;

  @NonNull
  public final TextView loginWithPhoneCustom;

  @NonNull
  public final TextView loginWithSkCustom;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvLand;

  @NonNull
  public final TextView tvObtain;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final View viewSplit;

  /**
   * Only bind calls this, and its argument order must match the call there: many parameters share
   * a type, such as the eleven TextViews, so swapping two would still compile but bind the wrong
   * views.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout containerLogin, @NonNull LinearLayout containerPhone, @NonNull IjkVideoView ijkPlayer, @NonNull EditText inputEdit, @NonNull ImageView ivBack, @NonNull ImageView ivClearInput, @NonNull ImageView ivFbLogin, @NonNull ImageView ivGoogleLogin, @NonNull ImageView ivPhoneTitle, @NonNull View loginBg, @NonNull TextView loginWithFacebookCustom, @NonNull TextView loginWithGoogleCustom, @NonNull TextView loginWithPhoneCustom, @NonNull TextView loginWithSkCustom, @NonNull TextView tvCode, @NonNull TextView tvLand, @NonNull TextView tvObtain, @NonNull TextView tvPhoneNumber, @NonNull TextView tvProtocol, @NonNull View viewSplit) {
    this.rootView = rootView;
    this.containerLogin = containerLogin;
    this.containerPhone = containerPhone;
    this.ijkPlayer = ijkPlayer;
    this.inputEdit = inputEdit;
    this.ivBack = ivBack;
    this.ivClearInput = ivClearInput;
    this.ivFbLogin = ivFbLogin;
    this.ivGoogleLogin = ivGoogleLogin;
    this.ivPhoneTitle = ivPhoneTitle;
    this.loginBg = loginBg;
    this.loginWithFacebookCustom = loginWithFacebookCustom;
    this.loginWithGoogleCustom = loginWithGoogleCustom;
    this.loginWithPhoneCustom = loginWithPhoneCustom;
    this.loginWithSkCustom = loginWithSkCustom;
    this.tvCode = tvCode;
    this.tvLand = tvLand;
    this.tvObtain = tvObtain;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvProtocol = tvProtocol;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build layout params for the root, so the root's
    // layout_ attributes are dropped until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call always passes false so it returns the layout root rather than the parent;
    // attaching is done by addView instead. A true attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so that after a break the error can name the view
    // that was missing.
    int id;
    // Each failed lookup breaks out of this block, which skips the return and goes straight to the
    // throw below, so lookups after the first missing view never run.
    missingId: {
      id = R.id.containerLogin;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // id. Its generic return takes the declared type, so a view of another class under this id
      // would fail with a ClassCastException instead.
      LinearLayout containerLogin = rootView.findViewById(R.id.containerLogin);
      if (containerLogin == null) {
        break missingId;
      }

      id = R.id.containerPhone;
      LinearLayout containerPhone = rootView.findViewById(R.id.containerPhone);
      if (containerPhone == null) {
        break missingId;
      }

      id = R.id.ijkPlayer;
      IjkVideoView ijkPlayer = rootView.findViewById(R.id.ijkPlayer);
      if (ijkPlayer == null) {
        break missingId;
      }

      id = R.id.inputEdit;
      EditText inputEdit = rootView.findViewById(R.id.inputEdit);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(R.id.ivBack);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClearInput;
      ImageView ivClearInput = rootView.findViewById(R.id.ivClearInput);
      if (ivClearInput == null) {
        break missingId;
      }

      id = R.id.ivFbLogin;
      ImageView ivFbLogin = rootView.findViewById(R.id.ivFbLogin);
      if (ivFbLogin == null) {
        break missingId;
      }

      id = R.id.ivGoogleLogin;
      ImageView ivGoogleLogin = rootView.findViewById(R.id.ivGoogleLogin);
      if (ivGoogleLogin == null) {
        break missingId;
      }

      id = R.id.ivPhoneTitle;
      ImageView ivPhoneTitle = rootView.findViewById(R.id.ivPhoneTitle);
      if (ivPhoneTitle == null) {
        break missingId;
      }

      id = R.id.loginBg;
      // Declared as a plain View, so any widget class under this id binds.
      View loginBg = rootView.findViewById(R.id.loginBg);
      if (loginBg == null) {
        break missingId;
      }

      id = R.id.loginWithFacebookCustom;
      TextView loginWithFacebookCustom = rootView.findViewById(R.id.loginWithFacebookCustom);
      if (loginWithFacebookCustom == null) {
        break missingId;
      }

      id = R.id.loginWithGoogleCustom;
      TextView loginWithGoogleCustom = rootView.findViewById(R.id.loginWithGoogleCustom);
      if (loginWithGoogleCustom == null) {
        break missingId;
      }

      id = R.id.loginWithPhoneCustom;
      TextView loginWithPhoneCustom = rootView.findViewById(R.id.loginWithPhoneCustom);
      if (loginWithPhoneCustom == null) {
        break missingId;
      }

      id = R.id.loginWithSkCustom;
      TextView loginWithSkCustom = rootView.findViewById(R.id.loginWithSkCustom);
      if (loginWithSkCustom == null) {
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

      id = R.id.tvProtocol;
      TextView tvProtocol = rootView.findViewById(R.id.tvProtocol);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.viewSplit;
      View viewSplit = rootView.findViewById(R.id.viewSplit);
      if (viewSplit == null) {
        break missingId;
      }

      // Reached only when all twenty children were found. The root itself is not looked up but
      // cast, so a layout whose root is not a ConstraintLayout fails here with a
      // ClassCastException.
      return new ActivityLoginBinding((ConstraintLayout) rootView, containerLogin, containerPhone, ijkPlayer, inputEdit, ivBack, ivClearInput, ivFbLogin, ivGoogleLogin, ivPhoneTitle, loginBg, loginWithFacebookCustom, loginWithGoogleCustom, loginWithPhoneCustom, loginWithSkCustom, tvCode, tvLand, tvObtain, tvPhoneNumber, tvProtocol, viewSplit);
    }
    // getResourceName gives the full name in the form package:type/entry. For example, if ivBack
    // alone is missing, id still holds R.id.ivBack and the message ends with the name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
