/*
 * ListView adapter for the deities of a category. Each God is paired with an invite state from a
 * separate list, matched by god id. getView builds a row with an icon loaded through Glide, a name
 * and a meaning. A tap opens WishGodDetailActivity with the god's id, its looked-up status and the
 * source tag. setData swaps both lists and redraws.
 */
package com.hs.calendar.wish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hs.calendar.http.entity.wish.GodInviteState;
import com.hs.calendar.wish.WishGodDetailActivity;
import com.hs.calendar.wish.entity.God;

import java.util.List;

/**
 * The deities of one category: icon, name and meaning; a tap opens the deity with its invite
 * state.
 */
public class GodListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Passed on unchanged to the detail screen.
     */
    private final String sourceFrom;
    private List<God> gods;
    /**
     * May be null or contain nulls; getStatus treats both as no state.
     */
    private List<GodInviteState> states;

    public GodListAdapter(Context context, List<God> gods, List<GodInviteState> states, String sourceFrom) {
        this.context = context;
        this.gods = gods;
        this.states = states;
        this.sourceFrom = sourceFrom;
    }

    public void setData(List<God> gods, List<GodInviteState> states) {
        this.gods = gods;
        this.states = states;
        notifyDataSetChanged();
    }

    /**
     * Linear scan in which the first matching state wins; a god with no state counts as uninvited,
     * and TextUtils.equals also matches two null ids.
     */
    private int getStatus(String godId) {
        if (states != null) {
            for (GodInviteState state : states) {
                if (state != null && TextUtils.equals(godId, state.getGodId())) {
                    return state.getGodStatus();
                }
            }
        }
        return GodInviteState.STATE_GOD_UNINVITED;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return gods == null ? 0 : gods.size();
    }

    @Override
    public God getItem(int position) {
        return gods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions, not gods, when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 12 dp in pixels, e.g. 36 px at density 3; the icon is four times this, 48 dp square.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        // A new row is built on every call.
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(context);
        row.addView(icon, new LinearLayout.LayoutParams(padding * 4, padding * 4));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        TextView name = new TextView(context);
        name.setTextSize(16);
        TextView signify = new TextView(context);
        texts.addView(name);
        texts.addView(signify);
        row.addView(texts);

        final God god = getItem(position);
        name.setText(god.getName());
        signify.setText(god.getSignify());
        // An empty or null icon leaves the new ImageView blank.
        if (!TextUtils.isEmpty(god.getIcon())) {
            Glide.with(context).load(god.getIcon()).into(icon);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is looked up at tap time, so a setData between drawing and tapping
                // uses the new states.
                WishGodDetailActivity.startWithStatusAndSource(context, god.getId(), getStatus(god.getId()), sourceFrom);
            }
        });
        return row;
    }
}
