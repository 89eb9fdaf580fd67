package com.cyveria.sharingcampus.home.model;

/**
 * Reply carrying one notice (app/home/module/force/notice, app/home/module/unread/notice):
 * code 1000 = success, data = the notice or null.
 */
public class RefactoringNoticeItemModel {
    private int code;
    private String msg;
    private RefactoringNoticeModel.DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RefactoringNoticeModel.DataBean getData() {
        return data;
    }
}
