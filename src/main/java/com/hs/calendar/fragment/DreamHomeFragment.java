/*
 * Home screen for dreams with a grid of up to eight hot dreams, a grid of root categories, and one
 * DreamCategoryMainView per root category showing a sample of its dreams. onCreate reads the hot
 * dreams and root categories and builds the two grid adapters. createView wires search,
 * back-to-top, the grid taps and optional first-use guidance over the hot grid. It then starts an
 * io-thread query for each category's dreams, and the main-thread callback adds the category
 * views. Category taps, "more" actions and search go to the host activity through onDataChanged
 * and onResultReady, while a tap on a hot dream opens the detail screen directly.
 */
package com.hs.calendar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.hs.calendar.R;
import com.hs.calendar.activity.DreamDetailActivity;
import com.hs.calendar.adapter.DreamCategoryAdapter;
import com.hs.calendar.adapter.DreamAdapter;
import com.hs.calendar.database.DreamDbManager;
import com.hs.calendar.database.entity.DreamCategoryEntity;
import com.hs.calendar.database.entity.DreamEntity;
import com.hs.calendar.utils.NoviceGuidanceUtil;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.ObjectNullUtils;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.ClickGuard;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.SilentCompletableObserver;
import com.hs.calendar.view.CustomScrollView;
import com.hs.calendar.view.DreamCategoryMainView;
import com.rj.util.log.StatisticReporter;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DreamHomeFragment extends CalendarBaseFragment  implements DreamCategoryMainView.OnMoreActionListener {

    /**
     * Set by newInstance before the fragment is attached; a fragment built any other way keeps
     * guidance off.
     */
    private boolean guidanceEnabled = false;
    /**
     * A one-element array handed to NoviceGuidanceUtil, so the shown flag can be changed through
     * the shared array. The dismiss callback sets it back to false, and isGuidanceDismissed reads
     * it.
     */
    private boolean[] guidanceShown = new boolean[]{false};
    public static DreamHomeFragment newInstance(boolean enableGuidance) {
        DreamHomeFragment fragment = new DreamHomeFragment();
        fragment.guidanceEnabled = enableGuidance;
        return fragment;
    }

    /**
     * 1 热门梦境 最多8个
     */
    private List<DreamEntity> hotDreams;
    private GridView hotGrid;

    /**
     * 2 梦境分类
     */
    private List<DreamCategoryEntity> categories;

    // 每个分类下的梦境
    private List<List<DreamEntity>>  categoryDreams;
    private GridView categoryGrid;

    private DreamAdapter hotAdapter;
    private DreamCategoryAdapter categoryAdapter;
    private ViewGroup categoryContainer;

    private CustomScrollView scrollView;
    // 显示回到顶部按钮的滚动距离阈值
    private int scrollThreshold;
    private View backToTopView;

    private void initData() {
        // Hot dreams and root categories are read on the calling thread in onCreate, unlike the
        // per-category lists, which are loaded on an io thread.
        hotDreams = DreamDbManager.getHotDreams(8);
        categories = DreamDbManager.getRootCategories();
        hotAdapter = new DreamAdapter(getContext(), hotDreams);
        categoryAdapter = new DreamCategoryAdapter(getContext(), categories);
        // The button shows once the scroll offset passes one screen height minus 120 dp. For
        // example, if dp2px gives 360 px, a 2000 px screen yields a threshold of 1640 px.
        scrollThreshold = DisplayUtils.getScreenHeight() - DisplayUtils.dp2px(getContext(),120);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_dream_home, container, false);
        hotGrid = contentView.findViewById(R.id.dream_hot_gridview);
        NoviceGuidanceUtil.showGuidance(guidanceShown, guidanceEnabled, "dream_hot", getActivity(), hotGrid, new NoviceGuidanceUtil.CallBack() {
            @Override
            public void onDismiss() {
                // Dismissing marks the guidance as no longer shown and then opens the detail of
                // the first hot dream, so the guided tap leads straight into a dream.
                if(guidanceShown!=null&&guidanceShown.length>0){
                    guidanceShown[0]=false;
                }
                StatisticReporter.reportEvent("周公解梦_新手引导蒙层_梦境类型点击");
                if(hotDreams!=null&&hotDreams.size()>0){
                    DreamEntity hotDream = hotDreams.get(0);
                    DreamDetailActivity.startFromGuide(activity,hotDream.getId());
                }
            }
        });

        categoryGrid = contentView.findViewById(R.id.dream_category_gridview);
        categoryContainer = contentView.findViewById(R.id.dream_category_main_parent_layout);

        View searchLayout = contentView.findViewById(R.id.dream_main_search_layout);
        searchLayout.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                if(activity != null)
                    activity.onResultReady("search", true, false);
            }
        }));

        scrollView = contentView.findViewById(R.id.dream_main_scroll_view);
        backToTopView = contentView.findViewById(R.id.dream_main_back_to_top_view);
        backToTopView.setVisibility(View.GONE);
        scrollView.setScrollListener(new CustomScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int scrollX, int scrollY, int oldX, int oldY) {
                // Evaluated on every scroll change; the visibility checks avoid calling
                // setVisibility when nothing changes.
                if (scrollY > scrollThreshold) {
                    if (backToTopView.getVisibility() != View.VISIBLE) {
                        backToTopView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (backToTopView.getVisibility() == View.VISIBLE) {
                        backToTopView.setVisibility(View.GONE);
                    }
                }
            }
        });

        backToTopView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                if (scrollView != null) {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            }
        }));

        hotGrid.setAdapter(hotAdapter);
        categoryGrid.setAdapter(categoryAdapter);
        hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Returns early when ClickGuard reports a fast repeat tap, so a double tap
                    // does not open two detail screens.
                    if (ClickGuard.isFastClick()) {
                        return;
                    }

                    // Items that are not a DreamEntity open nothing, but the statistic event below
                    // is still reported.
                    Object o = parent.getItemAtPosition(position);
                    if (o instanceof DreamEntity) {
                        int dreamId = ((DreamEntity) o).getId();

                        DreamDetailActivity.openWithVideoUnlock(
                                getContext(),
                                dreamId
                        );
                    }
                    StatisticReporter.reportEvent("XQLM_免费测算_周公解梦详情_点击");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                try {
                    Object o = parent.getItemAtPosition(position);
                    if (o instanceof DreamCategoryEntity) {
                        // A category tap does not navigate from here; the host activity receives
                        // the category under the key "category".
                        if(activity != null){
                            activity.onDataChanged("category", o);
                        }
                    }
                    StatisticReporter.reportEvent("XQLM_免费测算_周公解梦详情_点击");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // createView runs only while the base class has no cached view, so this load normally
        // happens once per fragment instance.
        loadCategoryDreams();

        return contentView;
    }

    /**
     * Left empty because all wiring happens in createView, which runs only once per cached view.
     */
    @Override
    protected void initView(View inflate) {

    }

    private void loadCategoryDreams() {
        if (categories == null) {
            return;
        }

        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                // Rebuilt on the io thread and read by bindCategories on the main thread after
                // onComplete. It holds one list per category, in the same order as categories.
                categoryDreams = new ArrayList<>();
                int size = 9;
                for (DreamCategoryEntity category : categories) {
                    // Direct categories get 6 sample dreams and the others get 9; size is set
                    // again on every iteration.
                    if(category.isDirectCategory()){
                        size = 6;
                    } else {
                        size = 9;
                    }
                    List<DreamEntity> subDreams = DreamDbManager.getDreamsByFirstCategory(category.getId(), size);
                    categoryDreams.add(subDreams);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SilentCompletableObserver() {
                    @Override
                    public void onComplete() {
                        bindCategories();
                    }
                });
    }


    private void bindCategories() {
        // The callback can arrive after the fragment has been detached, and in that case no views
        // are added.
        if(!isAdded()){
            return;
        }

        if(ObjectNullUtils.anyNull(getContext(), categoryContainer, categories, categoryDreams)){
            return;
        }

        // Prevents adding the views a second time, and skips binding when the two lists differ in
        // size, since the loop below pairs them by index.
        if(categoryContainer.getChildCount() > 0 || categories.size() != categoryDreams.size()){
            return;
        }

        for (int i = 0; i < categories.size(); i++) {
            final DreamCategoryEntity category = categories.get(i);
            DreamCategoryMainView categoryMainView = new DreamCategoryMainView(getContext());
            categoryMainView.bindCategory(category, categoryDreams.get(i));
            // Taps on a view's "more" action come back to this fragment through onMoreAction.
            categoryMainView.setMoreListener(this);
            categoryContainer.addView(categoryMainView);
        }
    }

    @Override
    public void onMoreAction(DreamCategoryEntity category) {
        // Same hand-off to the host as a category grid tap; a null category is ignored.
        if(activity != null){
            if(category!=null) {
                activity.onDataChanged("category", category);
            }
        }
    }

    /**
     * Returns true when the guidance was never marked as shown or has since been dismissed.
     */
    public boolean isGuidanceDismissed() {
        boolean b1 = true;
        if(guidanceShown!=null&&guidanceShown.length>0) {
            b1 = !guidanceShown[0];
        }
        return b1;
    }
}
