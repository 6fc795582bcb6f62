/*
 * List view with an optional tappable footer that asks the caller for more rows. setOnBottomStyle
 * adds or removes the footer, and the loading and hasMore flags choose its text and gate the
 * bottom listener. The caller is expected to call loadMore when it starts fetching and
 * onRefreshComplete when done, since only those calls set and clear the loading flag that blocks
 * repeat requests.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a footer that loads more: tapping it (or reaching the bottom when auto-load is on)
 * calls the bottom listener; the footer shows the default, loading or no-more text.
 */
public class DropDownListView extends ListView {
    private final TextView footerView;
    private boolean onBottomStyle;
    private boolean autoLoadOnBottom;
    private boolean hasMore = true;
    private boolean loading;
    private CharSequence footerDefaultText;
    private CharSequence footerNoMoreText;
    private CharSequence footerLoadingText;
    private View.OnClickListener onBottomListener;

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while loading or once hasMore is false, so the bottom listener
                // is not called during a load or after the end.
                if (!loading && hasMore && onBottomListener != null) {
                    onBottomListener.onClick(v);
                }
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so the last position is the footer itself; when
                // the list settles with it in view, a simulated tap goes through the same guard.
                if (autoLoadOnBottom && scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == getCount() - 1) {
                    footerView.performClick();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setDropDownStyle(boolean dropDownStyle) {
    }

    public void setOnBottomStyle(boolean onBottomStyle) {
        this.onBottomStyle = onBottomStyle;
        // The footer is added only when the list has no footer yet, and it is added as not
        // selectable.
        if (onBottomStyle && getFooterViewsCount() == 0) {
            addFooterView(footerView, null, false);
        } else if (!onBottomStyle) {
            removeFooterView(footerView);
        }
        updateFooter();
    }

    public void setAutoLoadOnBottom(boolean autoLoadOnBottom) {
        this.autoLoadOnBottom = autoLoadOnBottom;
    }

    public void setFooterDefaultText(CharSequence text) {
        footerDefaultText = text;
        updateFooter();
    }

    public void setFooterNoMoreText(CharSequence text) {
        footerNoMoreText = text;
        updateFooter();
    }

    public void setFooterLoadingText(CharSequence text) {
        footerLoadingText = text;
        updateFooter();
    }

    public void setOnBottomListener(View.OnClickListener listener) {
        this.onBottomListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        updateFooter();
    }

    public void loadMore() {
        loading = true;
        updateFooter();
    }

    public void onRefreshComplete() {
        loading = false;
        updateFooter();
    }

    private void updateFooter() {
        // Does nothing while the footer is off; texts set meanwhile are applied when
        // setOnBottomStyle turns it on.
        if (!onBottomStyle) {
            return;
        }
        // Loading takes precedence over hasMore: e.g. loading true with hasMore false still shows
        // the loading text.
        footerView.setText(loading ? footerLoadingText : (hasMore ? footerDefaultText : footerNoMoreText));
    }
}
