/*
 * Wraps a single nested DataBean under the data property of a BaseData response. DataBean keeps
 * six raw strings, including url and url_type, and parses none of them, so any typed meaning is
 * left to callers.
 */
package com.welnorex.sdk.net.model;

public class GetGameCssBean extends BaseData {

    /**
     * Null until setData runs, so callers reading DataBean fields must check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so instances exist without an enclosing GetGameCssBean and can be built on their
     * own.
     */
    public static class DataBean {
        private String cssType;
        private String kft;
        private String kfq;
        private String url;
        private String qun;
        private String url_type;

        public String getCssType() {
            return cssType;
        }

        public void setCssType(String cssType) {
            this.cssType = cssType;
        }

        public String getKft() {
            return kft;
        }

        public void setKft(String kft) {
            this.kft = kft;
        }

        public String getKfq() {
            return kfq;
        }

        public void setKfq(String kfq) {
            this.kfq = kfq;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getQun() {
            return qun;
        }

        public void setQun(String qun) {
            this.qun = qun;
        }

        public String getUrl_type() {
            return url_type;
        }

        public void setUrl_type(String url_type) {
            this.url_type = url_type;
        }
    }
}
