/*
 * Pairs a title with a url, both Strings that stay null until set and come back unchanged.
 */
package com.cyveria.sharingcampus.home.model;

public class CatListBean {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
