package com.bellerio.share;

import com.bellerio.http.entity.ShareActivatedEntity;

public interface ShareActivateCallback {
    void onReported(ShareActivatedEntity entity);

    void onSkip();
}
