/*
 * Fills a sectioned list for the tools page on top of the quick adapter library. The base class
 * calls convertHead for header rows and convert for tool rows. It picks between them by the bean's
 * header flag and uses the two layout ids passed to the constructor.
 */
package com.bellerio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellerio.R;
import com.bellerio.bean.FreeToolSectionBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Tools page list: category headers and four-column tool items.
 */
public class FreeToolsAdatper extends BaseSectionQuickAdapter<FreeToolSectionBean, BaseViewHolder> {

    public FreeToolsAdatper(int layoutResId, int sectionHeadResId, List<FreeToolSectionBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, FreeToolSectionBean item) {
        ((TextView) helper.getView(R.id.free_tool_header_title)).setText(item.header);
        // GONE removes the spacer's room altogether, so a header with showTopSpace false sits
        // flush against the row above it.
        helper.getView(R.id.free_tool_header_space).setVisibility(item.showTopSpace ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeToolSectionBean item) {
        ((TextView) helper.getView(R.id.free_tool_name)).setText(item.t.getTitle());
        // Only tool rows reach convert, and item.t holds the wrapped tool there.
        ImageView icon = helper.getView(R.id.free_tool_icon);
        // Glide tied to the view means a recycled holder's new load replaces the request made for
        // its previous row.
        Glide.with(icon).load(item.t.getImgUrl()).into(icon);
    }
}
