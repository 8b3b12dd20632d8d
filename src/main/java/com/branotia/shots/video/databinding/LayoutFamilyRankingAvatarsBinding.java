/*
 * Binds layout_family_ranking_avatars: three ImageViews under a LinearLayout root. inflate creates
 * the view, attaches it when asked, and passes it to bind. bind requires all three avatar IDs, in
 * the order 1, 2, 3, and returns a binding with non-null fields, or throws on the first one
 * absent.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.branotia.shots.video.R;

/**
 * Binding for layout_family_ranking_avatars, written by hand in the form of the generated bindings.
 */
public final class LayoutFamilyRankingAvatarsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar1;

  @NonNull
  public final ImageView ivAvatar2;

  @NonNull
  public final ImageView ivAvatar3;

  private LayoutFamilyRankingAvatarsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar1, @NonNull ImageView ivAvatar2, @NonNull ImageView ivAvatar3) {
    this.rootView = rootView;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilyRankingAvatarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFamilyRankingAvatarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attach stays false so that the returned
    // view is the root. attachToParent true with a null parent cannot work.
    View root = inflater.inflate(R.layout.layout_family_ranking_avatars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyRankingAvatarsBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup exits the block. The ID saved in id names it: for example, if
    // ivAvatar1 exists and ivAvatar2 does not, id is ivAvatar2 and ivAvatar3 is skipped.
    missingId: {
      id = R.id.ivAvatar1;
      ImageView ivAvatar1 = rootView.findViewById(R.id.ivAvatar1);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.ivAvatar2;
      ImageView ivAvatar2 = rootView.findViewById(R.id.ivAvatar2);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.ivAvatar3;
      ImageView ivAvatar3 = rootView.findViewById(R.id.ivAvatar3);
      if (ivAvatar3 == null) {
        break missingId;
      }

      // Reached only when all three avatars were found. The root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new LayoutFamilyRankingAvatarsBinding((LinearLayout) rootView, ivAvatar1, ivAvatar2, ivAvatar3);
    }
    // The error message carries the resource name of the missing ID, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
