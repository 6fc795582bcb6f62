/*
 * Wraps an inflated item_fortune_whole tree, rooted at a FrameLayout, in an object with typed
 * references to its eleven named children: a cover FrameLayout, a DonutProgress, six TextViews, a
 * LinearLayout and two ConstraintLayouts. inflate passes no parent to inflateAndAttach, which
 * inflates the layout, optionally adds it to the parent and hands it to bind. bind resolves the
 * children one by one and calls the private constructor only when all are present, so callers
 * never see a partly filled binding. Beyond these final references the binding holds no state.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.DonutProgress;

public final class ItemFortuneWholeBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;
    /**
     * Field names are camel-case forms of the layout ids, so this field maps to fl_fortune_cover
     * and the ll_ and tv_ fields below map to their snake-case ids.
     */
    @NonNull
    public final FrameLayout flFortuneCover;
    @NonNull
    public final TextView fortuneWholeDescTv;
    /**
     * Typed as DonutProgress, so the layout must declare that class at this id, or the assignment
     * in bind fails with ClassCastException.
     */
    @NonNull
    public final DonutProgress fortuneWholeDonutProgress;
    @NonNull
    public final TextView fortuneWholeStateTv;
    @NonNull
    public final TextView fortuneWholeTitleTv;
    @NonNull
    public final LinearLayout llFortuneUnlockVideo;
    @NonNull
    public final TextView tvFortuneLockDesc;
    @NonNull
    public final TextView tvFortuneUnlock;
    @NonNull
    public final TextView tvFortuneUnlockPay;
    @NonNull
    public final ConstraintLayout wholeLayout;
    @NonNull
    public final ConstraintLayout wholeRootLayout;
    
    /**
     * Private and fed only by bind, which has already checked every argument for null, so the
     * NonNull annotations hold for every instance.
     */
    private ItemFortuneWholeBinding(@NonNull final FrameLayout rootView, @NonNull final FrameLayout flFortuneCover, @NonNull final TextView fortuneWholeDescTv, @NonNull final DonutProgress fortuneWholeDonutProgress, @NonNull final TextView fortuneWholeStateTv, @NonNull final TextView fortuneWholeTitleTv, @NonNull final LinearLayout llFortuneUnlockVideo, @NonNull final TextView tvFortuneLockDesc, @NonNull final TextView tvFortuneUnlock, @NonNull final TextView tvFortuneUnlockPay, @NonNull final ConstraintLayout wholeLayout, @NonNull final ConstraintLayout wholeRootLayout) {
        this.rootView = rootView;
        this.flFortuneCover = flFortuneCover;
        this.fortuneWholeDescTv = fortuneWholeDescTv;
        this.fortuneWholeDonutProgress = fortuneWholeDonutProgress;
        this.fortuneWholeStateTv = fortuneWholeStateTv;
        this.fortuneWholeTitleTv = fortuneWholeTitleTv;
        this.llFortuneUnlockVideo = llFortuneUnlockVideo;
        this.tvFortuneLockDesc = tvFortuneLockDesc;
        this.tvFortuneUnlock = tvFortuneUnlock;
        this.tvFortuneUnlockPay = tvFortuneUnlockPay;
        this.wholeLayout = wholeLayout;
        this.wholeRootLayout = wholeRootLayout;
    }
    
    @NonNull
    public static ItemFortuneWholeBinding bind(@NonNull final View view) {
        int n = R.id.fl_fortune_cover;
        final FrameLayout frameLayout = view.findViewById(R.id.fl_fortune_cover);
        if (frameLayout != null) {
            n = R.id.fortuneWholeDescTv;
            final TextView textView = view.findViewById(R.id.fortuneWholeDescTv);
            if (textView != null) {
                n = R.id.fortuneWholeDonutProgress;
                final DonutProgress donutProgress = view.findViewById(R.id.fortuneWholeDonutProgress);
                if (donutProgress != null) {
                    n = R.id.fortuneWholeStateTv;
                    final TextView textView2 = view.findViewById(R.id.fortuneWholeStateTv);
                    if (textView2 != null) {
                        n = R.id.fortuneWholeTitleTv;
                        final TextView textView3 = view.findViewById(R.id.fortuneWholeTitleTv);
                        if (textView3 != null) {
                            n = R.id.ll_fortune_unlock_video;
                            final LinearLayout linearLayout = view.findViewById(R.id.ll_fortune_unlock_video);
                            if (linearLayout != null) {
                                n = R.id.tv_fortune_lock_desc;
                                final TextView textView4 = view.findViewById(R.id.tv_fortune_lock_desc);
                                if (textView4 != null) {
                                    n = R.id.tv_fortune_unlock;
                                    final TextView textView5 = view.findViewById(R.id.tv_fortune_unlock);
                                    if (textView5 != null) {
                                        n = R.id.tv_fortune_unlock_pay;
                                        final TextView textView6 = view.findViewById(R.id.tv_fortune_unlock_pay);
                                        if (textView6 != null) {
                                            n = R.id.wholeLayout;
                                            final ConstraintLayout constraintLayout = view.findViewById(R.id.wholeLayout);
                                            if (constraintLayout != null) {
                                                n = R.id.wholeRootLayout;
                                                final ConstraintLayout constraintLayout2 = view.findViewById(R.id.wholeRootLayout);
                                                if (constraintLayout2 != null) {
                                                    // The root passed in must be a FrameLayout, or this
                                                    // cast throws ClassCastException after all children
                                                    // were found.
                                                    return new ItemFortuneWholeBinding((FrameLayout)view, frameLayout, textView, donutProgress, textView2, textView3, linearLayout, textView4, textView5, textView6, constraintLayout, constraintLayout2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id back into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }
    
    @NonNull
    public static ItemFortuneWholeBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // With a null parent the new root is neither attached nor given layout params from a
        // container.
        return inflateAndAttach(layoutInflater, null, false);
    }
    
    @NonNull
    public static ItemFortuneWholeBinding inflateAndAttach(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        // attachToRoot is false so inflate returns the new root rather than the parent, which bind
        // needs. The parent, when given, only supplies layout params.
        final View inflate = layoutInflater.inflate(R.layout.item_fortune_whole, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
