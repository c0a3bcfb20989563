/*
 * Wraps the real-name dialog layout so callers get typed references to its nine child views: two
 * buttons, two EditTexts and the layouts and text around them. Both inflate overloads end in bind,
 * which looks up each child by resource ID in field order and stops at the first one that is
 * missing. When all are present, bind passes them to the private constructor. The binding stores
 * views only; reading or checking what the user types is left to whoever uses these fields.
 */
package com.mirero.ctank.wdgw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirero.ctank.wdgw.R;

public final class MkGameSdkRealNameDialogLayoutBinding implements ViewBinding {
  /**
   * The root returned by getRoot; bind casts the given view to RelativeLayout, so the layout must
   * have one at the top.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button realNameDialogCancelBtn;

  @NonNull
  public final Button realNameDialogCertifiedBtn;

  @NonNull
  public final RelativeLayout realNameDialogHeadRl;

  @NonNull
  public final TextView realNameDialogMsgTv;

  /**
   * This EditText and realNameDialogNumEt are held as views only; this class never reads or
   * validates their text.
   */
  @NonNull
  public final EditText realNameDialogNameEt;

  @NonNull
  public final LinearLayout realNameDialogNameLy;

  @NonNull
  public final ScrollView realNameDialogNameSl;

  @NonNull
  public final EditText realNameDialogNumEt;

  @NonNull
  public final LinearLayout realNameDialogNumLy;

  /**
   * Called only from bind after every lookup returned non-null, so each field can be trusted to be
   * set.
   */
  private MkGameSdkRealNameDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button realNameDialogCancelBtn, @NonNull Button realNameDialogCertifiedBtn,
      @NonNull RelativeLayout realNameDialogHeadRl, @NonNull TextView realNameDialogMsgTv,
      @NonNull EditText realNameDialogNameEt, @NonNull LinearLayout realNameDialogNameLy,
      @NonNull ScrollView realNameDialogNameSl, @NonNull EditText realNameDialogNumEt,
      @NonNull LinearLayout realNameDialogNumLy) {
    this.rootView = rootView;
    this.realNameDialogCancelBtn = realNameDialogCancelBtn;
    this.realNameDialogCertifiedBtn = realNameDialogCertifiedBtn;
    this.realNameDialogHeadRl = realNameDialogHeadRl;
    this.realNameDialogMsgTv = realNameDialogMsgTv;
    this.realNameDialogNameEt = realNameDialogNameEt;
    this.realNameDialogNameLy = realNameDialogNameLy;
    this.realNameDialogNameSl = realNameDialogNameSl;
    this.realNameDialogNumEt = realNameDialogNumEt;
    this.realNameDialogNumLy = realNameDialogNumLy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout attributes on the XML root go unapplied until the root is
   * placed in a container.
   */
  @NonNull
  public static MkGameSdkRealNameDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MkGameSdkRealNameDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate so bind always receives the layout root; inflate would return the
    // parent if told to attach, and a null parent here with attachToParent true makes addView
    // throw.
    View root = inflater.inflate(R.layout.mk_game_sdk_real_name_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MkGameSdkRealNameDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search so that, on a break, it names the first missing view; e.g.
    // if the cancel button is present but the certified button is not, id holds
    // real_name_dialog_certified_btn.
    missingId: {
      id = R.id.real_name_dialog_cancel_btn;
      Button realNameDialogCancelBtn = rootView.findViewById(id);
      if (realNameDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.real_name_dialog_certified_btn;
      Button realNameDialogCertifiedBtn = rootView.findViewById(id);
      if (realNameDialogCertifiedBtn == null) {
        break missingId;
      }

      id = R.id.real_name_dialog_head_rl;
      RelativeLayout realNameDialogHeadRl = rootView.findViewById(id);
      if (realNameDialogHeadRl == null) {
        break missingId;
      }

      id = R.id.real_name_dialog_msg_tv;
      TextView realNameDialogMsgTv = rootView.findViewById(id);
      if (realNameDialogMsgTv == null) {
        break missingId;
      }

      id = R.id.real_name_dialog_name_et;
      EditText realNameDialogNameEt = rootView.findViewById(id);
      if (realNameDialogNameEt == null) {
        break missingId;
      }

      id = R.id.real_name_dialog_name_ly;
      LinearLayout realNameDialogNameLy = rootView.findViewById(id);
      if (realNameDialogNameLy == null) {
        break missingId;
      }

      id = R.id.real_name_dialog_name_sl;
      ScrollView realNameDialogNameSl = rootView.findViewById(id);
      if (realNameDialogNameSl == null) {
        break missingId;
      }

      id = R.id.real_name_dialog_num_et;
      EditText realNameDialogNumEt = rootView.findViewById(id);
      if (realNameDialogNumEt == null) {
        break missingId;
      }

      id = R.id.real_name_dialog_num_ly;
      LinearLayout realNameDialogNumLy = rootView.findViewById(id);
      if (realNameDialogNumLy == null) {
        break missingId;
      }

      // Runs only when all nine lookups succeeded; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new MkGameSdkRealNameDialogLayoutBinding((RelativeLayout) rootView,
          realNameDialogCancelBtn, realNameDialogCertifiedBtn, realNameDialogHeadRl,
          realNameDialogMsgTv, realNameDialogNameEt, realNameDialogNameLy, realNameDialogNameSl,
          realNameDialogNumEt, realNameDialogNumLy);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the exception
    // message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
