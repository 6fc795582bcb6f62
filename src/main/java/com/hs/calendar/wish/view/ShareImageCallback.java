/*
 * Receives the boolean result of preparing a share image. If the fragment still has a context, it
 * opens the share screen with the file's absolute path on true and shows a failure toast on false.
 */
package com.hs.calendar.wish.view;

import com.hs.calendar.R;
import com.hs.calendar.activity.ShareActivity;
import com.hs.calendar.database.EmptySingleObserver;

import java.io.File;

class ShareImageCallback extends EmptySingleObserver<Boolean> {
    final WishMainPageFragment fragment;
    final File file;

    ShareImageCallback(WishMainPageFragment wishMainPageFragment,
                       File share) {
        this.fragment = wishMainPageFragment;
        this.file = share;
    }

    @Override
    public void onSuccess(Boolean init) {
        // With no context the result is dropped and nothing is started or shown.
        if (fragment.getContext() != null) {
            if (init) {
                ShareActivity.Companion.start(fragment.getContext(), null, Boolean.FALSE,
                        file.getAbsolutePath());
            } else {
                IncenseToast.Companion.showStringRes(R.string.share_init_fail);
            }
        }
    }
}
