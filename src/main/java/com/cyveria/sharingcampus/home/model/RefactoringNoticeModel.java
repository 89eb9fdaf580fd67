package com.cyveria.sharingcampus.home.model;

import com.cyveria.sharingcampus.home.newmodel.Message;

import java.util.List;

/**
 * Reply of the notice list (app/home/module/notice): code 1000 = success, data = the notices.
 */
public class RefactoringNoticeModel {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One notice; noticeType "1" marks a forced notice, content is its HTML. */
    public static class DataBean extends Message {
        private long id;
        private String noticeCode;
        private String noticeTitle;
        private String noticeType;
        private String noticeImgs;
        private String content;
        private String updateAt;
        private boolean whetherClicked;

        public long getId() {
            return id;
        }

        public String getNoticeCode() {
            return noticeCode;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getNoticeType() {
            return noticeType;
        }

        public String getNoticeImgs() {
            return noticeImgs;
        }

        public String getContent() {
            return content;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public boolean isWhetherClicked() {
            return whetherClicked;
        }

        public void setWhetherClicked(boolean whetherClicked) {
            this.whetherClicked = whetherClicked;
        }
    }
}
