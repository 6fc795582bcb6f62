/*
 * Binds the include_minetab_title layout to typed fields so callers reach its views without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * resolves each required child by id once and stores it in a new instance, and it can also wrap a
 * tree inflated elsewhere. After construction the instance only holds references, so its fields
 * are the views that existed when bind ran.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.CircleImageView;

public final class IncludeMinetabTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView floatSettingsView;

  @NonNull
  public final ImageView headerMessagesView;

  @NonNull
  public final ImageView titlePortraitView;

  @NonNull
  public final CircleImageView headPortraitView;

  /**
   * Same object as rootView: bind casts the root itself rather than looking up a child, so the
   * layout's root must be a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TextView headerMessagesText;

  private IncludeMinetabTitleBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView floatSettingsView, @NonNull ImageView headerMessagesView,
      @NonNull ImageView titlePortraitView, @NonNull CircleImageView headPortraitView,
      @NonNull FrameLayout rootContainer, @NonNull TextView headerMessagesText) {
    this.rootView = rootView;
    this.floatSettingsView = floatSettingsView;
    this.headerMessagesView = headerMessagesView;
    this.titlePortraitView = titlePortraitView;
    this.headPortraitView = headPortraitView;
    this.rootContainer = rootContainer;
    this.headerMessagesText = headerMessagesText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMinetabTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMinetabTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent only supplies
    // layout params. Attaching is a separate addView step, and attachToParent true therefore needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.include_minetab_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMinetabTitleBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // id always holds the last id tried, so a null lookup reports the first missing view in this
    // order: float settings, header messages, title portrait, person head, header text.
    missingId: {
      id = R.id.iv_minetab_float_settings;
      ImageView floatSettingsView = rootView.findViewById(id);
      if (floatSettingsView == null) {
        break missingId;
      }

      id = R.id.iv_minetab_header_messages;
      ImageView headerMessagesView = rootView.findViewById(id);
      if (headerMessagesView == null) {
        break missingId;
      }

      id = R.id.iv_minetab_title_portrait;
      ImageView titlePortraitView = rootView.findViewById(id);
      if (titlePortraitView == null) {
        break missingId;
      }

      id = R.id.iv_person_head;
      CircleImageView headPortraitView = rootView.findViewById(id);
      if (headPortraitView == null) {
        break missingId;
      }

      // Reached only after the four lookups above succeed, so a root that is not a FrameLayout
      // fails with ClassCastException only when those views are present.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.tv_minetab_header_messages;
      TextView headerMessagesText = rootView.findViewById(id);
      if (headerMessagesText == null) {
        break missingId;
      }

      return new IncludeMinetabTitleBinding((FrameLayout) rootView, floatSettingsView,
          headerMessagesView, titlePortraitView, headPortraitView, rootContainer,
          headerMessagesText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
