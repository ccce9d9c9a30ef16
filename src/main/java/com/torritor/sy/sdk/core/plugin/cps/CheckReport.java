package com.torritor.sy.sdk.core.plugin.cps;

/**
 * 渠道上报前的检查
 */
public class CheckReport {

    public enum ReportType {
        PAY("pay");

        private final String value;

        ReportType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
