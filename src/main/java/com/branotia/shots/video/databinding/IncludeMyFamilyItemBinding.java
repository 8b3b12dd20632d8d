/*
 * Gives typed access to the nine views of an item layout that is inflated straight into a caller's
 * container. inflate adds the layout's views to parent and then binds on parent itself, while bind
 * can also be called on any existing view. Either way, bind looks up each id in a fixed order and
 * throws NullPointerException naming the first one absent.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

import java.util.Objects;

public final class IncludeMyFamilyItemBinding implements ViewBinding {
  /**
   * Plain View with no cast, so any view can be bound; when created through inflate, it is the
   * caller's parent rather than a view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivCoverFrame;

  @NonNull
  public final ImageView ivReviewing;

  @NonNull
  public final ConstraintLayout layoutName;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  private IncludeMyFamilyItemBinding(@NonNull View rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivCoverFrame, @NonNull ImageView ivReviewing,
      @NonNull ConstraintLayout layoutName, @NonNull TextView tvButton, @NonNull TextView tvCount,
      @NonNull TextView tvDes, @NonNull TextView tvLevel, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivCoverFrame = ivCoverFrame;
    this.ivReviewing = ivReviewing;
    this.layoutName = layoutName;
    this.tvButton = tvButton;
    this.tvCount = tvCount;
    this.tvDes = tvDes;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No overload without a parent is shown, so this layout is always attached when inflated here.
   */
  @NonNull
  public static IncludeMyFamilyItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is parent, before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to a non-null parent, so the layout's views become
    // children of parent; the return value isn't needed because binding uses parent.
    inflater.inflate(R.layout.include_my_family_item, parent);
    // Binding on parent means lookups search everything under it, so a view with the same id that
    // is already in parent could be found instead of the new one.
    return bind(parent);
  }

  @NonNull
  public static IncludeMyFamilyItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      // Ids come from several R classes, and each lookup matches on the int value in that field;
      // id is set first so the code after the block can name it.
      id = com.ct.shots.video.R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivCoverFrame;
      ImageView ivCoverFrame = rootView.findViewById(id);
      if (ivCoverFrame == null) {
        break missingId;
      }

      id = R.id.ivReviewing;
      ImageView ivReviewing = rootView.findViewById(id);
      if (ivReviewing == null) {
        break missingId;
      }

      id = com.faceunity.R.id.layoutName;
      ConstraintLayout layoutName = rootView.findViewById(id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.tvButton;
      TextView tvButton = rootView.findViewById(id);
      if (tvButton == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvDes;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = com.ct.shots.video.R.id.tvLevel;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = com.faceunity.R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new IncludeMyFamilyItemBinding(rootView, ivCover, ivCoverFrame, ivReviewing,
          layoutName, tvButton, tvCount, tvDes, tvLevel, tvName);
    }
    // Reached only by a break; id holds the first missing view (tvCount's id if the views before
    // it exist), and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
