/*
 * Binds view_link_mic, whose ConstraintLayout root is exposed twice, as getRoot and as
 * layoutClear. It also exposes nine FrameLayout slots named one to nine and two link-mic
 * containers. bind takes layoutClear from the root directly, without a lookup. It then finds the
 * other eleven views by id in alphabetical order and throws at the first one that is missing. A
 * returned instance therefore has all twelve public fields non-null, with layoutClear and the
 * private root pointing at the same object.
 */
package com.branotia.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.live.R;

public final class ViewLinkMicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView. Because it is the layout's top view, bind casts it from the root
   * instead of searching for an id.
   */
  @NonNull
  public final ConstraintLayout layoutClear;

  /**
   * The nine FrameLayout slots are separate views with their own ids. Fields and lookups follow
   * alphabetical order, not numeric order, so eight comes before one.
   */
  @NonNull
  public final FrameLayout layoutEight;

  @NonNull
  public final FrameLayout layoutFive;

  @NonNull
  public final FrameLayout layoutFour;

  @NonNull
  public final LinearLayout layoutLinkMic;

  @NonNull
  public final ConstraintLayout layoutLinkMicMore;

  @NonNull
  public final FrameLayout layoutNine;

  @NonNull
  public final FrameLayout layoutOne;

  @NonNull
  public final FrameLayout layoutSeven;

  @NonNull
  public final FrameLayout layoutSix;

  @NonNull
  public final FrameLayout layoutThree;

  @NonNull
  public final FrameLayout layoutTwo;

  /**
   * The root arrives twice, first as rootView for getRoot and again as layoutClear. Nine
   * parameters share the FrameLayout type, so argument order must match bind's call exactly.
   */
  private ViewLinkMicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutClear, @NonNull FrameLayout layoutEight,
      @NonNull FrameLayout layoutFive, @NonNull FrameLayout layoutFour,
      @NonNull LinearLayout layoutLinkMic, @NonNull ConstraintLayout layoutLinkMicMore,
      @NonNull FrameLayout layoutNine, @NonNull FrameLayout layoutOne,
      @NonNull FrameLayout layoutSeven, @NonNull FrameLayout layoutSix,
      @NonNull FrameLayout layoutThree, @NonNull FrameLayout layoutTwo) {
    this.rootView = rootView;
    this.layoutClear = layoutClear;
    this.layoutEight = layoutEight;
    this.layoutFive = layoutFive;
    this.layoutFour = layoutFour;
    this.layoutLinkMic = layoutLinkMic;
    this.layoutLinkMicMore = layoutLinkMicMore;
    this.layoutNine = layoutNine;
    this.layoutOne = layoutOne;
    this.layoutSeven = layoutSeven;
    this.layoutSix = layoutSix;
    this.layoutThree = layoutThree;
    this.layoutTwo = layoutTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLinkMicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLinkMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params during inflation. The addView call below attaches the
    // view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_link_mic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLinkMicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root itself fills the layoutClear role, so this cast is its only check. A root that is
      // not a ConstraintLayout throws ClassCastException here, before any lookup. No break comes
      // before id is first assigned below, which the read of id after the block relies on.
      ConstraintLayout layoutClear = (ConstraintLayout) rootView;

      id = R.id.layout_eight;
      FrameLayout layoutEight = (FrameLayout) rootView.findViewById(id);
      if (layoutEight == null) {
        break missingId;
      }

      id = R.id.layout_five;
      FrameLayout layoutFive = (FrameLayout) rootView.findViewById(id);
      if (layoutFive == null) {
        break missingId;
      }

      id = R.id.layout_four;
      FrameLayout layoutFour = (FrameLayout) rootView.findViewById(id);
      if (layoutFour == null) {
        break missingId;
      }

      id = R.id.layout_link_mic;
      LinearLayout layoutLinkMic = (LinearLayout) rootView.findViewById(id);
      if (layoutLinkMic == null) {
        break missingId;
      }

      id = R.id.layout_link_mic_more;
      ConstraintLayout layoutLinkMicMore = (ConstraintLayout) rootView.findViewById(id);
      if (layoutLinkMicMore == null) {
        break missingId;
      }

      // Example: if layout_nine is missing, the five lookups before it succeed, and the break
      // leaves id at R.id.layout_nine. The slots for one to three and six and seven are then never
      // looked up.
      id = R.id.layout_nine;
      FrameLayout layoutNine = (FrameLayout) rootView.findViewById(id);
      if (layoutNine == null) {
        break missingId;
      }

      id = R.id.layout_one;
      FrameLayout layoutOne = (FrameLayout) rootView.findViewById(id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.layout_seven;
      FrameLayout layoutSeven = (FrameLayout) rootView.findViewById(id);
      if (layoutSeven == null) {
        break missingId;
      }

      id = R.id.layout_six;
      FrameLayout layoutSix = (FrameLayout) rootView.findViewById(id);
      if (layoutSix == null) {
        break missingId;
      }

      id = R.id.layout_three;
      FrameLayout layoutThree = (FrameLayout) rootView.findViewById(id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.layout_two;
      FrameLayout layoutTwo = (FrameLayout) rootView.findViewById(id);
      if (layoutTwo == null) {
        break missingId;
      }

      // layoutClear is passed for both the rootView and layoutClear parameters, which keeps
      // getRoot and the public field on one object.
      return new ViewLinkMicBinding(layoutClear, layoutClear, layoutEight, layoutFive, layoutFour,
          layoutLinkMic, layoutLinkMicMore, layoutNine, layoutOne, layoutSeven, layoutSix,
          layoutThree, layoutTwo);
    }
    // Reached only by a break, so id is the first lookup that came back null, given as its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
