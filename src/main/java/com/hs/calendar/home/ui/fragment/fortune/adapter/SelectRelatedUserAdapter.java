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

import java.util.List;

public class SelectRelatedUserAdapter extends BaseQuickAdapter<UserInformation, BaseViewHolder> {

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
            if(selectedRelatedId == item.getRelatedId()) {
                rlBg.setBackgroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.F6F6F6));
            } else {
                rlBg.setBackgroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.white));
            }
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
        helper.addOnClickListener(R.id.iv_delete);
    }


}
