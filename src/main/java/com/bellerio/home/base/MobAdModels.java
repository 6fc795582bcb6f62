package com.bellerio.home.base;

/**
 * List items of the feed ad slots: MobAdInfo names the slot, MobAdMarker marks the list's end.
 */
public final class MobAdModels {

    public static class MobAdInfo {
        private String adId;
        private String adName;
        private int backgroundRes;

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public void setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
        }
    }

    public static class MobAdMarker {
    }
}
