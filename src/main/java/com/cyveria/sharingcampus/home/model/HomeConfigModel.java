/*
 * Wraps one home-page row for a multi-type RecyclerView adapter from
 * BaseRecyclerViewAdapterHelper. The layoutType given to the constructor comes back from
 * getItemType, which such an adapter uses to choose the row layout. The row's content sits in an
 * optional PageTempModel and PageTempInnerModel.
 */
package com.cyveria.sharingcampus.home.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * @project SharingCampus
 * <p>
 * 首页 model
 */
public class HomeConfigModel implements MultiItemEntity {

    /**
     * 首页一排一块类型
     */
    public static final int TYPE_ONE = 0;

    /**
     * 首页一排二块类型
     */
    public static final int TYPE_TWO = 1;

    /**
     * 首页一排三块类型
     */
    public static final int TYPE_THREE = 2;

    /**
     * 首页一排四块类型 1
     */
    public static final int TYPE_FOUR_1 = 3;

    /**
     * 首页一排四块类型 2
     */
    public static final int TYPE_FOUR_2 = 4;

    /**
     * 首页一排五块类型
     */
    public static final int TYPE_FIVE = 5;

    /**
     * 首页一排六块类型
     */
    public static final int TYPE_SIX = 6;

    /**
     * 首页 Banner 样式
     */
    public static final int TYPE_BANNER = 7;

    /**
     * 首页 头部样式
     */
    public static final int TYPE_HEAD = 8;

    /**
     * 类型
     */
    private int layoutType;

    /**
     * Both content models start null, so a row built only with the constructor carries neither
     * until a setter runs.
     */
    private PageTempModel pageTempModel;
    private PageTempInnerModel pageTempInnerModel;

    /**
     * The layout type is fixed here and has no setter. Nothing checks that it is one of the TYPE_
     * values 0 through 8.
     */
    public HomeConfigModel(int layoutType) {
        this.layoutType = layoutType;
    }

    public PageTempInnerModel getPageTempInnerModel() {
        return pageTempInnerModel;
    }

    public PageTempModel getPageTempModel() {
        return pageTempModel;
    }

    public void setPageTempInnerModel(PageTempInnerModel pageTempInnerModel) {
        this.pageTempInnerModel = pageTempInnerModel;
    }

    public void setPageTempModel(PageTempModel pageTempModel) {
        this.pageTempModel = pageTempModel;
    }

    @Override
    public int getItemType() {
        return this.layoutType;
    }
}
