/*
 * Wraps the toast_incense layout: typed handles to its LinearLayout root and to the text view with
 * id toast_incense_msg. Both inflate methods end in bind, which throws instead of returning a
 * binding that lacks a view.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ToastIncenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  private ToastIncenseBinding(@NonNull LinearLayout rootView, @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastIncenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastIncenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root itself rather than the parent, while a
    // non-null parent still supplies its layout params. The root is then added by hand, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.toast_incense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastIncenseBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its id.
    int id;
    // The throw below is reached only through a break, so id is always set by the time it is used.
    missingId: {
      TextView message = rootView.findViewById(R.id.toast_incense_msg);
      if (message == null) {
        id = R.id.toast_incense_msg;
        break missingId;
      }
      return new ToastIncenseBinding((LinearLayout) rootView, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
