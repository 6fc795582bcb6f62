/*
 * Adapts a list of SignChooseTag objects to a list widget, showing each tag's name in one text
 * view per row. getCount and getItem treat a null list as empty, and getView reads its item
 * through getItem.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.bean.SignChooseTag;

import java.util.List;

public class SignChooseTagAdapter extends BaseAdapter {
    private Context context;

    private List<SignChooseTag> tags;

    public SignChooseTagAdapter(Context context, List<SignChooseTag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public SignChooseTag getItem(int i) {
        // Returns null for a null list or an out-of-range index, and getView checks for that null.
        if (this.tags != null && i >= 0 && i < this.tags.size()) {
            return this.tags.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return this.tags != null ? this.tags.size() : 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        SignTagViewHolder holder = null;
        // A row is inflated only when no recycled view exists; its text view is cached in the tag
        // for later reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.sign_choose_tag_item, null);
            holder = new SignTagViewHolder();
            holder.tagTextView = (TextView) convertView.findViewById(R.id.sign_choose_tag_item_text_view);
            convertView.setTag(holder);
        } else {
            holder = (SignTagViewHolder) convertView.getTag();
        }

        SignChooseTag tag = getItem(i);
        // A null tag leaves a recycled row's previous text in place.
        if (tag != null && holder.tagTextView != null) {
            holder.tagTextView.setText(tag.getName());
        }
        return convertView;
    }

    private class SignTagViewHolder {
        TextView tagTextView;
    }
}
