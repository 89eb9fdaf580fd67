package com.cyveria.sharingcampus.home.model;

/**
 * Reply to the notice dialog's request: code 1000 with the notice in data. type is "DEFAULT"
 * (HTML in content), "H5" or "EXTERNAL" (a page at url).
 */
public class NoticeDialogBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String time;
        private String type;
        private String content;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
