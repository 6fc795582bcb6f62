/*
 * Shows dream categories as single-text cells and marks a category as selected by swapping the
 * cell's background drawable and text color according to the entity's isSelect flag. The adapter
 * keeps the caller's list by reference, with no copy made. So a later setCategories call with an
 * updated list, followed by its notifyDataSetChanged, restyles the cells.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.database.entity.DreamCategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class DreamCategoryAdapter2 extends BaseAdapter {
	
	private Context context;
	/**
	 * Starts as an empty list so getCount never sees null, and neither the constructor nor
	 * setCategories ever replaces it with null.
	 */
	private List<DreamCategoryEntity> categories = new ArrayList<DreamCategoryEntity>();

	public DreamCategoryAdapter2(Context context,
			List<DreamCategoryEntity> categories) {
		super();
		this.context = context;
		if (categories != null) {
			this.categories = categories;
		}
		
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public DreamCategoryEntity getItem(int position) {
		// Out-of-range positions return null instead of throwing, and getView turns that case into
		// a blank, unselected cell.
		if (position >= 0 && position < categories.size()) {
			return categories.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setCategories(List<DreamCategoryEntity> categories) {
		if (categories != null) {
			this.categories = categories;
			// Nothing happens for a null argument: the old list stays and observers are not
			// notified.
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder viewHolder = null;
		// Only new cells are inflated and given a holder; a recycled cell carries its holder in
		// its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_dream_object, null);
			
			TextView dreamNameView = (TextView) convertView.findViewById(R.id.common_dream_item_textview);
			
			viewHolder = new CategoryViewHolder();
			viewHolder.textView = dreamNameView;

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CategoryViewHolder) convertView.getTag();
		}
		
		DreamCategoryEntity entity = getItem(position);
		// Both branches set the text, background and text color, because a recycled cell would
		// otherwise keep the previous item's selected styling.
		if (entity != null) {
			viewHolder.textView.setText(entity.getName());

            int resId = entity.isSelect()? R.drawable.dream_bg_category_selected : R.drawable.dream_bg_category;
            convertView.setBackgroundResource(resId);
            int colorValue = entity.isSelect()? Color.parseColor("") : Color.parseColor("");
            viewHolder.textView.setTextColor(colorValue);
		} else {
			viewHolder.textView.setText("");
			viewHolder.textView.setTextColor(Color.parseColor(""));
            convertView.setBackgroundResource(R.drawable.dream_bg_category);
		}

		return convertView;
	}

	private class CategoryViewHolder {
		TextView textView;
	}

}
