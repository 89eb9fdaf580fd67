/*
 * Renders a configurable page template. initData reads a WebModel from the intent extras under
 * PAGE_TEMP_MODEL_KEY, uses its title for the toolbar and passes its url to loadPageTemp as the
 * template code. loadPageTemp posts the request and turns the returned PageTempModel list into
 * item-typed HomeConfigModel rows with toHomeConfigModels, for MultiDelegateAdapter.
 * HomeConfigModel events delivered to homeMultiDelegateOnClick choose link fields by item type.
 * openPageByType then opens a WebActivity or another PageTempActivity, so templates can lead to
 * further templates.
 */
package com.cyveria.sharingcampus.home.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.common.widget.FeedRootRecyclerView;
import com.cyveria.sharingcampus.home.adapter.MultiDelegateAdapter;
import com.cyveria.sharingcampus.home.model.HomeConfigModel;
import com.cyveria.sharingcampus.home.model.PageTempInnerModel;
import com.cyveria.sharingcampus.home.model.PageTempModel;
import com.cyveria.sharingcampus.home.model.SyncDataModel;
import com.cyveria.sharingcampus.home.model.WebModel;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import app.network.JsonCallback;

import app.session.AppSessionUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import http.HttpRequests;

/**
 * 页面模板
 **/
public class PageTempActivity extends BaseActivity {
    /**
     * Filled in by PageTempActivity_ViewBinding.
     */
    @BindView(R.id.recyclerView)
    public FeedRootRecyclerView mRecyclerView;
    /**
     * Created with no data in initData and filled by setNewData when the template response
     * arrives.
     */
    public MultiDelegateAdapter adapter;

    /**
     * The same key is read in initData and written by openPageByType, so a nested template screen
     * receives its WebModel in the same way.
     */
    public static final String PAGE_TEMP_MODEL_KEY = "page_temp_model";

    @Override
    public int getLayoutId() {
        return R.layout.pagetemp_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // The adapter is attached before the request starts, so the asynchronous result only
            // needs to replace its data.
            adapter = new MultiDelegateAdapter(null);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            mRecyclerView.setAdapter(adapter);
            String title = null;
            // 页面模板加载
            WebModel pageTempModel = getIntent().getExtras().getParcelable(PAGE_TEMP_MODEL_KEY);
            if (pageTempModel != null) {
                title = pageTempModel.getTitle();
                // The WebModel's url holds the template code here, not a web address.
                if (pageTempModel.getUrl() != null) {
                    loadPageTemp(pageTempModel.getUrl());
                }
            }
            // This runs after the request is only started, so the toolbar is set up before the
            // response arrives. Its title is null when no model was passed.
            initToolbar(true, true, title, null, 0, 0);
        } catch (Exception ex) {

        }
    }

    public final void loadPageTemp(String tempCode) {
        try {
            SyncDataModel paramModel = new SyncDataModel();
            paramModel.setTempCode(tempCode);
            // The campus id comes from the same shared preferences store that holds the user's
            // other stored values.
            paramModel.setCampusId(SPUtils.getInstance().getString("user_campus_id"));
            HttpParams httpParams = AppSessionUtils.buildParamsWithSid(AppSessionUtils.mtMob00112Code,
                    paramModel);
            PostRequest<BaseModel<List<PageTempModel>>> pageTempPostRequest = HttpRequests.<BaseModel<List<PageTempModel>>>post(
                    AppSessionUtils.getEntranceUrl()).
                    params(httpParams);
            pageTempPostRequest.execute(new JsonCallback<BaseModel<List<PageTempModel>>>(activity) {
                @Override
                public void onResult(BaseModel<List<PageTempModel>> data) {
                    // The entire list is replaced with the converted rows.
                    adapter.setNewData(toHomeConfigModels(data.data));
                    // showContent is posted with a 1000 ms delay through the RecyclerView's
                    // handler, so the status layout switches to the content about a second after
                    // the rows are set.
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            statusLayoutManager.showContent();
                        }
                    }, 1000);
                }
            });
        } catch (Exception ex) {

        }
    }


    /**
     * Maps each template to one or more adapter rows, keyed by the HomeConfigModel item type:
     * ONE→7, TWO→0, FOUR→2, THREE→8 then 1, SIX→8 then 5, FIVE→8 then 3 or 4 per inner item,
     * SEVEN→8 then 6 per inner item. For example, [THREE, FIVE with inner viewStyles "0" and "1"]
     * yields types 8, 1, 8, 3, 4. Unknown codes add nothing. A null input list throws at size()
     * and returns the empty list, and any other exception returns the rows built so far.
     */
    public final List<HomeConfigModel> toHomeConfigModels(List<PageTempModel> pageTempModels) {
        List<HomeConfigModel> homeModels = null;
        try {
            homeModels = new ArrayList<HomeConfigModel>();
            for (int i = 0; i < pageTempModels.size(); i++) {
                if (pageTempModels.get(i) == null) {
                    continue;
                }
                // Each inner item takes the outer title as its innerTitle before the type check,
                // so this happens even for templates skipped below. Click handling later uses it
                // as the page title.
                if (pageTempModels.get(i).getDatalist() != null) {
                    for (int j = 0; j < pageTempModels.get(i).getDatalist().size(); j++) {
                        pageTempModels.get(i).getDatalist().get(j).setInnerTitle(pageTempModels.get(i).getTitle());
                    }
                }

                if (StringUtils.isEmpty(pageTempModels.get(i).getStypeCode())) {
                    continue;
                }
                switch (pageTempModels.get(i).getStypeCode()) {
                    case "TEMPLATE_ONE":
                        HomeConfigModel mdtoneOne = new HomeConfigModel(7);
                        mdtoneOne.setPageTempModel(pageTempModels.get(i));
                        homeModels.add(mdtoneOne);
                        break;
                    case "TEMPLATE_TWO":
                        HomeConfigModel mdtwoOne = new HomeConfigModel(0);
                        mdtwoOne.setPageTempModel(pageTempModels.get(i));
                        homeModels.add(mdtwoOne);
                        break;
                    case "TEMPLATE_THREE":
                        HomeConfigModel mdthreeOne = new HomeConfigModel(8);
                        mdthreeOne.setPageTempModel(pageTempModels.get(i));
                        homeModels.add(mdthreeOne);
                        HomeConfigModel mdthreeTwo = new HomeConfigModel(1);
                        mdthreeTwo.setPageTempModel(pageTempModels.get(i));
                        homeModels.add(mdthreeTwo);
                        break;
                    case "TEMPLATE_FOUR":
                        HomeConfigModel mdfourOne = new HomeConfigModel(2);
                        mdfourOne.setPageTempModel(pageTempModels.get(i));
                        homeModels.add(mdfourOne);
                        break;
                    case "TEMPLATE_FIVE":
                        HomeConfigModel mdfiveOne = new HomeConfigModel(8);
                        mdfiveOne.setPageTempModel(pageTempModels.get(i));
                        homeModels.add(mdfiveOne);
                        if (pageTempModels.get(i).getDatalist() != null) {
                            for (int j = 0; j < pageTempModels.get(i).getDatalist().size(); j++) {
                                // Only viewStyle "0" gives type 3. Any other value, null included,
                                // gives type 4.
                                if ("0".equals(pageTempModels.get(i).getDatalist().get(j).getViewStyle())) {
                                    HomeConfigModel mdfiveTwolist = new HomeConfigModel(3);
                                    mdfiveTwolist.setPageTempInnerModel(pageTempModels.get(i).getDatalist().get(j));
                                    homeModels.add(mdfiveTwolist);
                                } else {
                                    HomeConfigModel mdfiveThreelist = new HomeConfigModel(4);
                                    mdfiveThreelist.setPageTempInnerModel(pageTempModels.get(i).getDatalist().get(j));
                                    homeModels.add(mdfiveThreelist);
                                }
                            }
                        }
                        break;
                    case "TEMPLATE_SIX":
                        HomeConfigModel mdSixOne = new HomeConfigModel(8);
                        mdSixOne.setPageTempModel(pageTempModels.get(i));
                        homeModels.add(mdSixOne);
                        HomeConfigModel mdSixTwoist = new HomeConfigModel(5);
                        mdSixTwoist.setPageTempModel(pageTempModels.get(i));
                        homeModels.add(mdSixTwoist);
                        break;
                    case "TEMPLATE_SEVEN":
                        HomeConfigModel mdSevenOne = new HomeConfigModel(8);
                        mdSevenOne.setPageTempModel(pageTempModels.get(i));
                        homeModels.add(mdSevenOne);
                        if (pageTempModels.get(i).getDatalist() != null) {
                            for (int j = 0; j < pageTempModels.get(i).getDatalist().size(); j++) {
                                HomeConfigModel mdfiveTwolist = new HomeConfigModel(6);
                                mdfiveTwolist.setPageTempInnerModel(pageTempModels.get(i).getDatalist().get(j));
                                homeModels.add(mdfiveTwolist);
                            }
                        }
                        break;
                }
            }
        } catch (Exception ex) {

        }
        return homeModels;
    }

    @Subscribe
    public void homeMultiDelegateOnClick(HomeConfigModel model) {
        if (model != null) {
            try {
                // Type 0 opens with the outer model's name as title. Types 1 and 3–7 use the inner
                // model and its innerTitle, and act only if an inner model is set. Types 2 and 8
                // use the outer model's title. Any other type does nothing.
                switch (model.getItemType()) {
                    case 0:
                        if (model.getPageTempModel() != null) {
                            openPageByType(model.getPageTempModel().getLinktype(),
                                    model.getPageTempModel().getLinkval(), model.getPageTempModel().getName());
                        }
                        break;
                    case 1:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        if (model.getPageTempInnerModel() != null) {
                            openPageByType(model.getPageTempInnerModel().getLinktype(),
                                    model.getPageTempInnerModel().getLinkval(), model.getPageTempInnerModel().getInnerTitle());
                        }
                        break;
                    case 2:
                    case 8:
                        if (model.getPageTempModel() != null) {
                            openPageByType(model.getPageTempModel().getLinktype(),
                                    model.getPageTempModel().getLinkval(), model.getPageTempModel().getTitle());
                        }
                        break;
                }
            } catch (Exception ex) {

            }
        }
    }

    public final void openPageByType(String linkType, String linkVal, String innerTitle) {
        try {
            // linkType "1" and unknown values do nothing. "2" opens WebActivity with linkVal as a
            // URL under "web_info". "3" opens a new PageTempActivity with linkVal as the template
            // code.
            if ("1".equals(linkType)) {
                return;
            } else if ("2".equals(linkType)) {
                // 跳转三方链接
                Bundle bundle = new Bundle();
                WebModel webModel = new WebModel(innerTitle, linkVal);
                bundle.putParcelable("web_info", webModel);
                startActivityWithBundle(bundle, WebActivity.class);
            } else if ("3".equals(linkType)) {
                // 跳转 模板
                Bundle bundle = new Bundle();
                WebModel webModel = new WebModel(innerTitle, linkVal);
                bundle.putParcelable(PAGE_TEMP_MODEL_KEY, webModel);
                startActivityWithBundle(bundle, PageTempActivity.class);
            }
        } catch (Exception ex) {
        }
    }
}
