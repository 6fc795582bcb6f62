/*
 * Web-view tab that takes its TabEntity from the loaded tab of type 4, which MainTabManager keeps
 * only if it has a direct URL, so the entity may be null.
 */
package com.bellerio.home.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellerio.R;
import com.bellerio.home.config.entity.TabEntity;
import com.bellerio.home.tab.MainTabManager;

public class ActivitiesTabFragment extends WebViewTabFragment {

    @Override
    protected TabEntity getTabEntity() {
        // 4: the activities tab's specificType
        return MainTabManager.findTabByType(4);
    }

    @Override
    protected View inflateContentView(LayoutInflater layoutInflater, ViewGroup parent) {
        if (layoutInflater == null) {
            return null;
        }
        return layoutInflater.inflate(R.layout.fragment_activities_tab, parent, false);
    }
}
