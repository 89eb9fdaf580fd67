/* Stand-in for the Pangle/CSJ ad SDK com.bytedance.sdk.openadsdk (not served by any registry): only the members this app calls. */
package com.bytedance.sdk.openadsdk;

/** What an ad request asks for; the stand-in uses the express view size for its placeholder. */
public class AdSlot {
    final String codeId;
    final int adCount;
    final float expressViewWidth;
    final float expressViewHeight;

    private AdSlot(Builder b) {
        codeId = b.codeId;
        adCount = b.adCount;
        expressViewWidth = b.expressViewWidth;
        expressViewHeight = b.expressViewHeight;
    }

    public static class Builder {
        private String codeId;
        private boolean supportDeepLink;
        private int adCount = 1;
        private float expressViewWidth;
        private float expressViewHeight;
        private int imageWidth;
        private int imageHeight;
        private int orientation;
        private String userID;
        private String mediaExtra;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        /** Express view size in dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressViewWidth = width;
            this.expressViewHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
