/*
 * ListView adapter for the user's own wishes. Each row shows the content and creation time, plus a
 * votive button for a wish with status STATUS_HAVE_WISH. The button reports the position and the
 * wish's describe text to IWishClickListener. A tap on the row picks a page URL from the setters
 * and opens it in WebViewActivity, titled with the wish content.
 */
package com.hs.calendar.wish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.activity.WebViewActivity;
import com.hs.calendar.http.entity.wish.UserWish;

import java.util.List;

/**
 * The user's wishes: content, time and, for a wish still open, a button to fulfil it. Tapping a
 * fulfilled wish opens the votive page; tapping an open lamp wish opens the after-lighting page.
 */
public class UserWishListAdapter extends BaseAdapter {

    public interface IWishClickListener {
        void onVotiveClicked(int position, String note);
    }

    private final Context context;
    /**
     * Assigned without copying, so rows show the caller's list and any change to it needs
     * notifyDataSetChanged.
     */
    private final List<UserWish> wishes;
    /**
     * Optional; without it the votive button does nothing.
     */
    private IWishClickListener wishClickListener;
    private String sourceFrom;
    /**
     * The page for a wish whose status is STATUS_VOTIVED_WISH.
     */
    private String votiveUrl;
    /**
     * The page for a lamp-type wish that is not in that status.
     */
    private String lightAfterUrl;

    public UserWishListAdapter(Context context, List<UserWish> wishes) {
        this.context = context;
        this.wishes = wishes;
    }

    public void setWishClickListener(IWishClickListener listener) {
        this.wishClickListener = listener;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public void setVotiveUrl(String votiveUrl) {
        this.votiveUrl = votiveUrl;
    }

    public void setLightAfterUrl(String lightAfterUrl) {
        this.lightAfterUrl = lightAfterUrl;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return wishes == null ? 0 : wishes.size();
    }

    @Override
    public UserWish getItem(int position) {
        return wishes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 12 dp in pixels; the votive button uses half of it vertically, e.g. 18 px at density 3
        // where this is 36.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView content = new TextView(context);
        content.setTextSize(15);
        TextView time = new TextView(context);
        texts.addView(content);
        texts.addView(time);
        // Width 0 with weight 1 lets the texts take all the space beside the optional button.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        final UserWish wish = getItem(position);
        content.setText(wish.getContent());
        time.setText(wish.getCreateTime());
        // Only wishes with this status get the button; other rows show texts alone.
        if (wish.getStatus() == UserWish.STATUS_HAVE_WISH) {
            TextView votive = new TextView(context);
            votive.setText(R.string.wish_votive_action);
            votive.setPadding(padding, padding / 2, padding, padding / 2);
            votive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (wishClickListener != null) {
                        // The position is the one this row was built for.
                        wishClickListener.onVotiveClicked(position, wish.getDescribe());
                    }
                }
            });
            row.addView(votive);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Votive status picks votiveUrl; otherwise a lamp-type wish picks lightAfterUrl,
                // and any other wish gets none. Calling equals on the constant means a null wish
                // type simply fails to match.
                String url = wish.getStatus() == UserWish.STATUS_VOTIVED_WISH ? votiveUrl
                        : (UserWish.TYPE_LAMP.equals(wish.getWishType()) ? lightAfterUrl : null);
                // A null or empty URL, including one never set, makes the tap do nothing.
                if (!TextUtils.isEmpty(url)) {
                    WebViewActivity.startWithUrl(context, wish.getContent(), url, false);
                }
            }
        });
        return row;
    }
}
