/*
 * Handles the share-activation outcome for HomeActivity. A reported entity is shown in a
 * ShareActivatedDialog, and dismissing that dialog calls activity.showNotiPermGuide(false, null).
 * A skip makes the same call at once, so both paths end in that call.
 */
package com.bellerio.home;

import com.bellerio.http.entity.ShareActivatedEntity;
import com.bellerio.share.ShareActivateCallback;
import com.bellerio.share.ShareActivatedDialog;

class HomeShareCallback implements ShareActivateCallback {

    final HomeActivity activity;

    HomeShareCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReported(ShareActivatedEntity entity) {
        ShareActivatedDialog dialog = new ShareActivatedDialog(activity, entity);
        dialog.setOnDismissListener(dialogInterface -> activity.showNotiPermGuide(false, null));
        dialog.show();
    }

    @Override
    public void onSkip() {
        activity.showNotiPermGuide(false, null);
    }
}
