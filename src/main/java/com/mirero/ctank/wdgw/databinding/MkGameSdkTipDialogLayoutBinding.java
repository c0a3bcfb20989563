/*
 * Wraps the tip dialog layout and exposes only its RelativeLayout root; no child views are bound.
 * Both inflate overloads build the tree from mk_game_sdk_tip_dialog_layout and hand it to bind,
 * which null-checks and casts the root.
 */
package com.mirero.ctank.wdgw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirero.ctank.wdgw.R;

/**
 * A view binding type which allows you to reference the views in this layout without using
 * {@code findViewById} calls.
 */
public final class MkGameSdkTipDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private MkGameSdkTipDialogLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MkGameSdkTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MkGameSdkTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens in the next step so bind is given the layout root, not the parent; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.mk_game_sdk_tip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MkGameSdkTipDialogLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A layout whose top element is not a RelativeLayout fails here with ClassCastException.
    return new MkGameSdkTipDialogLayoutBinding((RelativeLayout) rootView);
  }
}
