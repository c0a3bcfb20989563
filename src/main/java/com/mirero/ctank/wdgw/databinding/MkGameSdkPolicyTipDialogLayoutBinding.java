/*
 * Wraps the policy tip dialog layout and exposes only its RelativeLayout root, as no child views
 * are bound. Either inflate overload builds the tree from mk_game_sdk_policy_tip_dialog_layout and
 * passes it to bind, which only checks and casts the root.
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
public final class MkGameSdkPolicyTipDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private MkGameSdkPolicyTipDialogLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MkGameSdkPolicyTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MkGameSdkPolicyTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done in the next step so bind gets the layout root rather than the parent; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.mk_game_sdk_policy_tip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MkGameSdkPolicyTipDialogLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's top element is not a RelativeLayout.
    return new MkGameSdkPolicyTipDialogLayoutBinding((RelativeLayout) rootView);
  }
}
