/*
 * Binds a tiny number picker's single input TextView to a typed field. inflateInto places the
 * layout's content inside a given parent and binds that parent, which becomes the root; bind finds
 * the input by id and throws a NullPointerException naming it when absent.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewTinyNumberPickerBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView input;

  private ViewTinyNumberPickerBinding(@NonNull View root, @NonNull TextView input) {
    this.root = root;
    this.input = input;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewTinyNumberPickerBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root with the two-argument inflate attaches the content, so there is no
    // separate inflated root to hand to bind.
    inflater.inflate(R.layout.view_tiny_number_picker, parent);
    // Binds the parent itself, so getRoot later returns the caller's container rather than a
    // layout-owned view.
    return bind(parent);
  }

  @NonNull
  public static ViewTinyNumberPickerBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found.
    int id;
    missingId: {
      TextView input = rootView.findViewById(R.id.tiny_number_picker_input);
      if (input == null) {
        id = R.id.tiny_number_picker_input;
        break missingId;
      }

      // rootView is stored without a cast, so any View holding this input is accepted as root.
      return new ViewTinyNumberPickerBinding(rootView, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
