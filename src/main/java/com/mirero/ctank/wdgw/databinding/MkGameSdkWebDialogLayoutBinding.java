/*
 * Wraps the web dialog layout and exposes only its RelativeLayout root; no children are bound.
 * Either inflate overload builds the tree from mk_game_sdk_web_dialog_layout and passes it to
 * bind, which only null-checks and casts that root.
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
public final class MkGameSdkWebDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private MkGameSdkWebDialogLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MkGameSdkWebDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MkGameSdkWebDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so bind gets the layout root rather than the parent; a null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.mk_game_sdk_web_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MkGameSdkWebDialogLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A layout whose top element is not a RelativeLayout fails here with ClassCastException.
    return new MkGameSdkWebDialogLayoutBinding((RelativeLayout) rootView);
  }
}
