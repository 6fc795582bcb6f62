// Stand-in for ShareSDK's cn.sharesdk.framework.Platform: no client is installed.
package cn.sharesdk.framework;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;

    public abstract String getName();

    /**
     * Always false, unlike ShareSDK, which checks that the platform's client app is installed.
     */
    public boolean isClientValid() {
        return false;
    }

    public static class ShareParams {
        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
        }

        public void setText(String text) {
        }
    }
}
