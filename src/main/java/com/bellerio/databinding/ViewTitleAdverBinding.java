/*
 * Binds view_title_adver by inflating it straight into a caller-supplied parent and then treating
 * that parent as the binding's root. As a result, getRoot returns the caller's ViewGroup rather
 * than a newly inflated view.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.view.MaskableImageView;

public final class ViewTitleAdverBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaskableImageView titleAdImage;

  private ViewTitleAdverBinding(@NonNull View rootView, @NonNull MaskableImageView titleAdImage) {
    this.rootView = rootView;
    this.titleAdImage = titleAdImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitleAdverBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why there is no
    // attach flag or addView step here.
    inflater.inflate(R.layout.view_title_adver, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTitleAdverBinding bind(@NonNull View rootView) {
    // The search covers the whole given tree, so a parent that already held other children is
    // searched through them as well.
    MaskableImageView titleAdImage = rootView.findViewById(R.id.ad_title_custom);
    if (titleAdImage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ad_title_custom);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewTitleAdverBinding(rootView, titleAdImage);
  }
}
