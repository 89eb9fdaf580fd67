/*
 * Shows a page assembled from server-supplied template sections in a RecyclerView laid out with
 * vlayout, and opens links when its items post click events. initData sets up the
 * VirtualLayoutManager and DelegateAdapter, reads the title and template code from the
 * "page_temp_model" extra, and starts fetchPageTemps, which posts that code together with the
 * stored campus id. On success, renderTemplates turns each section into one or two DelegateAdapter
 * sub-adapters chosen by its style code and installs them all at once. Pull-to-refresh repeats the
 * fetch, and EventBus subscribers pass clicked models to openTarget, which starts a web page or
 * another template page depending on the link type.
 */
package com.cyveria.sharingcampus.home.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ConvertUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.home.adapter.MultiBannerAdapter;
import com.cyveria.sharingcampus.home.adapter.MultiFiveAdapter;
import com.cyveria.sharingcampus.home.adapter.MultiFourAdapter;
import com.cyveria.sharingcampus.home.adapter.MultiHeadAdapter;
import com.cyveria.sharingcampus.home.adapter.MultiOneAdapter;
import com.cyveria.sharingcampus.home.adapter.MultiSixAdapter;
import com.cyveria.sharingcampus.home.adapter.MultiThreeAdapter;
import com.cyveria.sharingcampus.home.adapter.MultiTwoAdapter;
import com.cyveria.sharingcampus.home.model.PageTempInnerModel;
import com.cyveria.sharingcampus.home.model.PageTempModel;
import com.cyveria.sharingcampus.home.model.SyncDataModel;
import com.cyveria.sharingcampus.home.model.WebModel;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.network.JsonCallback;

import org.greenrobot.eventbus.Subscribe;

import app.session.AppSessionUtils;

import http.HttpRequests;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import response.HttpResponse;

/**
 * delegateAdapter and pageUrl are assigned in initData, and both fetchPageTemps and
 * renderTemplates read them, so neither should run before initData.
 */
public class PageTempSActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.home_refresh)
    public SmartRefreshLayout mRefresh;
    /**
     * Created once in initData and kept; each render replaces its whole list of sub-adapters
     * rather than appending to it.
     */
    public DelegateAdapter delegateAdapter;
    /**
     * Template code sent as tempCode. It is set only when the launching extra carries a non-null
     * url, and retries and refreshes reuse it.
     */
    public String pageUrl;

    /**
     * A retry from the error state fetches again without showing the refresh-success message.
     */
    @Override
    public void onRetry() {
        fetchPageTemps(false);
    }

    /**
     * Wraps the template code and campus id in a SyncDataModel, adds the session id for the
     * mtMob00112Code operation, and posts the result to the entrance url. shouldRefresh only
     * decides whether a success message is shown; rendering is the same for both values.
     */
    public void fetchPageTemps(boolean shouldRefresh) {
        try {
            SyncDataModel model = new SyncDataModel();
            model.setTempCode(pageUrl);
            // Read from preferences on every call, so a campus stored after the page opened is
            // used by the next refresh.
            model.setCampusId(SPUtils.getInstance().getString("user_campus_id"));
            HttpParams httpParams = AppSessionUtils.buildParamsWithSid(AppSessionUtils.mtMob00112Code, model);
            HttpRequests.post(AppSessionUtils.getEntranceUrl())
                    .params(httpParams)
                    .execute(new JsonCallback<BaseModel<List<PageTempModel>>>(activity) {

                        @Override
                        public void onError(HttpResponse<BaseModel<List<PageTempModel>>> response) {
                            super.onError(response);
                            // Runs after the base callback's own error handling and replaces the
                            // content with the error state.
                            statusLayoutManager.showError();
                        }

                        @Override
                        public void onSuccess(BaseModel<List<PageTempModel>> model) {
                            if (shouldRefresh) {
                                showMessage(getString(R.string.refresh_success));
                            }
                            // A null data list leaves the sections already on screen in place,
                            // while an empty list goes through renderTemplates and clears them.
                            if (model.data != null) {
                                renderTemplates(model.data);
                            }
                        }

                        @Override
                        public void onFinish() {
                            // onFinish runs after both success and error, so the refresh header
                            // stops even when the request fails.
                            mRefresh.finishRefresh();
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Link type "1" and any unmatched type, including null, do nothing. Type "2" opens WebActivity
     * with a WebModel(title, linkVal) under "web_info". Type "3" opens PageTempActivity with the
     * same model under "page_temp_model", the key that initData here also reads.
     */
    public final void openTarget(String linkType, String linkVal, String title) {
        try {
            if ("1".equals(linkType)) {
                // no action for this link type
            } else if ("2".equals(linkType)) {//外链
                Bundle bundle = new Bundle();
                bundle.putParcelable("web_info", new WebModel(title, linkVal));
                startActivityWithBundle(bundle, WebActivity.class);
            } else if ("3".equals(linkType)) {//模板
                Bundle bundle = new Bundle();
                bundle.putParcelable("page_temp_model", new WebModel(title, linkVal));
                startActivityWithBundle(bundle, PageTempActivity.class);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each section adds its adapters in list order, so the order of dataList is the order of
     * blocks on screen. Style codes outside the seven handled cases add nothing.
     */
    public void renderTemplates(List<PageTempModel> dataList) {
        try {
            List<DelegateAdapter.Adapter> data = new LinkedList<>();
            for (int i = 0; i < dataList.size(); i++) {
                PageTempModel tempModel = dataList.get(i);
                // Null sections are skipped, so they take no space on the page.
                if (tempModel != null) {
                    // Copies the section title onto every inner item so that a click on an inner
                    // item carries that title into openTarget through registerPageTempInnerEvent.
                    if (tempModel.getDatalist() != null) {
                        for (int j = 0; j < tempModel.getDatalist().size(); j++) {
                            //把tempModel的title设置给每个inner item
                            tempModel.getDatalist().get(j).setInnerTitle(tempModel.getTitle());
                        }
                    }
                    // A switch on a null string throws NullPointerException, so a section without
                    // a style code ends the method before setAdapters and nothing from that
                    // response is shown.
                    switch (tempModel.getStypeCode()) {
                        // TEMPLATE_ONE is a single banner row: item count 1, with the whole inner
                        // list handed to the banner adapter.
                        case "TEMPLATE_ONE":
                            //轮播，单个
                            BaseLayoutHelper layoutHelper1 = new LinearLayoutHelper();
                            layoutHelper1.setItemCount(1);
                            MultiBannerAdapter multiBannerAdapter = new MultiBannerAdapter(activity, layoutHelper1, tempModel.getDatalist());
                            data.add(multiBannerAdapter);
                            break;
                        // TEMPLATE_TWO is one white row with a 12dp top gap, built from the
                        // section model itself rather than its inner list.
                        case "TEMPLATE_TWO":
                            LinearLayoutHelper layoutHelper2 = new LinearLayoutHelper();
                            layoutHelper2.setMargin(0, ConvertUtils.dp2px(12), 0, 0);
                            layoutHelper2.setBgColor(getColorById(R.color.white));
                            layoutHelper2.setItemCount(1);
                            MultiOneAdapter multiOneAdapter = new MultiOneAdapter(activity, layoutHelper2, tempModel);
                            data.add(multiOneAdapter);
                            break;
                        // TEMPLATE_THREE adds a header row for the section, followed by a grid of
                        // its inner items.
                        case "TEMPLATE_THREE":
                            LinearLayoutHelper layoutHelper3 = new LinearLayoutHelper();
                            layoutHelper3.setMargin(0, ConvertUtils.dp2px(12), 0, 0);
                            layoutHelper3.setBgColor(getColorById(R.color.white));
                            MultiHeadAdapter multiHead = new MultiHeadAdapter(activity, layoutHelper3, tempModel);
                            data.add(multiHead);
                            //几列布局
                            final GridLayoutHelper twoGridLayoutHelper = new GridLayoutHelper(4);
                            twoGridLayoutHelper.setBgColor(getColorById(R.color.white));
                            twoGridLayoutHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    return 2;
                                }
                            });
                            MultiTwoAdapter multiTwoAdapter = new MultiTwoAdapter(activity, tempModel.getDatalist(), twoGridLayoutHelper);
                            data.add(multiTwoAdapter);
                            break;
                        // TEMPLATE_FOUR is one white block with a 12dp top gap, driven by the
                        // section model. No item count is set here.
                        case "TEMPLATE_FOUR":
                            LinearLayoutHelper layoutHelper4 = new LinearLayoutHelper();
                            layoutHelper4.setMargin(0, ConvertUtils.dp2px(12), 0, 0);
                            layoutHelper4.setBgColor(getColorById(R.color.white));
                            MultiThreeAdapter multiThreeAdapter = new MultiThreeAdapter(activity, layoutHelper4, tempModel);
                            data.add(multiThreeAdapter);
                            break;
                        // TEMPLATE_FIVE, SIX and SEVEN share a pattern: a white header row with a
                        // 12dp top gap, then the inner items in a linear helper with no margin or
                        // background. Their item adapters are MultiFourAdapter, MultiFiveAdapter
                        // and MultiSixAdapter, so the numbers in the adapter names run one behind
                        // the template codes.
                        case "TEMPLATE_FIVE":
                            LinearLayoutHelper layoutHelper5_1 = new LinearLayoutHelper();
                            layoutHelper5_1.setMargin(0, ConvertUtils.dp2px(12), 0, 0);
                            layoutHelper5_1.setBgColor(getColorById(R.color.white));
                            MultiHeadAdapter multiHead5 = new MultiHeadAdapter(activity, layoutHelper5_1, tempModel);
                            data.add(multiHead5);

                            LinearLayoutHelper layoutHelper5_2 = new LinearLayoutHelper();
                            MultiFourAdapter multiFourAdapter = new MultiFourAdapter(activity, tempModel.getDatalist(), layoutHelper5_2);
                            data.add(multiFourAdapter);
                            break;
                        case "TEMPLATE_SIX":
                            LinearLayoutHelper layoutHelper6 = new LinearLayoutHelper();
                            layoutHelper6.setMargin(0, ConvertUtils.dp2px(12), 0, 0);
                            layoutHelper6.setBgColor(getColorById(R.color.white));
                            MultiHeadAdapter multiHead6 = new MultiHeadAdapter(activity, layoutHelper6, tempModel);
                            data.add(multiHead6);

                            LinearLayoutHelper layoutHelper6_2 = new LinearLayoutHelper();
                            MultiFiveAdapter multiFiveAdapter = new MultiFiveAdapter(activity, layoutHelper6_2, tempModel.getDatalist());
                            data.add(multiFiveAdapter);
                            break;
                        case "TEMPLATE_SEVEN":
                            LinearLayoutHelper layoutHelper7 = new LinearLayoutHelper();
                            layoutHelper7.setMargin(0, ConvertUtils.dp2px(12), 0, 0);
                            layoutHelper7.setBgColor(getColorById(R.color.white));
                            MultiHeadAdapter multiHead7 = new MultiHeadAdapter(activity, layoutHelper7, tempModel);
                            data.add(multiHead7);

                            LinearLayoutHelper layoutHelper7_2 = new LinearLayoutHelper();
                            MultiSixAdapter multiSixAdapter = new MultiSixAdapter(activity, tempModel.getDatalist(), layoutHelper7_2);
                            data.add(multiSixAdapter);
                            break;
                        // Unknown codes fall through here and contribute no rows.
                        default:
                            break;
                    }
                }
            }

            // setAdapters replaces the previous list, and the adapter is attached again on every
            // render.
            delegateAdapter.setAdapters(data);
            mRecyclerView.setAdapter(delegateAdapter);
            // Switches the status layout to content so that a fresh render replaces any earlier
            // error state.
            statusLayoutManager.showContent();
        } catch (Exception e) {
        }
    }

    /**
     * Builds one section for each of the seven style codes from fixed local data and renders them
     * through renderTemplates, skipping the network. TEMPLATE_TWO and TEMPLATE_FOUR get no inner
     * list, so the title-copy loop passes over them.
     */
    public final void loadSampleTemplates() {
        try {
            List<PageTempModel> mList = new ArrayList<>();
            PageTempModel tempOne = new PageTempModel();
            tempOne.setStypeCode("TEMPLATE_ONE");
            List<PageTempInnerModel> mInnerListOne = new ArrayList<>();
            PageTempInnerModel innerModelOne = new PageTempInnerModel();
            innerModelOne.setImg("http://p4.so.qhmsg.com/bdr/_240_/t01f5410865287b0169.png");
            PageTempInnerModel innerModelTwo = new PageTempInnerModel();
            innerModelTwo.setImg("http://p4.so.qhmsg.com/bdr/_240_/t01f5410865287b0169.png");
            mInnerListOne.add(innerModelOne);
            mInnerListOne.add(innerModelTwo);
            tempOne.setDatalist(mInnerListOne);
            mList.add(tempOne);

            PageTempModel tempModelTwo = new PageTempModel();
            tempModelTwo.setStypeCode("TEMPLATE_TWO");
            tempModelTwo.setTitle("name");
            tempModelTwo.setName("title");
            mList.add(tempModelTwo);

            PageTempModel tempModelThree = new PageTempModel();
            tempModelThree.setStypeCode("TEMPLATE_THREE");
            tempModelThree.setTitle("title");
            List<PageTempInnerModel> listThree = new ArrayList<>();
            PageTempInnerModel modelThree1 = new PageTempInnerModel();
            modelThree1.setImg("http://p4.so.qhmsg.com/bdr/_240_/t01f5410865287b0169.png");
            modelThree1.setTitle("title1");
            PageTempInnerModel modelThree2 = new PageTempInnerModel();
            modelThree2.setImg("http://p4.so.qhmsg.com/bdr/_240_/t01f5410865287b0169.png");
            modelThree2.setTitle("title2");
            PageTempInnerModel modelThree3 = new PageTempInnerModel();
            modelThree3.setImg("http://p4.so.qhmsg.com/bdr/_240_/t01f5410865287b0169.png");
            modelThree3.setTitle("title3");
            PageTempInnerModel modelThree4 = new PageTempInnerModel();
            modelThree4.setImg("http://p4.so.qhmsg.com/bdr/_240_/t01f5410865287b0169.png");
            modelThree4.setTitle("title4");
            listThree.add(modelThree1);
            listThree.add(modelThree2);
            listThree.add(modelThree3);
            listThree.add(modelThree4);
            tempModelThree.setDatalist(listThree);
            mList.add(tempModelThree);

            PageTempModel tempModelFour = new PageTempModel();
            tempModelFour.setStypeCode("TEMPLATE_FOUR");
            tempModelFour.setImg("http://p4.so.qhmsg.com/bdr/_240_/t01f5410865287b0169.png");
            mList.add(tempModelFour);

            PageTempModel tempModelFive = new PageTempModel();
            tempModelFive.setStypeCode("TEMPLATE_FIVE");
            tempModelFive.setTitle("title");
            List<PageTempInnerModel> listFive = new ArrayList<>();
            PageTempInnerModel modelFive1 = new PageTempInnerModel();
            modelFive1.setImg("http://p4.so.qhmsg.com/bdr/_240_/t01f5410865287b0169.png");
            modelFive1.setTitle("t1t1t1");
            modelFive1.setViewStyle("0");
            PageTempInnerModel modelFive2 = new PageTempInnerModel();
            modelFive2.setImg("http://p4.so.qhmsg.com/bdr/_240_/t01f5410865287b0169.png");
            modelFive2.setTitle("t2t2t2");
            modelFive2.setViewStyle("1");
            PageTempInnerModel modelFive3 = new PageTempInnerModel();
            modelFive3.setImg("http://p4.so.qhmsg.com/bdr/_240_/t01f5410865287b0169.png");
            modelFive3.setTitle("t3t3t3");
            modelFive3.setViewStyle("1");
            listFive.add(modelFive1);
            listFive.add(modelFive2);
            listFive.add(modelFive3);
            tempModelFive.setDatalist(listFive);
            mList.add(tempModelFive);

            PageTempModel tempModelSix = new PageTempModel();
            tempModelSix.setStypeCode("TEMPLATE_SIX");
            tempModelSix.setTitle("title");
            List<PageTempInnerModel> listSix = new ArrayList<>();
            PageTempInnerModel modelSix1 = new PageTempInnerModel();
            modelSix1.setImg("http://p4.so.qhmsg.com/bdr/_240_/t01f5410865287b0169.png");
            modelSix1.setTitle("t1t1t1");
            PageTempInnerModel modelSix2 = new PageTempInnerModel();
            modelSix2.setImg("http://p4.so.qhmsg.com/bdr/_240_/t01f5410865287b0169.png");
            modelSix2.setTitle("t2t2t2");
            PageTempInnerModel modelSix3 = new PageTempInnerModel();
            modelSix3.setImg("http://p4.so.qhmsg.com/bdr/_240_/t01f5410865287b0169.png");
            modelSix3.setTitle("t3t3t3");
            listSix.add(modelSix1);
            listSix.add(modelSix2);
            listSix.add(modelSix3);
            tempModelSix.setDatalist(listSix);
            mList.add(tempModelSix);

            PageTempModel tempModelSeven = new PageTempModel();
            tempModelSeven.setStypeCode("TEMPLATE_SEVEN");
            tempModelSeven.setTitle("title");
            List<PageTempInnerModel> listSeven = new ArrayList<>();
            PageTempInnerModel modelSeven1 = new PageTempInnerModel();
            modelSeven1.setImg("http://p4.so.qhmsg.com/bdr/_240_/t01f5410865287b0169.png");
            modelSeven1.setTitle("t1t1t1");
            PageTempInnerModel modelSeven2 = new PageTempInnerModel();
            modelSeven2.setImg("http://p4.so.qhmsg.com/bdr/_240_/t01f5410865287b0169.png");
            modelSeven2.setTitle("t2t2t2");
            PageTempInnerModel modelSeven3 = new PageTempInnerModel();
            modelSeven3.setImg("http://p4.so.qhmsg.com/bdr/_240_/t01f5410865287b0169.png");
            modelSeven3.setTitle("t3t3t3");
            listSeven.add(modelSeven1);
            listSeven.add(modelSeven2);
            listSeven.add(modelSeven3);
            tempModelSeven.setDatalist(listSeven);
            mList.add(tempModelSeven);

            renderTemplates(mList);
        } catch (Exception e) {
        }
    }

    /**
     * For TEMPLATE_TWO the model's name is used as the page title, and for every other code its
     * title is used. A null style code throws at equals, the exception is caught, and nothing
     * opens.
     */
    @Subscribe
    public void registerPageTempEvent(PageTempModel eventPageTempModel) {
        try {
            if (eventPageTempModel.getStypeCode().equals("TEMPLATE_TWO")) {
                openTarget(eventPageTempModel.getLinktype(), eventPageTempModel.getLinkval(), eventPageTempModel.getName());
            } else {
                openTarget(eventPageTempModel.getLinktype(), eventPageTempModel.getLinkval(), eventPageTempModel.getTitle());
            }
        } catch (Exception e) {
        }
    }

    /**
     * The title comes from innerTitle, which renderTemplates copied from the parent section.
     * openTarget has its own try block, so this method needs none.
     */
    @Subscribe
    public void registerPageTempInnerEvent(PageTempInnerModel eventPageTempInnerModel) {
        openTarget(eventPageTempInnerModel.getLinktype(), eventPageTempInnerModel.getLinkval(), eventPageTempInnerModel.getInnerTitle());
    }

    /**
     * The layout manager must be set before the DelegateAdapter is built on it. The fetch starts
     * only after the adapter exists, because renderTemplates uses it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            statusLayoutManager.showContent();
            VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(activity);
            mRecyclerView.setLayoutManager(virtualLayoutManager);

            delegateAdapter = new DelegateAdapter(virtualLayoutManager);

            //保存VLayout的缓存池
            RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
            mRecyclerView.setRecycledViewPool(recycledViewPool);
            // Pools up to 10 recycled views of view type 0 instead of RecyclerView's default of 5.
            // Other view types keep the default limit.
            recycledViewPool.setMaxRecycledViews(0, 10);

            String title = null;
            // If the intent has no extras, getExtras() returns null and the call throws. The catch
            // then skips the toolbar and refresh setup below.
            WebModel layoutInfo = getIntent().getExtras().getParcelable("page_temp_model");
            if (layoutInfo != null) {
                title = layoutInfo.getTitle();
                // pageUrl is assigned before the fetch because fetchPageTemps reads it. With no
                // url, the page stays empty and nothing is requested.
                if (layoutInfo.getUrl() != null) {
                    pageUrl = layoutInfo.getUrl();
                    fetchPageTemps(false);
                }
            }
            initToolbar(true, true, title, null, 0, 0);

            // Content cannot be touched while a refresh runs. Load-more is turned off because the
            // whole page comes from a single request.
            mRefresh.setDisableContentWhenRefresh(true);
            mRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                        fetchPageTemps(true);
                }
            });
            mRefresh.setEnableLoadMore(false);
        } catch (Exception e) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pagetemp_activity;
    }
}
