/*
 * Wraps the update dialog layout and exposes only its RelativeLayout root, with no child views
 * bound. The inflate overloads create the tree from mk_game_sdk_update_dialog_layout and pass it
 * to bind, which checks for null and casts the root.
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
public final class MkGameSdkUpdateDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private MkGameSdkUpdateDialogLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MkGameSdkUpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MkGameSdkUpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below keeps bind receiving the layout root; with
    // attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.mk_game_sdk_update_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MkGameSdkUpdateDialogLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root element is not a RelativeLayout.
    return new MkGameSdkUpdateDialogLayoutBinding((RelativeLayout) rootView);
  }
}
