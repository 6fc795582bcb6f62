/*
 * Searches dreams by name as the user types, showing matches, a no-result view or, for empty text,
 * history tags. Each non-empty keyword is queried in a runnable given to runOnBackground and the
 * result handed back through post. It is shown only while the fragment is added and the box still
 * holds that keyword, so a late reply to an older keyword is dropped. Tag positions index the
 * history list that showHistory builds alongside the tags.
 */
package com.hs.calendar.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hs.calendar.activity.DreamDetailActivity;
import com.hs.calendar.activity.DreamMainActivity;
import com.hs.calendar.adapter.DreamListAdapter;
import com.hs.calendar.bean.CustomTag;
import com.hs.calendar.data.DreamHistory;
import com.hs.calendar.database.DreamDbManager;
import com.hs.calendar.database.entity.DreamEntity;
import com.hs.calendar.databinding.FragmentDreamSearchBinding;
import com.hs.calendar.utils.LimitClickWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Dream search: the dreams whose name contains the typed text, listed as they are typed; with
 * empty text, the dreams opened from earlier searches.
 */
public class DreamSearchFragment extends CalendarBaseFragment {
    private static final int SEARCH_LIMIT = 50;

    private FragmentDreamSearchBinding binding;
    private DreamListAdapter dreamAdapter;
    /**
     * Replaced by a new list on each showHistory call.
     */
    private List<DreamEntity> history = new ArrayList<>();

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDreamSearchBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void initView(View inflate) {
        dreamAdapter = new DreamListAdapter(inflate.getContext(), true);
        dreamAdapter.recordHistory = true;
        binding.dreamHomeSearchResultList.setAdapter(dreamAdapter);
        binding.dreamSearchEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text of only spaces counts as empty and shows the history.
                search(s.toString().trim());
            }
        });
        binding.dreamEditClearView.setOnClickListener(new LimitClickWrapper(v -> binding.dreamSearchEditView.setText("")));
        binding.dreamSearchCancelView.setOnClickListener(new LimitClickWrapper(v -> ((DreamMainActivity) activity).popFragment()));
        binding.dreamHomeSearchHistoryDelete.setOnClickListener(new LimitClickWrapper(v -> {
            DreamHistory.clearHistory(v.getContext());
            // showHistory then rereads the history and hides its section once no tags are left.
            DreamHistory.saveHistory(v.getContext());
            showHistory();
        }));
        binding.dreamHomeSearchHistoryTagview.setOnTagClickListener((tag, position) ->
                DreamDetailActivity.openWithVideoUnlock(getActivity(), history.get(position).getId()));
        binding.dreamSearchEditView.requestFocus();
        // Starts from empty text, which shows the history and hides both result views.
        search("");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && binding != null) {
            // Rerunning the current text on return refreshes results or history that changed while
            // hidden.
            search(binding.dreamSearchEditView.getText().toString().trim());
        }
    }

    private void showHistory() {
        // Copied into a new list, so the tag positions keep matching it until showHistory runs
        // again.
        history = new ArrayList<>(DreamHistory.getHistory(getContext()));
        List<CustomTag> tags = new ArrayList<>();
        for (DreamEntity dream : history) {
            tags.add(new CustomTag(dream.getName()));
        }
        binding.dreamHomeSearchHistoryTagview.setTags(tags);
        binding.dreamHomeSearchHistoryLayout.setVisibility(tags.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void search(final String keyword) {
        binding.dreamEditClearView.setVisibility(keyword.isEmpty() ? View.GONE : View.VISIBLE);
        if (keyword.isEmpty()) {
            showHistory();
            dreamAdapter.setDreams(null, true);
            binding.dreamHomeSearchResultList.setVisibility(View.GONE);
            binding.dreamHomeSearchNoResultLayout.setVisibility(View.GONE);
            return;
        }
        binding.dreamHomeSearchHistoryLayout.setVisibility(View.GONE);
        runOnBackground(new Runnable() {
            @Override
            public void run() {
                final List<DreamEntity> dreams = DreamDbManager.searchDreamsByName(keyword, SEARCH_LIMIT);
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops a reply after detach or for stale text: typing wa then wat quickly
                        // shows only wat results, even if the wa query finishes last.
                        if (isAdded() && TextUtils.equals(keyword, binding.dreamSearchEditView.getText().toString().trim())) {
                            // A null result counts as no match and shows the no-result view.
                            boolean found = dreams != null && !dreams.isEmpty();
                            dreamAdapter.setDreams(dreams, true);
                            binding.dreamHomeSearchResultList.setVisibility(found ? View.VISIBLE : View.GONE);
                            binding.dreamHomeSearchNoResultLayout.setVisibility(found ? View.GONE : View.VISIBLE);
                        }
                    }
                });
            }
        });
    }
}
