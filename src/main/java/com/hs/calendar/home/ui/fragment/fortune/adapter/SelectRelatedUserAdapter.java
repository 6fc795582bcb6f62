/*
 * Binds related-user entries into list rows and removes entries on request. The row whose related
 * id equals selectedRelatedId gets the highlighted background. An entry with related id 0 shows
 * the head image from headUrl and hides its delete icon. Other entries show an icon resolved from
 * their name tag and a visible delete icon. removeRelatedUser edits the backing list, picks a
 * replacement selection when the selected entry goes, saves that choice through UserInfoStore and
 * FortunePrefs depending on login state, and then redraws every row.
 */
package com.hs.calendar.home.ui.fragment.fortune.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.calendar.R;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.home.fortune.resource.IconResolver;
import com.hs.calendar.utils.ImageLoadUtils;
import com.rj.base.BaseApplication;

import java.util.Iterator;
import java.util.List;

import com.bellerio.data.UserInfoStore;
import com.hs.calendar.home.HomeCache;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.ListUtils;
import com.hs.calendar.utils.prefs.FortunePrefs;

public class SelectRelatedUserAdapter extends BaseQuickAdapter<UserInformation, BaseViewHolder> {

    /**
     * Related id of the highlighted row; set by the constructor and afterwards changed only by
     * removeRelatedUser.
     */
    private int selectedRelatedId;
    private String headUrl;

    public SelectRelatedUserAdapter(int layoutResId, @Nullable List<UserInformation> data, int selectedRelatedId, String headUrl) {
        super(layoutResId, data);
        this.selectedRelatedId = selectedRelatedId;
        this.headUrl = headUrl;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInformation item) {

        TextView tvName = helper.getView(R.id.tv_name);
        RelativeLayout rlBg = helper.getView(R.id.rl_related_bg);
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        ImageView ivHead = helper.getView(R.id.iv_head);

        if(item != null) {
            tvName.setText(item.getName());
            // Rows are recycled, so both branches set a colour; otherwise a reused row could keep
            // the highlight of an earlier item.
            if(selectedRelatedId == item.getRelatedId()) {
                rlBg.setBackgroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.F6F6F6));
            } else {
                rlBg.setBackgroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.white));
            }
            // Related id 0 marks the entry backed by headUrl; it cannot be deleted. When headUrl
            // is empty, ivHead is not touched and keeps whatever the recycled view last showed.
            if(item.getRelatedId() == 0) {
                ivDelete.setVisibility(View.INVISIBLE);
                if(!TextUtils.isEmpty(headUrl)) {
                    ImageLoadUtils.loadImageWithPlaceholderAndError(BaseApplication.getAppContext(), headUrl, ivHead, R.drawable.icon_default_head, R.drawable.icon_default_head);
                }
            } else {
                ivDelete.setVisibility(View.VISIBLE);
                ivHead.setImageResource(IconResolver.INSTANCE.resolveIconId(item.getNameTag()));
                ivHead.setBackground(AppCompatResources.getDrawable(BaseApplication.getAppContext(), R.drawable.layer_person_head_selected));
            }
        }
        // Registered on every row, so taps on iv_delete reach the adapter's child-click listener;
        // on id-0 rows the icon is invisible but still registered.
        helper.addOnClickListener(R.id.iv_delete);
    }

    /**
     * Returns true when the selected entry was removed and a replacement was stored, or when a
     * logged-out list became empty and stored info was cleared. An empty list is left untouched
     * and returns false.
     */
    public boolean removeRelatedUser(int relatedId) {
        boolean isRemoveSelected = false;
        int listSize = ListUtils.sizeOf(mData);
        if (listSize > 0) {
            // Ends as the index of the removed item, or as the list size when no id matched.
            int itemPosition = 0;
            Iterator<UserInformation> iterator = mData.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getRelatedId() == relatedId) {
                    iterator.remove();
                    break;
                }
                itemPosition++;
            }

            UserInformation nextItem;
            // After removal, the following item has slid into itemPosition; past the end it wraps
            // to the first item. Example: ids [0,5,7], remove 7 at index 2: size is now 2, so item
            // 0 is chosen; remove 5 instead: index 1 now holds 7.
            if (itemPosition < ListUtils.sizeOf(mData)) {
                nextItem = ListUtils.getItem(mData, itemPosition);
            } else {
                nextItem = ListUtils.getItem(mData, 0);
            }

            // The stored selection changes only when the removed entry was the selected one and
            // something remains to select.
            if (selectedRelatedId == relatedId && nextItem != null) {
                //刷新当前显示的
                selectedRelatedId = nextItem.getRelatedId();
                if (CalendarUserCenterHelper.isLoggedIn(BaseApplication.getAppContext())) {
                    // Id 0 stores 0 as the show flag; any other id saves the entry and stores 1.
                    if (selectedRelatedId == 0) {
                        FortunePrefs.INSTANCE.setShowFortuneOrRelated(0);
                    } else {
                        //本地存储
                        UserInfoStore.saveLoginRelatedInfo(BaseApplication.getAppContext(), nextItem);
                        FortunePrefs.INSTANCE.setShowFortuneOrRelated(1);
                    }
                } else {
                    UserInfoStore.saveNotLoginRelatedInfo(BaseApplication.getAppContext(), nextItem);
                }
                isRemoveSelected = true;
            } else {
                // When logged out, stored info is cleared once the list is empty; otherwise the
                // stored selection is kept.
                if (!CalendarUserCenterHelper.isLoggedIn(BaseApplication.getAppContext()) && nextItem == null) {
                    UserInfoStore.clearNotLoginRelatedInfo(BaseApplication.getAppContext());
                    HomeCache.removeCache("cache_not_login_key_related_info");
                    isRemoveSelected = true;
                }
            }
            // A full refresh is used because the highlight may have moved as well as one row being
            // removed.
            notifyDataSetChanged();
        }
        return isRemoveSelected;
    }
}
