/*
 * Exposes the state image, the containers and six text views of share_hour_yiji_layout through a
 * typed holder. The inflate overloads build the layout and delegate to bind. bind checks each
 * required child by id in declaration order and throws with the resource name of the first missing
 * id. One field differs from the rest: contentLayout is not looked up at all but is the root view
 * itself, so it and getRoot always refer to the same LinearLayout.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ShareHourYijiLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivShareHourYijiState;

  /**
   * Same object as root, because bind assigns the root view here instead of searching by id;
   * changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout llShareHourYijiJx;

  @NonNull
  public final TextView tvShareHourYijiAppropriate;

  @NonNull
  public final TextView tvShareHourYijiChongSha;

  @NonNull
  public final TextView tvShareHourYijiDate;

  @NonNull
  public final TextView tvShareHourYijiGodDir;

  @NonNull
  public final TextView tvShareHourYijiShiChen;

  @NonNull
  public final TextView tvShareHourYijiTaboo;

  private ShareHourYijiLayoutBinding(@NonNull LinearLayout root,
      @NonNull ImageView ivShareHourYijiState, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout llShareHourYijiJx, @NonNull TextView tvShareHourYijiAppropriate,
      @NonNull TextView tvShareHourYijiChongSha, @NonNull TextView tvShareHourYijiDate,
      @NonNull TextView tvShareHourYijiGodDir, @NonNull TextView tvShareHourYijiShiChen,
      @NonNull TextView tvShareHourYijiTaboo) {
    this.root = root;
    this.ivShareHourYijiState = ivShareHourYijiState;
    this.contentLayout = contentLayout;
    this.llShareHourYijiJx = llShareHourYijiJx;
    this.tvShareHourYijiAppropriate = tvShareHourYijiAppropriate;
    this.tvShareHourYijiChongSha = tvShareHourYijiChongSha;
    this.tvShareHourYijiDate = tvShareHourYijiDate;
    this.tvShareHourYijiGodDir = tvShareHourYijiGodDir;
    this.tvShareHourYijiShiChen = tvShareHourYijiShiChen;
    this.tvShareHourYijiTaboo = tvShareHourYijiTaboo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShareHourYijiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the returned root is detached and has no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareHourYijiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_hour_yiji_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareHourYijiLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_share_hour_yiji_state;
      ImageView ivShareHourYijiState = (ImageView) rootView.findViewById(id);
      if (ivShareHourYijiState == null) {
        break missingId;
      }

      // No id is looked up in this step, so it can never trigger the missing-view exception. A
      // root that is not a LinearLayout throws ClassCastException here instead, before any text
      // view is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // id is reassigned before each lookup so that, on a break, it still names the view just
      // searched. For example, a missing jx container is reported as ll_share_hour_yiji_jx, not by
      // the state image id.
      id = R.id.ll_share_hour_yiji_jx;
      LinearLayout llShareHourYijiJx = (LinearLayout) rootView.findViewById(id);
      if (llShareHourYijiJx == null) {
        break missingId;
      }

      id = R.id.tv_share_hour_yiji_appropriate;
      TextView tvShareHourYijiAppropriate = (TextView) rootView.findViewById(id);
      if (tvShareHourYijiAppropriate == null) {
        break missingId;
      }

      id = R.id.tv_share_hour_yiji_chong_sha;
      TextView tvShareHourYijiChongSha = (TextView) rootView.findViewById(id);
      if (tvShareHourYijiChongSha == null) {
        break missingId;
      }

      id = R.id.tv_share_hour_yiji_date;
      TextView tvShareHourYijiDate = (TextView) rootView.findViewById(id);
      if (tvShareHourYijiDate == null) {
        break missingId;
      }

      id = R.id.tv_share_hour_yiji_god_dir;
      TextView tvShareHourYijiGodDir = (TextView) rootView.findViewById(id);
      if (tvShareHourYijiGodDir == null) {
        break missingId;
      }

      id = R.id.tv_share_hour_yiji_shi_chen;
      TextView tvShareHourYijiShiChen = (TextView) rootView.findViewById(id);
      if (tvShareHourYijiShiChen == null) {
        break missingId;
      }

      id = R.id.tv_share_hour_yiji_taboo;
      TextView tvShareHourYijiTaboo = (TextView) rootView.findViewById(id);
      if (tvShareHourYijiTaboo == null) {
        break missingId;
      }

      // This repeats the earlier root cast, which has already succeeded by this point, so root and
      // contentLayout receive the same LinearLayout.
      return new ShareHourYijiLayoutBinding((LinearLayout) rootView, ivShareHourYijiState,
          contentLayout, llShareHourYijiJx, tvShareHourYijiAppropriate, tvShareHourYijiChongSha,
          tvShareHourYijiDate, tvShareHourYijiGodDir, tvShareHourYijiShiChen, tvShareHourYijiTaboo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
