/*
 * Shows a row of share-platform buttons and a cancel control, and reports taps to an
 * `OnEventListener`. `init` inflates the share layout into this view and wires the cancel text.
 * `setShareType` then supplies the platform list to a `PlatformAdapter` and gives the grid one
 * column per platform. A grid tap is checked against the list and against `ClickGuard`, mapped to
 * an `Analytics` event, and forwarded to the listener. The listener is read only when a tap
 * happens, so it may be set before or after `setShareType`.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.hs.calendar.R;
import com.hs.calendar.share.SharePlatform;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.utils.ClickGuard;

import java.util.List;

public class ShareView extends LinearLayout {

    private Context context;

    private GridView platformGrid;
    private TextView cancelView;

    /**
     * Null is allowed: grid taps are then still logged to `Analytics`, but nothing is forwarded,
     * and cancel taps do nothing.
     */
    private OnEventListener eventListener;
    /**
     * This is the same list object handed to the adapter, so the click handler and the grid cells
     * read identical entries by index.
     */
    private List<SharePlatform> platforms;
    private PlatformAdapter adapter;

    public interface OnEventListener {
        void onPlatformClick(SharePlatform type);

        void onCancel();
    }

    public void setOnEventListener(OnEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public ShareView(Context context) {
        super(context);
        init(context);
    }

    public ShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters here: `inflate` attaches the layout's children to this `LinearLayout`,
     * `findViews` can only find them afterwards, and `bindCancelClick` dereferences `cancelView`.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_share, this);
        findViews();
        bindCancelClick();
    }


    /**
     * Any exception thrown by `ShareSDK.getPlatform` is swallowed, and null is returned in its
     * place.
     */
    private Platform getPlatform(String name) {
        try {
            Platform result = ShareSDK.getPlatform(name);
            return result;
        } catch (Exception e) {
        }
        return null;
    }

    private void findViews() {
        platformGrid = (GridView) findViewById(R.id.gv_share);
        cancelView = (TextView) findViewById(R.id.share_dialog_cancel_view);
    }

    /**
     * A null list is ignored and leaves the previous grid in place. Each non-null call builds a
     * new adapter and sets the column count to the list size, so for example 5 platforms show as 5
     * columns on a single row.
     */
    public void setShareType(List<SharePlatform> types) {
        if (types == null) {
            return;
        }
        this.platforms = types;
        adapter = new PlatformAdapter(context, platforms);
        platformGrid.setNumColumns(types.size());
        platformGrid.setAdapter(adapter);

        platformGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are dropped when the list is gone, the position is past its end, or
                // `ClickGuard.isFastClick()` returns true. A dropped tap is neither logged nor
                // forwarded.
                if (null == platforms || (platforms.isEmpty()) || position >= platforms.size()|| ClickGuard.isFastClick())
                    return;
                SharePlatform ptf = platforms.get(position);
                if (null == ptf)
                    return;

                // Only the five platforms listed map to an event. Any other value leaves
                // `analyzeEvent` null, which skips analytics but still calls the listener.
                AnalyzeEventName analyzeEvent = null;
                switch (ptf){
                    case WECHAT:
                        analyzeEvent = AnalyzeEventName.ANALYZE_EVENT_SHARE_WECHAT_CLICK;
                        break;
                    case WECHATMOMENTS:
                        analyzeEvent = AnalyzeEventName.ANALYZE_EVENT_SHARE_WECHATMOMENTS_CLICK;
                        break;
                    case QQ:
                        analyzeEvent = AnalyzeEventName.ANALYZE_EVENT_SHARE_QQ_CLICK;
                        break;
                    case QQZONE:
                        analyzeEvent = AnalyzeEventName.ANALYZE_EVENT_SHARE_QZONE_CLICK;
                        break;
                    case SAVE:
                        analyzeEvent = AnalyzeEventName.ANALYZE_EVENT_SHARE_SAVE_CLICK;
                        break;
                }
                if(null != context && null != analyzeEvent){
                    Analytics.onEvent(analyzeEvent);
                }

                if (eventListener != null) {
                    eventListener.onPlatformClick(ptf);
                }
            }
        });
    }

    private void bindCancelClick() {
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventListener != null) {
                    eventListener.onCancel();
                }
            }
        });
    }

    /**
     * The adapter is an inner class, which lets `getView` use the enclosing view's
     * `getResources()` for the drawable lookup.
     */
    public class PlatformAdapter extends BaseAdapter {
        private Context context;
        private List<SharePlatform> items;

        public PlatformAdapter(Context context, List<SharePlatform> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public SharePlatform getItem(int position) {
            // Returns null when the list is null or the position is outside 0 to size-1, rather
            // than throwing.
            if (null == items || position < 0 | position >= items.size())
                return null;
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // There is no bounds check here; this relies on `GridView` asking only for positions
            // below `getCount()`.
            SharePlatform item = items.get(position);
            ViewHolder holder;
            // A recycled cell already carries its `ViewHolder` in its tag, so `findViewById` runs
            // only once per newly inflated cell.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_share, null);
                holder = new ViewHolder();
                holder.logo = (ImageView) convertView.findViewById(R.id.iv_share_logo);
                holder.title = (TextView)convertView.findViewById(R.id.tv_share_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The drawable is found by name: a logo of "wechat" looks up a drawable called
            // "wechat_selector" in the app package. `getIdentifier` returns 0 when no such
            // drawable exists. An empty logo leaves the image view untouched.
            if (!TextUtils.isEmpty(item.getLogo())) {
                int resid = getResources().getIdentifier(
                        item.getLogo() + "_selector", "drawable", context.getPackageName());
                holder.logo.setImageResource(resid);
            }
            holder.title.setText(item.getName());
            return convertView;
        }

        private class ViewHolder {
            ImageView logo;
            TextView title;
        }
    }
}
