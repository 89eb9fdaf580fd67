package com.cyveria.sharingcampus.common.model;

import java.util.List;

/**
 * Mall ad texts (MainFragment.loadAdMallData): code 0 = valid; data holds one list of texts per
 * gender, from which AdHelper.copyAdContent picks one.
 */
public class AdMallModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ContentBean> male;
        private List<ContentBean> female;

        public List<ContentBean> getMale() {
            return male;
        }

        public List<ContentBean> getFemale() {
            return female;
        }
    }

    public static class ContentBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
