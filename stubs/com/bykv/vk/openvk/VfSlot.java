// Stand-in for the Pangle ad SDK (com.bykv.vk.openvk): one ad request's parameters.
package com.bykv.vk.openvk;

public class VfSlot {
    String codeId;
    int adCount = 1;
    int imageWidth;
    int imageHeight;
    float expressWidth;
    float expressHeight;
    int orientation = 1;
    boolean supportDeepLink;

    public static class Builder {
        private final VfSlot slot = new VfSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            slot.supportDeepLink = support;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidth = widthDp;
            slot.expressHeight = heightDp;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public VfSlot build() {
            return slot;
        }
    }
}
