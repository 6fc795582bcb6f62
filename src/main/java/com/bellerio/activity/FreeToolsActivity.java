/*
 * Shows a four-column grid of tools grouped under category headers, loaded from a remote endpoint.
 * loadData checks the network and requests the categories. The response is turned back into JSON
 * and flattened by parseSections into header and item beans, which are then copied into
 * sectionList, the list the adapter holds. setLoadingVisible and showEmptyState switch between the
 * loading view, the error view and the list, and the retry button calls loadData again. Tapping an
 * item calls that tool's onClick and reports click statistics.
 */
package com.bellerio.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.bellerio.adapter.FreeToolsAdatper;
import com.hs.calendar.app.CalendarBaseActivity;
import com.bellerio.bean.FreeToolSectionBean;
import com.hs.calendar.data.CommonRequestParams;
import com.hs.calendar.data.DecodeUtils;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.base.OldVerData;
import com.hs.calendar.http.entity.freeTools.FreeToolCategoryData;
import com.hs.calendar.http.entity.freeTools.FreeToolItem;
import com.hs.calendar.utils.ClickGuard;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.JsonUtils;
import com.hs.calendar.utils.NetworkUtils;
import com.hs.calendar.utils.OnLimitClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rj.http.Call;
import com.rj.http.HttpCallback;
import com.rj.util.GsonUtils;
import com.rj.util.ToastUtils;
import com.rj.util.log.StatisticReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 工具箱页面
 */
public class FreeToolsActivity extends CalendarBaseActivity {

    /**
     * 展示布局
     */
    private RecyclerView recyclerView;
    private FreeToolsAdatper adapter;
    /**
     * This same instance is handed to the adapter, and later loads clear and refill it rather than
     * reassigning it.
     */
    private List<FreeToolSectionBean> sectionList = new ArrayList<>();
    /**
     * 空数据布局
     */
    private View emptyDataView;
    private ImageView emptyImageView;
    private TextView emptyTextView;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tools);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));

        initViews();

        loadData();
    }

    private void initViews() {
        emptyDataView = findViewById(R.id.activity_empty_data_view);
        emptyImageView = findViewById(R.id.empty_data_image_view);
        emptyTextView = findViewById(R.id.empty_data_detail_text_view);
        loadingView = findViewById(R.id.activity_data_loading_view);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new FreeToolsAdatper(R.layout.item_free_tool_layout, R.layout.item_free_tool_group_header_layout, sectionList);
        recyclerView.setAdapter(adapter);

        // 数据为空时的重试按钮
        findViewById(R.id.empty_data_retry_button).setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        }));
        findViewById(R.id.title_back).setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeated taps are dropped before any tool is opened.
                if(ClickGuard.isFastClick()){
                    return;
                }
                //执行点击相关的操作
                if(sectionList != null && position >= 0 && position < sectionList.size()){
                    FreeToolSectionBean sectionBean = sectionList.get(position);
                    if(!sectionBean.isHeader && null != sectionBean.t){
                        sectionBean.t.onClick(FreeToolsActivity.this, "");
                        // 统计
                        StatisticReporter.reportEvent("好运百宝箱页-点击");
                        if(!TextUtils.isEmpty(sectionBean.header)){
                            // 统计
                            StatisticReporter.reportEvent("好运百宝箱-##-点击".replace("##", sectionBean.header));
                        }
                    }
                }
            }
        });
    }

    /**
     * 控制loading的展示或消失
     */
    private void setLoadingVisible(boolean visible){
        if(null != loadingView){
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void loadData() {
        // Without a network, no request is sent. The list is hidden and the network-error variant
        // of the empty view is shown.
        if (!NetworkUtils.isNetworkAvailable()) {
            recyclerView.setVisibility(View.GONE);
            showEmptyState(true, true);
            ToastUtils.showNetworkError();
            return;
        }
        // 展示loading
        setLoadingVisible(true);

        String url = ApiList.Companion.getHostUrl() + "/api/getNaviTools";
        ApiProvider.Companion.getApiList()
                .getNaviTools(CommonRequestParams.buildRequestParams(this), url)
                .enqueue(new HttpCallback<OldVerData<List<FreeToolCategoryData>>>() {
                    @Override
                    public void onResponse(Call<OldVerData<List<FreeToolCategoryData>>> call, OldVerData<List<FreeToolCategoryData>> response) {
                        if (null != response) {
                            // The typed response is serialised back to JSON and re-parsed into a
                            // JSONObject, so that parseSections can read its "data" array.
                            List<FreeToolSectionBean> list = parseSections(JsonUtils.parseObject(GsonUtils.toJson(response)));
                            setLoadingVisible(false);
                            // An empty parse result shows the request-failed state and leaves the
                            // previous contents of sectionList untouched, but hidden.
                            if (null == sectionList || null == list || list.isEmpty()) {
                                // 无数据时显示错误状态
                                showEmptyState(true, false);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                // 显示列表
                                showEmptyState(false, false);
                                recyclerView.setVisibility(View.VISIBLE);
                                // Clearing and refilling keeps the adapter's list reference, and
                                // notifyDataSetChanged then redraws every row.
                                sectionList.clear();
                                sectionList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            setLoadingVisible(false);
                            showEmptyState(true, false);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<OldVerData<List<FreeToolCategoryData>>> call, Throwable t) {
                        // A failed request shows the request-failed view together with a
                        // network-error toast.
                        showEmptyState(true, false);
                        setLoadingVisible(false);
                        recyclerView.setVisibility(View.GONE);
                        ToastUtils.showNetworkError();
                    }
                });
    }

    /**
     * 解析数据
     */
    private List<FreeToolSectionBean> parseSections(JSONObject jsonObject) {
        List<FreeToolSectionBean> list = new ArrayList<>();
        if (null == jsonObject) {
            return list;
        }
        // Categories are sorted by their own Comparable ordering, and each category's tools are
        // sorted the same way below.
        List<FreeToolCategoryData> dataArrayList = DecodeUtils.parseArray(FreeToolCategoryData.class, JsonUtils.getJSONArray(jsonObject, "data"));
        if (null != dataArrayList) {
            Collections.sort(dataArrayList);
            for (int i = 0; i < dataArrayList.size(); i++) {
                FreeToolCategoryData data = dataArrayList.get(i);
                // Categories without a title, or with no tools, are skipped entirely and produce
                // no header row.
                if (null != data && !TextUtils.isEmpty(data.getNaviTitle()) && data.getToolsList() != null && data.getToolsList().size() > 0) {
                    Collections.sort(data.getToolsList());
                    // The third argument is true for every category except the one at sorted index
                    // 0. If that first category was skipped, the next one still receives true.
                    list.add(new FreeToolSectionBean(true,
                            data.getNaviTitle(), i != 0));
                    for (FreeToolItem item : data.getToolsList()) {
                        FreeToolSectionBean sectionBean = new FreeToolSectionBean(item);
                        // Each item row carries its category title, which the click handler uses
                        // for the per-category statistic.
                        sectionBean.header = data.getNaviTitle();
                        list.add(sectionBean);
                    }
                }
            }
        }
        return list;
    }

    public static void start(Context context){
        CalendarUtils.startActivity(context, FreeToolsActivity.class);
    }

    /**
     * 显示空数据状态
     *
     * @param show 是否显示空数据状态
     * @param isNetworkError 是否为网络错误（true：网络错误；false：请求失败或没有数据）
     */
    private void showEmptyState(boolean show, boolean isNetworkError) {
        // The empty view has two variants: a no-network image and retry text, or an error image
        // and request-failed text. Every view reference is null-checked before use.
        if (show) {
            if (emptyDataView != null) {
                emptyDataView.setVisibility(View.VISIBLE);
            }

            if (isNetworkError) {
                // 网络错误
                if (emptyImageView != null) {
                    emptyImageView.setImageResource(R.drawable.holidays_img_nonetwork);
                }
                if (emptyTextView != null) {
                    emptyTextView.setText(R.string.calendar_networking_retry);
                }

            } else {
                // 请求失败或没有数据
                if (emptyImageView != null) {
                    emptyImageView.setImageResource(R.drawable.holidays_img_error);
                }
                if (emptyTextView != null) {
                    emptyTextView.setText(R.string.calendar_network_request_failed);
                }
            }
        } else {
            // 隐藏空数据状态
            if (emptyDataView != null) {
                emptyDataView.setVisibility(View.GONE);
            }
        }
    }
}
