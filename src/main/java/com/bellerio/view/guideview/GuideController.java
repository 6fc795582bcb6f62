/*
 * Builds a full-screen mask over an activity's content area that highlights a target view and
 * hosts the guide's component views, then shows and removes it. Callers set the configuration, the
 * components and, optionally, the visibility listener through the package-private setters, then
 * call show(activity). show creates the mask once through createMaskView, attaches it to
 * android.R.id.content, runs the optional enter animation and reports onShown. dismiss is reached
 * directly, or through a mask click or the back key when autoDismiss is set. It detaches the mask
 * after the optional exit animation, reports onDismiss and calls reset, which clears the
 * configuration, components, listener and mask, so a later show needs the setters again.
 */
package com.bellerio.view.guideview;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bellerio.R;
import com.bellerio.utils.DebouncedClickListener;
import com.hs.calendar.utils.OnLimitClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 遮罩引导管理
 */
public class GuideController implements View.OnKeyListener, OnLimitClickListener {

    /**
     * Read by createMaskView, show, dismiss, onClick and onKey. It is null after reset, which
     * makes createMaskView return null and makes the click and key handlers do nothing.
     */
    private Configuration configuration;
    /**
     * Each entry may become a child view of the mask. It must be non-null when the mask is
     * created, because createMaskView iterates it without a check.
     */
    private Component[] components;
    private GuideBuilder.OnVisibilityChangedListener visibilityListener;
    /**
     * Non-null from a successful show until reset; show reuses it instead of building a new one
     * while it exists.
     */
    private MaskView maskView;
    /**
     * When true, a content area whose window y is 0 makes createMaskView look up the status bar
     * height and use it as the vertical offset.
     */
    private boolean fitStatusBar = true;

    GuideController() {
    }

    /**
     * Runs only after the mask has been removed from its parent. It drops the mask's children
     * before releasing it, returning the controller to its unconfigured state.
     */
    private void reset() {
        configuration = null;
        components = null;
        visibilityListener = null;
        maskView.removeAllViews();
        maskView = null;

    }

    /**
     * Returns null when there is no activity or no configuration, and show then does nothing.
     * Otherwise it applies every visual option from the configuration, measures the target and
     * fill rectangles with the status offset, and adds one child per component that yields a view.
     */
    private MaskView createMaskView(Activity activity) {
        if (activity == null) {
            return null;
        }
        if (configuration == null) {
            return null;
        }
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        MaskView maskView = new MaskView(activity);
        // 设置遮罩颜色和透明度
        maskView.setFullingColor(activity.getResources().getColor(configuration.fullingColorId));
        maskView.setFullingAlpha(configuration.alpha);
        maskView.setHighTargetCorner(configuration.corner);
        maskView.setPadding(configuration.padding);
        maskView.setPaddingLeft(configuration.paddingLeft);
        maskView.setPaddingTop(configuration.paddingTop);
        maskView.setPaddingRight(configuration.paddingRight);
        maskView.setPaddingBottom(configuration.paddingBottom);
        maskView.setHighTargetGraphStyle(configuration.graphStyle);
        maskView.setHighTargetOffset(configuration.targetOffset);
        maskView.setOverlayTarget(configuration.overlayTarget);
        // Back-key events delivered to the mask are handled by onKey below.
        maskView.setOnKeyListener(this);

        // 处理状态栏高度
        int[] location = new int[2];
        // The content's top in window coordinates is handed to getViewAbsRect, with a zero x
        // value, for every rectangle computed below.
        parent.getLocationInWindow(location);
        int statusHeight = location[1];
        // Only when fitting is on and the content starts at 0 is the status bar height
        // substituted.
        if (fitStatusBar && statusHeight == 0) {
            Class<?> c = null;
            Object obj = null;
            Field field = null;
            int x = 0;
            int statusBarHeight = 0;
            try {
                // Reads the internal status_bar_height dimension id through reflection and
                // converts it to pixels. Any of the caught exceptions is only printed, and
                // statusHeight stays 0.
                c = Class.forName("com.android.internal.R$dimen");
                obj = c.newInstance();
                field = c.getField("status_bar_height");
                x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(x);
                statusHeight = statusBarHeight;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }

        // 获取targetView的位置和大小
        View highTargetView;
        // An explicit targetView takes precedence over targetViewId. If the id is not found in the
        // activity, no target rectangle is set.
        if (configuration.targetView != null) {
            highTargetView = configuration.targetView;
            maskView.setTargetRect(
                    GuideViewUtils.getViewAbsRect(highTargetView, 0, statusHeight, configuration.rectOffset));
        } else {
            highTargetView = activity.findViewById(configuration.targetViewId);
            if (highTargetView != null) {
                maskView.setTargetRect(
                        GuideViewUtils.getViewAbsRect(highTargetView, 0, statusHeight, configuration.rectOffset));
            }
        }
        // The fill rectangle is optional and is set only when fullingViewId resolves to a view in
        // the activity.
        View capturedView = activity.findViewById(configuration.fullingViewId);
        if (capturedView != null) {
            maskView.setFullingRect(
                    GuideViewUtils.getViewAbsRect(capturedView, 0, statusHeight, configuration.rectOffset));
        }
        // With notClickable the mask gets no click listener; otherwise clicks reach onClick
        // through a DebouncedClickListener wrapping this controller.
        if (configuration.notClickable) {
            maskView.setClickable(false);
        } else {
            maskView.setOnClickListener(new DebouncedClickListener(this));
        }
        // 绘制Guide控件的布局
        LayoutInflater inflater = activity.getLayoutInflater();
        // Components whose conversion returns null are skipped rather than added.
        for (Component component : components) {
            View view = GuideViewUtils.componentToView(inflater, component);
            if (view != null) {
                maskView.addView(view);
            }
        }
        // 特殊引导：高亮目标布局中的三个子项
        if ("bless_incense_off_lamp".equals(configuration.guideKey)) {
            if (configuration.targetView != null && configuration.targetView.getId() == R.id.three_item_layout) {
                int[] viewIds = new int[2];
                viewIds[0] = R.id.three_item_layout2;
                viewIds[1] = R.id.three_item_layout3;
                List<MaskView.TargetInfo> targetViews = new ArrayList<MaskView.TargetInfo>();
                View view = configuration.targetView.findViewById(R.id.three_item_layout1);
                if (view != null) {
                    MaskView.TargetInfo target = new MaskView.TargetInfo();
                    target.view = view;
                    targetViews.add(target);
                }
                for (int viewId : viewIds) {
                    view = configuration.targetView.findViewById(viewId);
                    if (view != null) {
                        MaskView.TargetInfo target = new MaskView.TargetInfo();
                        target.view = view;
                        targetViews.add(target);
                    }
                }
                maskView.setTargetViews(targetViews);
            }
        }
        return maskView;
    }

    /**
     * Must be set before show; reset clears it after every dismiss.
     */
    void setConfiguration(Configuration configure) {
        this.configuration = configure;
    }

    /**
     * Does nothing unless a mask exists and is attached. With an exit animation id other than -1,
     * removal, onDismiss and reset wait for the animation to end; otherwise they run immediately.
     * In both cases the listener is called before reset clears state.
     */
    public void dismiss() {
        if (maskView == null) {
            return;
        }
        final ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent == null) {
            return;
        }
        if (configuration.exitAnimationId != -1) {
            Animation mOutAnimation = AnimationUtils.loadAnimation(this.maskView.getContext(), configuration.exitAnimationId);
            mOutAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // maskView is still set here because reset runs only after this removal.
                    parent.removeView(maskView);
                    if (visibilityListener != null) {
                        visibilityListener.onDismiss();
                    }
                    reset();
                }
            });
            maskView.startAnimation(mOutAnimation);
        } else {
            parent.removeView(maskView);
            if (visibilityListener != null) {
                visibilityListener.onDismiss();
            }
            reset();
        }
    }

    /**
     * Optional; a null listener simply skips the onShown and onDismiss notifications.
     */
    void setVisibilityListener(GuideBuilder.OnVisibilityChangedListener listener) {
        this.visibilityListener = listener;
    }

    void setComponents(Component[] components) {
        this.components = components;
    }

    /**
     * 是否处理透明状态栏,默认处理
     */
    public void setFitStatusBar(boolean fitStatusBar) {
        this.fitStatusBar = fitStatusBar;
    }

    /**
     * 显示引导页
     */
    public void show(final Activity activity) {
        // The mask is created once and kept. A second show while it is attached neither re-adds it
        // nor calls onShown again.
        if (activity == null) {
            return;
        }
        if (maskView == null) {
            maskView = createMaskView(activity);
        }
        // createMaskView returned null because no configuration was set.
        if (maskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        if (maskView.getParent() == null) {
            parent.addView(maskView);
            // An id of -1 means no enter animation, so onShown fires at once; otherwise it fires
            // when the animation ends.
            if (configuration.enterAnimationId != -1) {
                Animation mShowAnimation = AnimationUtils.loadAnimation(activity, configuration.enterAnimationId);
                mShowAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        if (visibilityListener != null) {

                            visibilityListener.onShown();
                        }
                    }
                });
                maskView.startAnimation(mShowAnimation);
            } else {
                if (visibilityListener != null) {

                    visibilityListener.onShown();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // After reset the configuration is null, so clicks arriving after dismissal are ignored.
        if (configuration == null) {

            return;
        }
        if (configuration.autoDismiss) {

            dismiss();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only when the Back key is released. It returns true to consume the event only when
        // the guide dismisses itself; otherwise the event passes on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (configuration == null) {
                    return false;
                }
                if (configuration.autoDismiss) {
                    dismiss();
                    return true;
                }
            }
        }
        return false;
    }

}
