/*
 * Binds the checkout layout to typed fields. inflate builds the view tree from
 * R.layout.activity_checkout and passes it to bind. bind looks up four child views by ID, plus an
 * included Google Pay button sub-layout that gets its own binding object. bind either returns a
 * fully populated instance or throws, so every public field is non-null once an instance exists.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarenia.common.R;

public final class ActivityCheckoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView detailDescription;

  @NonNull
  public final ImageView detailImage;

  @NonNull
  public final TextView detailPrice;

  @NonNull
  public final TextView detailTitle;

  /**
   * Wraps the included button layout. BuyWithGooglepayButtonBinding.bind builds it from the view
   * found under R.id.googlePayButton, so its getRoot returns that same view.
   */
  @NonNull
  public final BuyWithGooglepayButtonBinding googlePayButton;

  private ActivityCheckoutBinding(@NonNull ScrollView rootView,
      @NonNull TextView detailDescription, @NonNull ImageView detailImage,
      @NonNull TextView detailPrice, @NonNull TextView detailTitle,
      @NonNull BuyWithGooglepayButtonBinding googlePayButton) {
    this.rootView = rootView;
    this.detailDescription = detailDescription;
    this.detailImage = detailImage;
    this.detailPrice = detailPrice;
    this.detailTitle = detailTitle;
    this.googlePayButton = googlePayButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the parent only supplies layout
    // parameters; it is attached by addView when asked. Passing true therefore needs a non-null
    // parent, because parent.addView is called on it.
    View root = inflater.inflate(R.layout.activity_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the latest lookup, so after any break it names the view that was
    // not found. Lookups run in a fixed order, and only the first missing one is reported.
    missingId: {
      id = R.id.detailDescription;
      TextView detailDescription = rootView.findViewById(id);
      if (detailDescription == null) {
        break missingId;
      }

      id = R.id.detailImage;
      ImageView detailImage = rootView.findViewById(id);
      if (detailImage == null) {
        break missingId;
      }

      id = R.id.detailPrice;
      TextView detailPrice = rootView.findViewById(id);
      if (detailPrice == null) {
        break missingId;
      }

      id = R.id.detailTitle;
      TextView detailTitle = rootView.findViewById(id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.googlePayButton;
      View googlePayButton = rootView.findViewById(id);
      if (googlePayButton == null) {
        break missingId;
      }
      // If the found view is not a RelativeLayout, this throws ClassCastException instead of the
      // missing-view message, because the nested bind casts it.
      BuyWithGooglepayButtonBinding binding_googlePayButton = BuyWithGooglepayButtonBinding.bind(googlePayButton);

      return new ActivityCheckoutBinding((ScrollView) rootView, detailDescription, detailImage,
          detailPrice, detailTitle, binding_googlePayButton);
    }
    // Example: if detailPrice is absent, id is R.id.detailPrice here. getResourceName yields the
    // package:type/entry form, so the message ends in id/detailPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
