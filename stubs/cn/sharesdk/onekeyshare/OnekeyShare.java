// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare: sharing to a chosen platform fails (no client installed).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private String platform;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final Platform p = ShareSDK.getPlatform(platform);
        final PlatformActionListener l = callback;
        // Nothing happens here without a platform or a callback, where ShareSDK's OnekeyShare
        // shows its share menu when no platform is set.
        if (p == null || l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always reports an error on the main looper instead of sharing through the
                // platform's client.
                l.onError(p, 9, new Throwable("client not installed"));
            }
        });
    }

    public void setSilent(boolean silent) {
    }

    public void setTheme(OnekeyShareTheme theme) {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setUrl(String url) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setVenueName(String venueName) {
    }

    public void setVenueDescription(String venueDescription) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    }
}
