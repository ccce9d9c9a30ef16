/*
 * Carries a count in nums and a list of DataBean entries, each with Title, URL, tdate, read and
 * notice_id. Nothing ties nums to the list, so it need not equal data.size().
 */
package com.welnorex.sdk.net.model;

import java.util.List;

public class NoticeBean extends BaseData {

    private int nums;
    private List<DataBean> data;

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String Title;
        private String URL;
        private String tdate;
        private int read;
        private String notice_id;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            // The field is spelled Title, so the lowercase parameter does not shadow it and no
            // this. is needed.
            Title = title;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            // Here the parameter has the field's name, so this. is required; without it the
            // parameter would be assigned to itself.
            this.URL = URL;
        }

        public String getTdate() {
            return tdate;
        }

        public void setTdate(String tdate) {
            this.tdate = tdate;
        }

        public int getRead() {
            return read;
        }

        public void setRead(int read) {
            this.read = read;
        }

        public String getNotice_id() {
            return notice_id;
        }

        public void setNotice_id(String notice_id) {
            this.notice_id = notice_id;
        }
    }
}
