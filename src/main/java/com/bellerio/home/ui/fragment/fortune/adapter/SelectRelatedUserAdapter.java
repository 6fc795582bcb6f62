/*
 * Lists related-user profiles, each row showing a name plus formatted birthday and zodiac. The row
 * whose related id equals selectedRelatedId gets a highlighted background, and clicks on the edit
 * icon go to the adapter's child-click listener. removeRelatedUser deletes one profile from mData.
 * If that profile was the selected one, the selection moves to the entry now at the removed index,
 * or to the first entry, and is saved to preferences or the user store depending on login state.
 */
package com.bellerio.home.ui.fragment.fortune.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bellerio.R;
import com.hs.calendar.bean.UserInformation;
import com.bellerio.data.UserInfoStore;
import com.bellerio.home.CacheStore;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.bellerio.utils.ListUtils;
import com.bellerio.utils.preferences.FortunePreferences;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Iterator;
import java.util.List;

public class SelectRelatedUserAdapter extends BaseQuickAdapter<UserInformation, BaseViewHolder> {
    /**
     * Related id of the highlighted row. removeRelatedUser changes it when the selected user is
     * removed.
     */
    private int selectedRelatedId;

    public SelectRelatedUserAdapter(int layoutResId, @Nullable List<UserInformation> data,
                                    int selectedRelatedId) {
        super(layoutResId, data);
        this.selectedRelatedId = selectedRelatedId;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInformation item) {
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        View clolorbg = helper.getView(R.id.cl_root);
        TextView birthdayTv = helper.getView(R.id.birthdayTv);
        if (item != null) {
            tvUserName.setText(item.getName());
            // Highlighting is decided by comparing related ids, not by row position.
            if (selectedRelatedId == item.getRelatedId()) {
                clolorbg.setBackgroundResource(R.drawable.bg_fortune_owner_selected);
            } else {
                clolorbg.setBackgroundResource(R.drawable.bg_fortune_content);
            }
            // Birthday and zodiac are joined by four spaces; a null value appears as the text
            // "null".
            birthdayTv.setText(item.getFormatBirthday() + "    " + item.getChineseZodiac());
        }
        // Registered even when item is null, so the edit icon stays clickable.
        helper.addOnClickListener(R.id.iv_edit_info);
    }

    /**
     * @param relatedId 亲友id
     * @return 是否更新了当前显示人的保存信息
     */
    public boolean removeRelatedUser(int relatedId) {
        boolean isRemoveSelected = false;
        int listSize = ListUtils.sizeOf(mData);
        if (listSize > 0) {
            int itemPosition = 0;
            Iterator<UserInformation> iterator = mData.iterator();
            // Stops at the first match, leaving itemPosition at the removed index; if no id
            // matches, itemPosition ends at the list size.
            while (iterator.hasNext()) {
                if (iterator.next().getRelatedId() == relatedId) {
                    iterator.remove();
                    break;
                }
                itemPosition++;
            }

            UserInformation nextItem;
            // Removing B from [A, B, C] picks C, which is now at index 1. Removing C picks A,
            // because index 2 equals the new size 2 and the choice wraps to the first entry.
            if (itemPosition < ListUtils.sizeOf(mData)) {
                nextItem = ListUtils.getItem(mData, itemPosition);
            } else {
                nextItem = ListUtils.getItem(mData, 0);
            }

            // When logged in, a next related id of 0 only sets the show flag to 0. Any other id is
            // saved as the logged-in selection and the flag is set to 1.
            if (selectedRelatedId == relatedId && nextItem != null) {
                //刷新当前显示的
                selectedRelatedId = nextItem.getRelatedId();
                if (CalendarUserCenterHelper.isLoggedIn(mContext)) {
                    if (selectedRelatedId == 0) {
                        FortunePreferences.INSTANCE.setShowFortuneOrRelated(0);
                    } else {
                        //本地存储
                        UserInfoStore.saveLoginRelatedInfo(mContext, nextItem);
                        FortunePreferences.INSTANCE.setShowFortuneOrRelated(1);
                    }
                } else {
                    UserInfoStore.saveNotLoginRelatedInfo(mContext, nextItem);
                }
                isRemoveSelected = true;
            } else {
                // When logged out, stored info is cleared once the list is empty; otherwise the
                // stored selection is kept.
                if (!CalendarUserCenterHelper.isLoggedIn(mContext) && nextItem == null) {
                    UserInfoStore.clearNotLoginRelatedInfo(mContext);
                    CacheStore.removeCache("cache_not_login_key_related_info");
                    isRemoveSelected = true;
                }
            }
            // Refreshes the whole list even when no id matched.
            notifyDataSetChanged();
        }
        return isRemoveSelected;
    }
}
