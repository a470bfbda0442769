// Stand-in for the Baidu content SDK's request parameters (com.baidu.mobads.sdk.api.CPUWebAdRequestParam).
package com.baidu.mobads.sdk.api;

public class CPUWebAdRequestParam {
    public final CpuLpFontSize fontSize;
    public final boolean darkMode;
    public final String customUserId;
    public final String city;

    CPUWebAdRequestParam(Builder b) {
        fontSize = b.fontSize;
        darkMode = b.darkMode;
        customUserId = b.customUserId;
        city = b.city;
    }

    public static class Builder {
        private CpuLpFontSize fontSize = CpuLpFontSize.REGULAR;
        private boolean darkMode;
        private String customUserId;
        private String city;

        public Builder setLpFontSize(CpuLpFontSize size) { fontSize = size; return this; }
        public Builder setLpDarkMode(boolean dark) { darkMode = dark; return this; }
        public Builder setCustomUserId(String id) { customUserId = id; return this; }
        public Builder setCityIfLocalChannel(String c) { city = c; return this; }
        public CPUWebAdRequestParam build() { return new CPUWebAdRequestParam(this); }
    }
}
