/*
 * Holds typed references to the three required views of one gift page (grid, page indicator and
 * empty note) under a LinearLayout root. inflate() builds the view tree and passes its root to
 * bind(), which resolves each id in turn and throws on the first one absent. A constructed binding
 * never holds a null field.
 */
package com.quarenia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.quarenia.common.R;
import com.youth.banner.indicator.CircleIndicator;

/**
 * Binding of fragment_pop_gift_page: one page set of the gift dialog (the grid, its page dots, and the empty note).
 */
public final class FragmentPopGiftPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerGift;

  @NonNull
  public final CircleIndicator indicatorTabGift;

  @NonNull
  public final TextView tvGiftNotData;

  private FragmentPopGiftPageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerGift, @NonNull CircleIndicator indicatorTabGift, @NonNull TextView tvGiftNotData) {
    this.rootView = rootView;
    this.recyclerGift = recyclerGift;
    this.indicatorTabGift = indicatorTabGift;
    this.tvGiftNotData = tvGiftNotData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopGiftPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopGiftPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand when asked, so bind() always gets the
    // layout root; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_pop_gift_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopGiftPageBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.recyclerGift;
      RecyclerView recyclerGift = rootView.findViewById(id);
      if (recyclerGift == null) {
        break missingId;
      }

      id = R.id.indicatorTabGift;
      // The indicator must be the banner library's CircleIndicator; a view of another type under
      // this id throws ClassCastException.
      CircleIndicator indicatorTabGift = rootView.findViewById(id);
      if (indicatorTabGift == null) {
        break missingId;
      }

      id = R.id.tvGiftNotData;
      TextView tvGiftNotData = rootView.findViewById(id);
      if (tvGiftNotData == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentPopGiftPageBinding((LinearLayout) rootView, recyclerGift, indicatorTabGift, tvGiftNotData);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
