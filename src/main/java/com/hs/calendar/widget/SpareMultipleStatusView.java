/*
 * Layout that switches between the page content and one of four status screens: loading, empty,
 * error and no network. Each show call records a status code that getViewStatus returns. On first
 * use it adds its status view, caches the view in a field and its id in statusViewIds, then makes
 * visible only the child with that id. showContent instead hides every child whose id is in that
 * list and shows all the others, so children declared in XML act as the content.
 * onAttachedToWindow restores the inflater after a detach, and the next show call adds the status
 * views again.
 */
package com.hs.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hs.calendar.R;

import java.util.ArrayList;

public class SpareMultipleStatusView extends RelativeLayout {
    /**
     * Marks a layout resource as unset; contentLayoutRes uses the same value, -1.
     */
    private static final int NO_LAYOUT = -1;
    private static final String TAG = "SpareMultipleStatusView";
    /**
     * -1 is MATCH_PARENT. Each view added with the default overloads gets its own params object,
     * since a view's params are not shared.
     */
    private static RelativeLayout.LayoutParams matchParentParams() {
        return new RelativeLayout.LayoutParams(-1, -1);
    }
    /**
     * Status codes returned by getViewStatus; each show method writes the matching one.
     */
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_NETWORK = 4;
    /**
     * Ids of the status views added so far. showContent hides children whose ids are in this list,
     * and the match is by id, not by view instance.
     */
    private final ArrayList<Integer> statusViewIds = new ArrayList<>();
    private int emptyLayoutRes = R.layout.spare_empty_view;
    private int errorLayoutRes = R.layout.spare_error_view;
    private int loadingLayoutRes = R.layout.spare_loading_view;
    private int noNetworkLayoutRes = R.layout.spare_no_network_view;
    /**
     * -1 means there is no content layout, so showContent only adjusts the children already
     * present.
     */
    private int contentLayoutRes = -1;
    private View emptyView;
    private View errorView;
    private View loadingView;
    private LayoutInflater inflater;
    private View.OnClickListener retryClickListener;
    private View contentView;
    private int viewStatus;
    private View noNetworkView;

    public SpareMultipleStatusView(Context context) {
        this(context, null);
    }

    public SpareMultipleStatusView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SpareMultipleStatusView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        this.inflater = LayoutInflater.from(getContext());
    }

    private void checkNotNull(Object o, String s) {
        if (o == null) {
            throw new NullPointerException(s);
        } else {
            return;
        }
    }

    /**
     * Null entries are skipped, and any exception during removal is printed and swallowed, so
     * detaching goes on.
     */
    private void removeViews(final View... array) {
        if (array == null) {
            return;
        }

        try {
            for (final View view : array) {
                if (view != null) {
                    removeView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View inflate(int n) {
        // Inflated without a parent, so the layout's root params are not applied; the params
        // passed to the show call are used when the view is added.
        return inflater.inflate(n, null);
    }

    private void updateVisibility() {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = getChildAt(i);
            // Hides every status view and shows every other child, such as the XML content.
            child.setVisibility(this.statusViewIds.contains(child.getId()) ? View.GONE : View.VISIBLE);
        }
    }

    private void showOnlyChild(int n) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = getChildAt(i);
            // Shows only the child whose id equals n; every other child, the content included, is
            // hidden.
            child.setVisibility(child.getId() == n ? View.VISIBLE : View.GONE);
        }
    }

    public final void showError() {
        showError(this.errorLayoutRes, matchParentParams());
    }

    public final void showContent() {
        this.viewStatus = 0;
        // The content layout is inflated only on a call where no content view exists yet, and it
        // is placed at index 0.
        if (this.contentView == null && this.contentLayoutRes != -1) {
            this.contentView = this.inflater.inflate(this.contentLayoutRes, null);
            addView(this.contentView, 0, matchParentParams());
        }
        updateVisibility();
    }

    public final void showEmpty() {
        showEmpty(this.emptyLayoutRes, matchParentParams());
    }

    public final void showEmpty(final int n, final ViewGroup.LayoutParams layoutParams) {
        showEmpty(inflate(n), layoutParams);
    }

    public final void showEmpty(final View emptyView, final ViewGroup.LayoutParams layoutParams) {
        // Checked before the status or any field changes, so a null view leaves the current state
        // as it was.
        checkNotNull(emptyView, "Empty view is null!");
        this.viewStatus = 2;
        // The first view passed is cached. Later calls reuse it and ignore any new view and params
        // they are given.
        if (this.emptyView == null) {
            this.emptyView = emptyView;
            this.statusViewIds.add(emptyView.getId());
            // Index 0 puts it first in the child list, so it is drawn beneath the children already
            // present.
            this.addView(this.emptyView, 0, layoutParams);
        }
        this.showOnlyChild(this.emptyView.getId());
    }

    public final void showError(final int n, final ViewGroup.LayoutParams layoutParams) {
        showError(inflate(n), layoutParams);
    }

    public final void showError(final View errorView, final ViewGroup.LayoutParams layoutParams) {
        checkNotNull(errorView, "Error view is null!");
        this.viewStatus = 3;
        if (this.errorView == null) {
            this.errorView = errorView;
            this.statusViewIds.add(errorView.getId());
            this.addView(this.errorView, 0, layoutParams);
        }
        this.showOnlyChild(this.errorView.getId());
    }

    public final void showLoading() {
        showLoading(this.loadingLayoutRes, matchParentParams());
    }

    public final void showLoading(final View loadingView, final ViewGroup.LayoutParams layoutParams) {
        checkNotNull(loadingView, "Loading view is null!");
        this.viewStatus = 1;
        if (this.loadingView == null) {
            this.loadingView = loadingView;
            this.statusViewIds.add(loadingView.getId());
            this.addView(this.loadingView, 0, layoutParams);
        }
        this.showOnlyChild(this.loadingView.getId());
    }

    public final void showLoading(final int n, final ViewGroup.LayoutParams layoutParams) {
        showLoading(inflate(n), layoutParams);
    }

    public final void showNoNetwork() {
        showNoNetwork(this.noNetworkLayoutRes, matchParentParams());
    }

    public final void showNoNetwork(final int n, final ViewGroup.LayoutParams layoutParams) {
        showNoNetwork(inflate(n), layoutParams);
    }

    public final void showNoNetwork(final View noNetworkView, final ViewGroup.LayoutParams layoutParams) {
        checkNotNull(noNetworkView, "No network view is null!");
        this.viewStatus = 4;
        if (this.noNetworkView == null) {
            this.noNetworkView = noNetworkView;
            this.statusViewIds.add(noNetworkView.getId());
            this.addView(this.noNetworkView, 0, layoutParams);
        }
        this.showOnlyChild(this.noNetworkView.getId());
    }

    /**
     * Returns the code written by the latest show call; before any call it is 0, STATUS_CONTENT,
     * which is both the field default and what showContent sets.
     */
    public int getViewStatus() {
        return viewStatus;
    }

    /**
     * Removes the cached status views from the layout and clears the id list, the retry listener
     * and the inflater. The view fields are cleared so the next show call adds the views again.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeViews(emptyView, loadingView, errorView, noNetworkView);
        this.emptyView = null;
        this.loadingView = null;
        this.errorView = null;
        this.noNetworkView = null;
        if (this.statusViewIds != null) {
            this.statusViewIds.clear();
        }
        if (this.retryClickListener != null) {
            this.retryClickListener = null;
        }
        this.inflater = null;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(getContext());
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the XML children exist, so they start visible and no status view is shown.
        this.showContent();
    }

    public void setOnRetryClickListener(final View.OnClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }
}
