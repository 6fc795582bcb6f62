/*
 * Binds theme categories to a list view as single-text rows, styling each one by whether its
 * entity is selected. Rows reuse a holder kept in the view tag, and getView resets text, color and
 * background on every call so that a recycled row does not keep the previous category's look.
 */
package com.bellerio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellerio.R;
import com.bellerio.database.entity.DreamCategoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题分类列表适配器
 * 
 */
public class DreamCategoryAdapter extends BaseAdapter {

	/**
	 * Never null: it starts empty and is replaced only by non-null lists.
	 */
	private List<DreamCategoryEntity> categories = new ArrayList<>();
	private Context context;

	public DreamCategoryAdapter(Context context, List<DreamCategoryEntity> categories) {
		this.context = context;
		if (categories != null) {
			this.categories = categories;
		}
	}

	@Override
	public DreamCategoryEntity getItem(int position) {
		if (position >= 0 && position < categories.size()) {
			return categories.get(position);
		}
		return null;
	}

	/**
	 * A null argument is ignored and triggers no redraw; otherwise the new list is shown at once
	 * through notifyDataSetChanged.
	 */
	public void updateCategories(List<DreamCategoryEntity> categories) {
		if (categories != null) {
			this.categories = categories;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		View view = convertView;
		DreamViewHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.item_dream_object, null);
			TextView textView = (TextView) view.findViewById(R.id.common_dream_item_textview);
			holder = new DreamViewHolder();
			holder.textView = textView;
			view.setTag(holder);
		} else {
			holder = (DreamViewHolder) view.getTag();
		}
		DreamCategoryEntity entity = getItem(position);
		// Default background, switched to the selected drawable only for a selected entity.
		int bgRes = R.drawable.dream_bg_category;
		if (entity != null) {
			holder.textView.setText(entity.getName());
			if (entity.isSelect()) {
				bgRes = R.drawable.dream_bg_category_selected;
			}
			view.setBackgroundResource(bgRes);
			// Selected rows get white text on the selected background; the others get #995d43 text
			// on the default background.
			holder.textView.setTextColor(entity.isSelect() ? Color.parseColor("#ffffff") : Color.parseColor("#995d43"));
		} else {
			// Out-of-range positions get an empty label, white text and the default background, so
			// a reused row shows no stale name.
			holder.textView.setText("");
			holder.textView.setTextColor(Color.parseColor("#ffffff"));
			bgRes = R.drawable.dream_bg_category;
			view.setBackgroundResource(bgRes);
		}
		return view;
	}

	private class DreamViewHolder {
		TextView textView;
	}

}
