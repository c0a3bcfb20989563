/*
 * Wraps the splash layout, binding its two ImageViews and exposing the RelativeLayout root through
 * both getRoot and uniSplashLayout. Both inflate overloads end in bind, which looks up the two
 * images by ID, stops at the first missing one, and otherwise builds the binding from the images
 * and the root.
 */
package com.mirero.ctank.wdgw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirero.ctank.wdgw.R;

/**
 * A view binding type which allows you to reference the views in this layout without using
 * {@code findViewById} calls.
 */
public final class MkGameSplashLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewLoading;

  @NonNull
  public final ImageView imageViewSplash;

  /**
   * The same object as rootView: bind assigns the root itself here instead of searching for it by
   * ID.
   */
  @NonNull
  public final RelativeLayout uniSplashLayout;

  private MkGameSplashLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewLoading, @NonNull ImageView imageViewSplash,
      @NonNull RelativeLayout uniSplashLayout) {
    this.rootView = rootView;
    this.imageViewLoading = imageViewLoading;
    this.imageViewSplash = imageViewSplash;
    this.uniSplashLayout = uniSplashLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MkGameSplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout attributes on the XML root are not applied until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MkGameSplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout root; with attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.mk_game_splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MkGameSplashLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search so a break leaves it naming the missing view; only the two
    // images are looked up.
    missingId: {
      id = R.id.image_view_loading;
      ImageView imageViewLoading = rootView.findViewById(id);
      if (imageViewLoading == null) {
        break missingId;
      }

      id = R.id.image_view_splash;
      ImageView imageViewSplash = rootView.findViewById(id);
      if (imageViewSplash == null) {
        break missingId;
      }

      // Needs no null check because it reuses the root, but the cast fails with ClassCastException
      // if the root is not a RelativeLayout.
      RelativeLayout uniSplashLayout = (RelativeLayout) rootView;

      return new MkGameSplashLayoutBinding((RelativeLayout) rootView, imageViewLoading,
          imageViewSplash, uniSplashLayout);
    }
    // Converts the failing ID to its full resource name for the exception message, e.g. one naming
    // image_view_splash when only the loading image was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
