/*
 * Wraps the announcement dialog layout so callers get typed references to its ten child views
 * instead of looking each one up themselves. Both inflate overloads end in bind, which resolves
 * each child by resource ID in field order and stops at the first one that is absent. If every
 * view is found, bind passes them all to the private constructor. The binding holds only these
 * view references and no other state, so it is tied to the one view tree it was built from.
 */
package com.mirero.ctank.wdgw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirero.ctank.wdgw.R;

public final class MkGameSdkAnnouncementDialogLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind casts whatever root it is given
   * to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView announcementDialogBackIm;

  @NonNull
  public final ImageView announcementDialogDeleteIm;

  @NonNull
  public final RelativeLayout announcementDialogHeadRl;

  @NonNull
  public final TextView announcementDialogMsgTv;

  @NonNull
  public final ScrollView announcementDialogNameSl;

  @NonNull
  public final TextView announcementDialogTitleTv;

  @NonNull
  public final LinearLayout announcementDialogWebLy;

  @NonNull
  public final ProgressBar announcementDialogWebProgressBar;

  /**
   * The WebView, the progress bar and their LinearLayout are separate fields; this class does
   * nothing to link them, so any loading feedback has to be wired by the caller.
   */
  @NonNull
  public final WebView announcementDialogWv;

  @NonNull
  public final LinearLayout bindPhoneFragmentContentLy;

  private MkGameSdkAnnouncementDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView announcementDialogBackIm, @NonNull ImageView announcementDialogDeleteIm,
      @NonNull RelativeLayout announcementDialogHeadRl, @NonNull TextView announcementDialogMsgTv,
      @NonNull ScrollView announcementDialogNameSl, @NonNull TextView announcementDialogTitleTv,
      @NonNull LinearLayout announcementDialogWebLy,
      @NonNull ProgressBar announcementDialogWebProgressBar, @NonNull WebView announcementDialogWv,
      @NonNull LinearLayout bindPhoneFragmentContentLy) {
    this.rootView = rootView;
    this.announcementDialogBackIm = announcementDialogBackIm;
    this.announcementDialogDeleteIm = announcementDialogDeleteIm;
    this.announcementDialogHeadRl = announcementDialogHeadRl;
    this.announcementDialogMsgTv = announcementDialogMsgTv;
    this.announcementDialogNameSl = announcementDialogNameSl;
    this.announcementDialogTitleTv = announcementDialogTitleTv;
    this.announcementDialogWebLy = announcementDialogWebLy;
    this.announcementDialogWebProgressBar = announcementDialogWebProgressBar;
    this.announcementDialogWv = announcementDialogWv;
    this.bindPhoneFragmentContentLy = bindPhoneFragmentContentLy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout attributes on the XML root are not resolved against any
   * container until the root is added somewhere.
   */
  @NonNull
  public static MkGameSdkAnnouncementDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MkGameSdkAnnouncementDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed for attaching so the parent only supplies layout parameters;
    // attaching by hand afterwards keeps bind receiving the layout root, because inflate would
    // return the parent instead when asked to attach.
    View root = inflater.inflate(R.layout.mk_game_sdk_announcement_dialog_layout, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MkGameSdkAnnouncementDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the search, so a break leaves id naming exactly the
    // view that was missing; because findViewById also matches the root itself, an ID on the root
    // would satisfy its lookup too.
    missingId: {
      id = R.id.announcement_dialog_back_im;
      ImageView announcementDialogBackIm = rootView.findViewById(id);
      if (announcementDialogBackIm == null) {
        break missingId;
      }

      id = R.id.announcement_dialog_delete_im;
      ImageView announcementDialogDeleteIm = rootView.findViewById(id);
      if (announcementDialogDeleteIm == null) {
        break missingId;
      }

      id = R.id.announcement_dialog_head_rl;
      RelativeLayout announcementDialogHeadRl = rootView.findViewById(id);
      if (announcementDialogHeadRl == null) {
        break missingId;
      }

      id = R.id.announcement_dialog_msg_tv;
      TextView announcementDialogMsgTv = rootView.findViewById(id);
      if (announcementDialogMsgTv == null) {
        break missingId;
      }

      id = R.id.announcement_dialog_name_sl;
      ScrollView announcementDialogNameSl = rootView.findViewById(id);
      if (announcementDialogNameSl == null) {
        break missingId;
      }

      id = R.id.announcement_dialog_title_tv;
      TextView announcementDialogTitleTv = rootView.findViewById(id);
      if (announcementDialogTitleTv == null) {
        break missingId;
      }

      id = R.id.announcement_dialog_web_ly;
      LinearLayout announcementDialogWebLy = rootView.findViewById(id);
      if (announcementDialogWebLy == null) {
        break missingId;
      }

      id = R.id.announcement_dialog_web_progress_bar;
      ProgressBar announcementDialogWebProgressBar = rootView.findViewById(id);
      if (announcementDialogWebProgressBar == null) {
        break missingId;
      }

      id = R.id.announcement_dialog_wv;
      WebView announcementDialogWv = rootView.findViewById(id);
      if (announcementDialogWv == null) {
        break missingId;
      }

      id = R.id.bind_phone_fragment_content_ly;
      LinearLayout bindPhoneFragmentContentLy = rootView.findViewById(id);
      if (bindPhoneFragmentContentLy == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a root that is not a RelativeLayout fails
      // here with a ClassCastException rather than the missing-view message.
      return new MkGameSdkAnnouncementDialogLayoutBinding((RelativeLayout) rootView,
          announcementDialogBackIm, announcementDialogDeleteIm, announcementDialogHeadRl,
          announcementDialogMsgTv, announcementDialogNameSl, announcementDialogTitleTv,
          announcementDialogWebLy, announcementDialogWebProgressBar, announcementDialogWv,
          bindPhoneFragmentContentLy);
    }
    // Turns the failing ID into its full resource name, so a missing delete image, for example,
    // gives a message ending in the name of announcement_dialog_delete_im in the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
