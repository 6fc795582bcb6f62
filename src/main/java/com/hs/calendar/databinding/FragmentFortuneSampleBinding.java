/*
 * Binds the fragment_fortune_sample layout, whose root is a NestedScrollView holding text views,
 * an EditText, a RadioGroup with two RadioButtons and several container layouts. Both inflate
 * overloads inflate the layout detached and pass its root to bind. bind resolves 22 child views by
 * ID in a fixed order, leaves the labeled block at the first one not found, and throws with that
 * view's resource name. Only bind calls the private constructor, so every public field of a
 * returned binding is non-null.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class FragmentFortuneSampleBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy and the value getRoot returns; bind stores the same object in
   * scrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout editRootLayout;

  /**
   * bind only checks that this button and maleRb exist; it does not check that they sit inside
   * sampleRg.
   */
  @NonNull
  public final RadioButton feMaleRb;

  @NonNull
  public final RadioButton maleRb;

  @NonNull
  public final ConstraintLayout openFortuneLayout;

  @NonNull
  public final TextView openFortuneTv;

  @NonNull
  public final RelativeLayout openLayout;

  @NonNull
  public final LinearLayout sampleCurveLayout;

  @NonNull
  public final TextView sampleDescTv;

  @NonNull
  public final TextView sampleInfoBirthdayDetailTv;

  @NonNull
  public final TextView sampleInfoBirthdayTv;

  /**
   * The only editable view in this binding, typed as EditText so callers can read or set its text
   * without casting.
   */
  @NonNull
  public final EditText sampleInfoNameEt;

  @NonNull
  public final TextView sampleInfoNameTv;

  @NonNull
  public final TextView sampleInfoSexTv;

  @NonNull
  public final TextView sampleInfoTitleTv;

  @NonNull
  public final TextView sampleInfoWatchTv;

  @NonNull
  public final RadioGroup sampleRg;

  @NonNull
  public final ConstraintLayout sampleRootLayout;

  /**
   * Not looked up by ID: bind casts the root itself into this field, so it is the same object as
   * rootView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout sampleStrategyLayout;

  @NonNull
  public final TextView sampleTitleTv;

  @NonNull
  public final LinearLayout sampleWholeLayout;

  @NonNull
  public final LinearLayout strategyContentLayout;

  @NonNull
  public final FrameLayout userInfoLayout;

  /**
   * Private so that instances come only from bind, which has already null-checked each view; many
   * parameters share a type, so a swapped argument in the call from bind would still compile and
   * put the wrong view in a field.
   */
  private FragmentFortuneSampleBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout editRootLayout, @NonNull RadioButton feMaleRb,
      @NonNull RadioButton maleRb, @NonNull ConstraintLayout openFortuneLayout,
      @NonNull TextView openFortuneTv, @NonNull RelativeLayout openLayout,
      @NonNull LinearLayout sampleCurveLayout, @NonNull TextView sampleDescTv,
      @NonNull TextView sampleInfoBirthdayDetailTv, @NonNull TextView sampleInfoBirthdayTv,
      @NonNull EditText sampleInfoNameEt, @NonNull TextView sampleInfoNameTv,
      @NonNull TextView sampleInfoSexTv, @NonNull TextView sampleInfoTitleTv,
      @NonNull TextView sampleInfoWatchTv, @NonNull RadioGroup sampleRg,
      @NonNull ConstraintLayout sampleRootLayout, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout sampleStrategyLayout, @NonNull TextView sampleTitleTv,
      @NonNull LinearLayout sampleWholeLayout, @NonNull LinearLayout strategyContentLayout,
      @NonNull FrameLayout userInfoLayout) {
    this.rootView = rootView;
    this.editRootLayout = editRootLayout;
    this.feMaleRb = feMaleRb;
    this.maleRb = maleRb;
    this.openFortuneLayout = openFortuneLayout;
    this.openFortuneTv = openFortuneTv;
    this.openLayout = openLayout;
    this.sampleCurveLayout = sampleCurveLayout;
    this.sampleDescTv = sampleDescTv;
    this.sampleInfoBirthdayDetailTv = sampleInfoBirthdayDetailTv;
    this.sampleInfoBirthdayTv = sampleInfoBirthdayTv;
    this.sampleInfoNameEt = sampleInfoNameEt;
    this.sampleInfoNameTv = sampleInfoNameTv;
    this.sampleInfoSexTv = sampleInfoSexTv;
    this.sampleInfoTitleTv = sampleInfoTitleTv;
    this.sampleInfoWatchTv = sampleInfoWatchTv;
    this.sampleRg = sampleRg;
    this.sampleRootLayout = sampleRootLayout;
    this.scrollView = scrollView;
    this.sampleStrategyLayout = sampleStrategyLayout;
    this.sampleTitleTv = sampleTitleTv;
    this.sampleWholeLayout = sampleWholeLayout;
    this.strategyContentLayout = strategyContentLayout;
    this.userInfoLayout = userInfoLayout;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView so callers get the scroll container
   * without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFortuneSampleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFortuneSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than the parent, which is what bind needs to search and cast.
    View root = inflater.inflate(R.layout.fragment_fortune_sample, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFortuneSampleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before the lookup, so a failed lookup breaks out with id still
    // naming the missing view. Only the first missing view in this order is reported; for example,
    // if sampleRg is absent, the fifteen lookups before it succeed, id is left at R.id.sampleRg,
    // and the exception names that ID.
    missingId: {
      id = R.id.editRootLayout;
      ConstraintLayout editRootLayout = rootView.findViewById(id);
      if (editRootLayout == null) {
        break missingId;
      }

      id = R.id.feMaleRb;
      RadioButton feMaleRb = rootView.findViewById(id);
      if (feMaleRb == null) {
        break missingId;
      }

      id = R.id.maleRb;
      RadioButton maleRb = rootView.findViewById(id);
      if (maleRb == null) {
        break missingId;
      }

      id = R.id.openFortuneLayout;
      ConstraintLayout openFortuneLayout = rootView.findViewById(id);
      if (openFortuneLayout == null) {
        break missingId;
      }

      id = R.id.openFortuneTv;
      TextView openFortuneTv = rootView.findViewById(id);
      if (openFortuneTv == null) {
        break missingId;
      }

      id = R.id.openLayout;
      RelativeLayout openLayout = rootView.findViewById(id);
      if (openLayout == null) {
        break missingId;
      }

      id = R.id.sampleCurveLayout;
      LinearLayout sampleCurveLayout = rootView.findViewById(id);
      if (sampleCurveLayout == null) {
        break missingId;
      }

      id = R.id.sampleDescTv;
      TextView sampleDescTv = rootView.findViewById(id);
      if (sampleDescTv == null) {
        break missingId;
      }

      id = R.id.sampleInfoBirthdayDetailTv;
      TextView sampleInfoBirthdayDetailTv = rootView.findViewById(id);
      if (sampleInfoBirthdayDetailTv == null) {
        break missingId;
      }

      id = R.id.sampleInfoBirthdayTv;
      TextView sampleInfoBirthdayTv = rootView.findViewById(id);
      if (sampleInfoBirthdayTv == null) {
        break missingId;
      }

      id = R.id.sampleInfoNameEt;
      EditText sampleInfoNameEt = rootView.findViewById(id);
      if (sampleInfoNameEt == null) {
        break missingId;
      }

      id = R.id.sampleInfoNameTv;
      TextView sampleInfoNameTv = rootView.findViewById(id);
      if (sampleInfoNameTv == null) {
        break missingId;
      }

      id = R.id.sampleInfoSexTv;
      TextView sampleInfoSexTv = rootView.findViewById(id);
      if (sampleInfoSexTv == null) {
        break missingId;
      }

      id = R.id.sampleInfoTitleTv;
      TextView sampleInfoTitleTv = rootView.findViewById(id);
      if (sampleInfoTitleTv == null) {
        break missingId;
      }

      id = R.id.sampleInfoWatchTv;
      TextView sampleInfoWatchTv = rootView.findViewById(id);
      if (sampleInfoWatchTv == null) {
        break missingId;
      }

      id = R.id.sampleRg;
      RadioGroup sampleRg = rootView.findViewById(id);
      if (sampleRg == null) {
        break missingId;
      }

      id = R.id.sampleRootLayout;
      ConstraintLayout sampleRootLayout = rootView.findViewById(id);
      if (sampleRootLayout == null) {
        break missingId;
      }

      // The root is used directly rather than searched for, so id is not updated; a root that is
      // not a NestedScrollView throws ClassCastException here, before the remaining lookups run.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.sampleStrategyLayout;
      LinearLayout sampleStrategyLayout = rootView.findViewById(id);
      if (sampleStrategyLayout == null) {
        break missingId;
      }

      id = R.id.sampleTitleTv;
      TextView sampleTitleTv = rootView.findViewById(id);
      if (sampleTitleTv == null) {
        break missingId;
      }

      id = R.id.sampleWholeLayout;
      LinearLayout sampleWholeLayout = rootView.findViewById(id);
      if (sampleWholeLayout == null) {
        break missingId;
      }

      id = R.id.strategyContentLayout;
      LinearLayout strategyContentLayout = rootView.findViewById(id);
      if (strategyContentLayout == null) {
        break missingId;
      }

      id = R.id.userInfoLayout;
      FrameLayout userInfoLayout = rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      // The root field receives the same object that scrollView already holds.
      return new FragmentFortuneSampleBinding((NestedScrollView) rootView, editRootLayout,
          feMaleRb, maleRb, openFortuneLayout, openFortuneTv, openLayout, sampleCurveLayout,
          sampleDescTv, sampleInfoBirthdayDetailTv, sampleInfoBirthdayTv, sampleInfoNameEt,
          sampleInfoNameTv, sampleInfoSexTv, sampleInfoTitleTv, sampleInfoWatchTv, sampleRg,
          sampleRootLayout, scrollView, sampleStrategyLayout, sampleTitleTv, sampleWholeLayout,
          strategyContentLayout, userInfoLayout);
    }
    // Reached only through a break, with id set to the last ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout without one of these views fails when bind runs, rather than
    // giving a binding that holds a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
