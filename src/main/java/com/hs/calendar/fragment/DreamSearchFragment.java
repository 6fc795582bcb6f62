package com.hs.calendar.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.hs.calendar.adapter.DreamListAdapter;
import com.hs.calendar.database.DreamDbManager;
import com.hs.calendar.database.entity.DreamEntity;

import java.util.List;

/**
 * Dream search: the dreams whose name contains the typed text, listed as they are typed.
 */
public class DreamSearchFragment extends CalendarBaseFragment {
    private static final int SEARCH_LIMIT = 50;

    private DreamListAdapter dreamAdapter;
    private EditText searchEdit;

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        searchEdit = new EditText(inflater.getContext());
        searchEdit.setSingleLine();
        layout.addView(searchEdit);
        ListView listView = new ListView(inflater.getContext());
        dreamAdapter = new DreamListAdapter(inflater.getContext(), true);
        listView.setAdapter(dreamAdapter);
        layout.addView(listView);
        return layout;
    }

    @Override
    protected void initView(View inflate) {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        searchEdit.requestFocus();
    }

    private void search(final String keyword) {
        runOnBackground(new Runnable() {
            @Override
            public void run() {
                final List<DreamEntity> dreams = TextUtils.isEmpty(keyword) ? null
                        : DreamDbManager.searchDreamsByName(keyword, SEARCH_LIMIT);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded() && TextUtils.equals(keyword, searchEdit.getText().toString().trim())) {
                            dreamAdapter.setDreams(dreams, true);
                        }
                    }
                });
            }
        });
    }
}
