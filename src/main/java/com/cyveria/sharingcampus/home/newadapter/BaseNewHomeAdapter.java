package com.cyveria.sharingcampus.home.newadapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.cyveria.sharingcampus.common.utils.ItemCloseListener;
import com.cyveria.sharingcampus.home.newadapter.provider.ADItemProvider;
import com.cyveria.sharingcampus.home.newadapter.provider.ADTencentItemProvider;
import com.cyveria.sharingcampus.home.newadapter.provider.AdRsProvider3;
import com.cyveria.sharingcampus.home.newadapter.provider.AnnouncementItemProvider;
import com.cyveria.sharingcampus.home.newadapter.provider.InfoRmation3TuItemProvider;
import com.cyveria.sharingcampus.home.newadapter.provider.InfoRmationItemProvider;
import com.cyveria.sharingcampus.home.newadapter.provider.PrefectureItemProvider;
import com.cyveria.sharingcampus.home.newadapter.provider.ServiceItemProvider;
import com.cyveria.sharingcampus.home.newadapter.provider.TitleItemProvider;
import com.cyveria.sharingcampus.home.newadapter.provider.AdWebItemProvider;
import com.cyveria.sharingcampus.home.newadapter.provider.BannerItemProvider2;
import com.cyveria.sharingcampus.home.newadapter.provider.GridProvider;
import com.cyveria.sharingcampus.home.newadapter.provider.ShowcaseProvider;
import com.cyveria.sharingcampus.home.newmodel.Message;

import java.util.List;

/**
 * Home feed adapter that picks a row layout from each Message's baseType string. Each provider
 * created in registerItemProvider() reports its own type number through viewType().
 */
public class BaseNewHomeAdapter extends MultipleItemRvAdapter<Message, BaseViewHolder> {

    public ItemCloseListener callback;
    public BaseNewHomeAdapter(@Nullable List<Message> data, ItemCloseListener  callback) {
        super(data);
        // Assigned ahead of finishInitialize(). registerItemProvider() passes this field to AdRsProvider3 and ADTencentItemProvider,
        // and a provider created before this assignment would keep null.
        this.callback = callback;

        finishInitialize();
    }


    /**
     * Creates one provider per row kind. The two ad providers receive callback, and
     * ADTencentItemProvider uses it for its close button.
     */
    @Override
    public void registerItemProvider() {
        //广告栏
        mProviderDelegate.registerProvider(new BannerItemProvider2());
        //服务 出卖或者求购
        mProviderDelegate.registerProvider(new ServiceItemProvider());

        //公告
        mProviderDelegate.registerProvider(new AnnouncementItemProvider());
        // 广告
        mProviderDelegate.registerProvider(new ADItemProvider());
        //固定在首页里面 商家推荐
        mProviderDelegate.registerProvider(new ShowcaseProvider());
        //标题
        mProviderDelegate.registerProvider(new TitleItemProvider());
        //固定在首页里面 专区
        mProviderDelegate.registerProvider(new PrefectureItemProvider());
        // 资讯
        mProviderDelegate.registerProvider(new InfoRmationItemProvider());


        mProviderDelegate.registerProvider(new InfoRmation3TuItemProvider());
        //楼层管理
        mProviderDelegate.registerProvider(new GridProvider());
        //RS 广告

        mProviderDelegate.registerProvider(new AdRsProvider3(callback));

        //腾讯自带的广告
        mProviderDelegate.registerProvider(new ADTencentItemProvider(callback));

        mProviderDelegate.registerProvider(new AdWebItemProvider());
    }


    /**
     * These are the numbers getViewType() returns and the providers report from viewType(), so changing a value
     * here changes which provider a baseType reaches. 0 is never used as a type and stands for an
     * unknown baseType.
     */
    public static final int TYPE_SLIDESHOW = 1;
    public static final int TYPE_SERVICE = 2;
    public static final int TYPE_SERVICE2 = 22;
    public static final int TYPE_ANNOUNCEMENT = 3;
    public static final int TYPE_SHOWCASE = 4;
    public static final int TYPE_AD = 5;
    public static final int TYPE_PREFECTURE = 6;
    public static final int TYPE_INFORMATION = 7;
    public static final int TYPE_TITLE = 8;
    public static final int TYPE_THREE = 9;
    public static final int TYPE_RSAD = 10;
    public static final int TYPE_TENCENTAD = 11;
    public static final int TYPE_BDAD = 12;


    //决定数据类型，0 表示 type 值非法
    @Override
    public int getViewType(Message bean) {
        // Stays 0 when baseType matches none of the strings below. The match is exact and
        // case-sensitive, so "ad" gives 0. A null baseType also gives 0, because the literal is
        // the receiver of equals.
        int itemViewType = 0;
        if("SLIDESHOW".equals(bean.getBaseType())){
            itemViewType = TYPE_SLIDESHOW;
        }else if("SERVICE".equals(bean.getBaseType())){
            itemViewType = TYPE_SERVICE;
        }else if("ANNOUNCEMENT".equals(bean.getBaseType())){
            itemViewType = TYPE_ANNOUNCEMENT;
        }else if("SHOWCASE".equals(bean.getBaseType())){
            itemViewType = TYPE_SHOWCASE;
        }else if("AD".equals(bean.getBaseType())){
            itemViewType = TYPE_AD;
        }else if("PREFECTURE".equals(bean.getBaseType())){
            itemViewType = TYPE_PREFECTURE;
        }else if("INFORMATION".equals(bean.getBaseType())){
            itemViewType = TYPE_INFORMATION;
        }else if("TITLE".equals(bean.getBaseType())){
            itemViewType = TYPE_TITLE;
        }else if("THREE".equals(bean.getBaseType())){
            itemViewType = TYPE_THREE;
        }else if("SERVICE2".equals(bean.getBaseType())){
            itemViewType = TYPE_SERVICE2;
        }else if("RSAD".equals(bean.getBaseType())){
            itemViewType = TYPE_RSAD;
        }else if("TENCENTAD".equals(bean.getBaseType())){
            itemViewType = TYPE_TENCENTAD;
        }else if("BDAD".equals(bean.getBaseType())){
            itemViewType = TYPE_BDAD;
        }

        return itemViewType;
    }
}
