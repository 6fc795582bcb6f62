package com.bellerio.home.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.hs.calendar.home.config.entity.TabEntity;
import com.hs.calendar.home.policy.MainTabManager;
import com.hs.calendar.home.ui.fragment.BaseTabFragment;

/**
 * Home tab 13: the web page the tab config gives as the custom tab's directUrl.
 */
public class CustomTabFragment extends BaseTabFragment {

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    protected void initView(View rootView) {
        TabEntity tabEntity = MainTabManager.findTabByType(13);
        if (tabEntity != null && tabEntity.getDirectUrl() != null) {
            ((WebView) rootView).loadUrl(tabEntity.getDirectUrl());
        }
    }
}
