package com.quavinex.pluginsdk.plugin.delegate;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Host-side frame of the news plugin's page. The news plugin is not part of this build, so the
 * frame stays empty and passes every key on.
 */
public class ContainerFragment extends Fragment {

    private String channel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void scrollToChannel(String channel) {
        this.channel = channel;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void showReadGuideView() {
    }
}
