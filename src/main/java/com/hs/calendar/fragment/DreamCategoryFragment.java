/*
 * Shows one dream category, chosen by the category_id argument, with a header grid of its child
 * categories and a list of dreams for the selected child, plus search and back-to-top buttons.
 * onCreate loads the category and builds both adapters, and createView inflates the list with the
 * grid as its header. initView then reads the children, fills the grid, selects the current index
 * and starts a load. Each change of selection goes through selectCategory, which updates the
 * selected flags and the title, and then through loadSecondaryDreams, which queries the database
 * on an RxJava io thread and passes the result to the list adapter on the main thread.
 * selectedCategory is the shared state used to discard results of outdated loads.
 */
package com.hs.calendar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hs.calendar.R;
import com.hs.calendar.adapter.DreamListAdapter;
import com.hs.calendar.adapter.DreamCategoryAdapter2;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.database.DreamDbManager;
import com.hs.calendar.database.entity.DreamCategoryEntity;
import com.hs.calendar.database.entity.DreamEntity;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.SilentCompletableObserver;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 梦境分类
 */
public class DreamCategoryFragment extends CalendarBaseFragment {


    /**
     * Bundle key read as an int in initData; if the key is absent, getInt returns 0 and category
     * id 0 is looked up.
     */
    public static final String ARG_CATEGORY_ID = "category_id";

    // 由参数指定的分类
    private DreamCategoryEntity category;
    // 该分类下的子分类列表
    private List<DreamCategoryEntity> categories;

    // 被选中的分类
    private DreamCategoryEntity selectedCategory;
    // 被选中的分类位置
    private int selectedIndex;

    /**
     * Replaced as a whole by each load that finishes and is still current.
     */
    private List<DreamEntity> dreamEntities = new ArrayList<>();

    private View searchLayout;

    private ListView dropDownListView;
    private View backToTopView;
    private View headerGridLayout;
    private GridView secondGridView;
    private DreamListAdapter dreamAdapter;

    private TextView titleView;
    private TextView secondTitleView;
    private DreamCategoryAdapter2 categoryAdapter;

    // 显示回到顶部按钮的阈值，首次滚动时取可见条目数
    private int scrollThreshold = -1;

    private void initHeader(View header) {
        headerGridLayout = header.findViewById(R.id.dream_category_header_grid_layout);
        titleView = (TextView) header.findViewById(R.id.dream_category_title_view);
        secondGridView = (GridView) header.findViewById(R.id.dream_category_second_gridview);
        secondTitleView = (TextView) header.findViewById(R.id.dream_category_second_title_view);
        secondGridView.setAdapter(categoryAdapter);
        secondGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the child that is already selected does nothing, so the same list is not
                // queried again.
                if (position == selectedIndex) {
                    return;
                }
                // The selection must be updated first because loadSecondaryDreams reads
                // selectedCategory to decide what to query.
                selectCategory(position);
                loadSecondaryDreams();
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_dream_category, container, false);
        // 搜索
        searchLayout = contentView.findViewById(R.id.dream_category_search_layout);
        searchLayout.requestFocus();
        searchLayout.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                // Opening search is left to the host activity; nothing happens when the fragment
                // is not attached to a CalendarBaseActivity.
                if(activity != null)
                    activity.onResultReady("search", true, false);
                if (searchLayout != null) {
                    searchLayout.requestFocus();
                }
            }
        }));

        dropDownListView = (ListView) contentView.findViewById(R.id.dream_category_drop_down_list_view);
        View header = inflater.inflate(R.layout.item_dream_category_drop_down_header, null);
        initHeader(header);
        // Because the grid is a list header, ListView counts it as row 0, so firstVisibleItem in
        // onScroll includes the header row.
        dropDownListView.addHeaderView(header);
        dropDownListView.setAdapter(dreamAdapter);

        backToTopView = contentView.findViewById(R.id.dream_category_back_to_top_view);
        backToTopView.setVisibility(View.GONE);
        dropDownListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (visibleItemCount <= 1) {
                    return;
                }

                if (visibleItemCount > 0) {
                    // The first scroll callback with more than one visible row fixes the threshold
                    // to that row count; after that it is above 1 and never changes.
                    if(scrollThreshold <=1){
                        scrollThreshold = visibleItemCount;
                    }
                }
                if(scrollThreshold<=1){
                    return;
                }

                // With 5 rows visible at first, the threshold is 5 and the button appears once
                // firstVisibleItem reaches 4, roughly one screen down; scrolling back above that
                // hides it.
                if (firstVisibleItem >= scrollThreshold - 1) {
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
                if (dropDownListView != null) {
                    // Scrolls smoothly back to position 0, the header row, over 150 ms.
                    dropDownListView.smoothScrollToPositionFromTop(0, 0, 150);
                }
            }
        }));

        return contentView;
    }

    @Override
    protected void initView(View inflate) {
        // Children are read from the database again on every initView, replacing the empty list
        // created in initData.
        if (category != null) {
            // 二级分类
            categories = DreamDbManager.getChildCategories(category.getId());
        }
        // The grid is hidden when there are at most one child, since there is nothing to choose
        // between; a null list takes the visible branch.
        if (categories != null && categories.size() <= 1) {
            headerGridLayout.setVisibility(View.GONE);
        } else {
            headerGridLayout.setVisibility(View.VISIBLE);
        }
        categoryAdapter.setCategories(categories);
        // rootView is assigned before initView runs, so refresh always reaches onRefresh here.
        // That sets the title and reapplies selectedIndex, so selectedCategory points into the
        // freshly read list before the load below. On the first view this selects index 0.
        refresh();
        loadSecondaryDreams();
    }

    @Override
    protected void onRefresh() {
        titleView.setText(category != null ? category.getName(): "");
        selectCategory(selectedIndex);
    }

    private void initData() {
        if(getArguments() != null){
            int categoryId = getArguments().getInt(ARG_CATEGORY_ID);
            category = DreamDbManager.getCategoryById(categoryId);
        }

        categories = new ArrayList<>();
        categoryAdapter = new DreamCategoryAdapter2(getContext(), categories);
        dreamAdapter = new DreamListAdapter(getContext(), false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void loadSecondaryDreams() {
        if (selectedCategory == null) {
            return;
        }
        // Captured so the callback can tell whether another category was selected while the query
        // was running.
        final DreamCategoryEntity loadingCategory = selectedCategory;
        final AtomicReference<List<DreamEntity>> loaded = new AtomicReference<>();

        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                List<DreamEntity> entities;
                // Wiki categories get two sections. Each section is preceded by a marker entity
                // with id -1 that carries the section name, and a null or empty section adds
                // neither a marker nor rows. For example, 3 hot dreams and none of the other kind
                // give a 4-item list.
                if (loadingCategory.isDreamWiKi()) {
                    List<DreamEntity> hotDreams = DreamDbManager.getDreamsBySecondCategory(loadingCategory.getId(), true);
                    List<DreamEntity> gallDreams = DreamDbManager.getDreamsBySecondCategory(loadingCategory.getId(), false);
                    entities = new ArrayList<>();
                    if(hotDreams != null && hotDreams.size() > 0){
                        DreamEntity hot = new DreamEntity();
                        hot.setId(-1);
                        hot.setName("热门百科");
                        entities.add(hot);
                        entities.addAll(hotDreams);
                    }
                    if(gallDreams != null && gallDreams.size() > 0){
                        DreamEntity gall = new DreamEntity();
                        gall.setId(-1);
                        gall.setName("百科大全");
                        entities.add(gall);
                        entities.addAll(gallDreams);
                    }
                } else {
                    entities = DreamDbManager.getDreamsBySecondCategoryIdOnly(loadingCategory.getId());
                }
                // A Completable emits no value, so the list travels from the io thread to the
                // main-thread callback through this reference.
                loaded.set(entities);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SilentCompletableObserver(){
            @Override
            public void onComplete() {
                // Results are dropped when the fragment is detached or when selectedCategory has
                // changed. The comparison is by reference, so a load started before initView
                // re-read the children is discarded as well, and a slow earlier query cannot
                // overwrite the current list.
                if(!isAdded() || loadingCategory != selectedCategory){
                    return;
                }
                dreamEntities = loaded.get();
                if(dreamAdapter != null)
                    dreamAdapter.setDreams(dreamEntities, loadingCategory.isDreamWiKi());
            }
        });
    }

    private void selectCategory(int index) {
        // A null list or an index out of range leaves the previous selection in place, but the
        // second title is still set from it.
        if (categories != null && index >= 0 && index < categories.size()) {
            for(int i = 0; i < categories.size(); i++){
                // Exactly one child is flagged as selected, so the grid adapter can highlight it.
                categories.get(i).setSelect(i == index);
            }

            selectedIndex = index;
            selectedCategory = categories.get(selectedIndex);
            categoryAdapter.notifyDataSetChanged();
        }

        secondTitleView.setText(selectedCategory != null ? selectedCategory.getName() : "");
    }

}
