/*
 * Binds a list of sign tags, which may be null, to a list view, showing each tag's name in a
 * single text row whose view is kept in a holder stored in the view tag.
 */
package com.bellerio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellerio.R;
import com.bellerio.bean.SignChooseTag;

import java.util.List;

public class SignChooseTagAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then returns 0 and getItem returns null.
     */
    private List<SignChooseTag> tags;

    public SignChooseTagAdapter(Context context, List<SignChooseTag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public SignChooseTag getItem(int position) {
        if (tags == null) {
            return null;
        }
        if (position >= 0 && position < tags.size()) {
            return tags.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        View view;
        SignTagViewHolder holder;
        if (convertView == null) {
            view = View.inflate(context, R.layout.sign_choose_tag_item, null);
            holder = new SignTagViewHolder();
            // The looked-up text view is stored as found, and bind time checks it for null.
            holder.textView = view.findViewById(R.id.sign_choose_tag_item_text_view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SignTagViewHolder) view.getTag();
        }

        SignChooseTag tag = getItem(position);
        // Nothing is set when the position has no tag or the layout has no such text view; the row
        // is returned as it is.
        if (tag != null && holder.textView != null) {
            holder.textView.setText(tag.getName());
        }
        return view;
    }

    private class SignTagViewHolder {
        TextView textView;
    }

}
