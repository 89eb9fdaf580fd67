/*
 * Shows one news category as a pull-to-refresh list that pages as the user scrolls. initData wires
 * the refresh and load-more listeners and the adapter, then calls requestNews. requestNews builds
 * a query from page, category and device details. On success it tags each parsed
 * CatInformationBean with a base type, adds random "SLIDESHOW" entries and appends the result to
 * items. The page field is shared by the listeners, setContent and requestNews: callers set or
 * bump it before requesting, page 1 clears the list when its response arrives, and a failed later
 * page steps it back.
 */
package com.cyveria.sharingcampus.home.activity.rsinformation;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.base.BaseFragment;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.OnItemRemoveListener;
import com.cyveria.sharingcampus.common.utils.utilcode.util.DeviceUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.rsinformation.adapter.RsInfoAdItemFragmentAdapter;
import com.cyveria.sharingcampus.home.model.CatInformationBean;
import com.cyveria.sharingcampus.home.newmodel.Message;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;

import callback.StringCallback;

import response.HttpResponse;

import http.HttpRequests;

public class RsInfoMationAdItemFragment extends BaseFragment {

    /**
     * Sent as the category query parameter; initData reads it from the "title" argument.
     */
    public String category;
    @BindView(R.id.footer)
    public ClassicsFooter footer;
    @BindView(R.id.newhomerecyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.header)
    public ClassicsHeader header;
    @BindView(R.id.home_refresh)
    public SmartRefreshLayout mHomeRefresh;
    public Unbinder unbinder;

    /**
     * Next page to request, counted from 1; the value 1 makes a successful response replace the
     * list instead of appending to it.
     */
    public int page=1;

    public String offset="";



    @BindView(R.id.btn)
    public Button btn;

    /**
     * Backing list handed to the adapter; each change to it here is followed by
     * notifyDataSetChanged.
     */
    public List<Message> items = new ArrayList<>();

    public List<Message> bottons = new ArrayList<>();

    public RsInfoAdItemFragmentAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, v);


        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    //接收消息
    @Subscribe
    public void setContent(BusEventData user) {
        if (null != user) {
            if (user.getType().equals("RSINFOHUIDAODINGBU")) {

                recyclerView.scrollToPosition(0);
                mHomeRefresh.setEnableRefresh(false);
            } else if(user.getType().equals("RSINFOHUIDAODINGBUUPDATE")) {

                recyclerView.scrollToPosition(0);
                page = 1;
                mHomeRefresh.autoRefresh();
            }else if(user.getType().equals("RSINFOQIYONGSHUAXIN")) {
                mHomeRefresh.setEnableRefresh(true);

            }else if(user.getType().equals("RSINFOSHUXINZHIXING")) {
                recyclerView.scrollToPosition(0);
                page = 1;
                requestNews();

            }else if(user.getType().equals("RSINFOLOADINGDATA")) {//正在自动加载资讯
                // Incremented before the request so requestNews captures the new value; onError
                // steps it back if this page fails.
                page++;
                requestNews();
                LogUtil.log("DEV_自动加载资讯", "开始自动加载资讯"+page);

            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.rsinfoaditemfragment;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initData(Bundle savedInstanceState) {

        // getArguments is only filled when the fragment comes from newInstance, which stores the
        // category under "title".
        category= getArguments().getString("title");
        page=1;
        mHomeRefresh.setRefreshHeader(header);
        mHomeRefresh.setRefreshFooter(footer);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Content is blocked while page 1 is being refreshed, but stays scrollable and usable
        // during load-more.
        mHomeRefresh.setDisableContentWhenRefresh(true);
        mHomeRefresh.setDisableContentWhenLoading(false);

        mHomeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 and drops the shared news cache before
                // asking the server.
                page = 1;
                //网络
                BaseApplication.newsCache.clear();
                requestNews();

            }
        });
        mHomeRefresh.setEnableLoadMore(true);
        mHomeRefresh.setEnableAutoLoadMore(true);
              mHomeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Paging forward; with auto load-more enabled, this runs as the list nears its
                // end.
                page++;
                //网络
                requestNews();
                //拉取数据
            }
        });


         adapter = new RsInfoAdItemFragmentAdapter(items, new OnItemRemoveListener() {
             @Override
             public void onItemRemove(int position) {

                 // The adapter reports the position to drop; notifying the whole set keeps later
                 // positions in step.
                 items.remove(position);
                 adapter.notifyDataSetChanged();

             }
         });
        recyclerView.setAdapter(adapter);



        btn.setOnClickListener(RsInfoMationAdItemFragment::onBtnClick);

        // First load for page 1; the adapter is set before it because the success callback
        // notifies the adapter.
        requestNews();

    }
    public final int findMax(int[] n) {
        int max = n[0];
        // 遍历数组元素找出最大值
        for (int value : n) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public static void onBtnClick(View view) {

    }

    /**
     * Stores the title under the "title" key that initData reads back as the category.
     */
    public static RsInfoMationAdItemFragment newInstance(String title) {

        Bundle args = new Bundle();
        args.putString("title", title);
        RsInfoMationAdItemFragment fragment = new RsInfoMationAdItemFragment();
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Sends one GET for the current page and merges the answer into items in the callback. Screen
     * size comes from the default display. The connection code ststcode is "4" unless DeviceUtils
     * reports a GPRS connection, in which case it is "1".
     */
    public final void requestNews() {

        WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
        int sw = wm.getDefaultDisplay().getWidth();
        int sh = wm.getDefaultDisplay().getHeight();
        String  ststcode="4";
        if (DeviceUtils.hasGPRSConnection(getActivity())){
            ststcode="1";
        }
        String wcl_info_url="http://api.viaweb.cn/bd/news/list?media=MEDIA_ID&submedia=SUBMEDIA_ID"+ "&page="+page+"&offset="+offset+"&category="+category+"&os=1&osv="+ DeviceUtils.getSDKVersion()+"&anid=&mac=&make="+ DeviceUtils.getManufacturer()+"&model="+DeviceUtils.getModel()+"&sw="+sw+"&sh="+sh+"&devicetype=1&ip="+ BaseApplication.ipAddress+"&conn="+ststcode+"&carrier="+ DeviceUtils.getOperator(getActivity());
        LogUtil.log("DEV_获取资讯地址=", wcl_info_url);
        // Page value at send time; the callbacks compare against it because page may have moved on
        // by the time the response arrives.
        final int reqPage = page;
        //网络请求

        HttpRequests.<String>get(wcl_info_url).
                tag(this)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                try {

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<CatInformationBean>>() {}.getType();
                    // Page 1 clears the old items only now, so the previous list stays visible
                    // until the new one arrives.
                    if (reqPage==1){
                        BaseApplication.newsCache.clear();
                        items.clear();
                        adapter.notifyDataSetChanged();

                    }
                    // A body of exactly "{}" is skipped, leaving items unchanged, or empty if this
                    // was page 1.
                    if (!response.body().equals("{}")){
                        List<CatInformationBean> newinfo = gson.fromJson(response.body(), type);

                        if (newinfo.size()>0){
                            for (int i=0;i<newinfo.size();i++){
                                // Entries with three or more images are tagged "ANNOUNCEMENT"; all
                                // others, including those with null images, are tagged "SERVICE".
                                if (newinfo.get(i).getImages()!=null&& newinfo.get(i).getImages().size()>=3){

                                    newinfo.get(i).setBaseType("ANNOUNCEMENT");

                                }else {

                                    newinfo.get(i).setBaseType("SERVICE");

                                }
                            }

                            //移除标题为空的广告
                            for (int i=0;i<newinfo.size();i++){
                                // This filter must run before the insertions, because the inserted
                                // slideshow entries have empty titles and would be removed too;
                                // i-- re-checks the index the next element has shifted into.
                                if (StringUtils2.isEmpty(newinfo.get(i).getTitle())){
                                    newinfo.remove(i);
                                    i--;
                                }
                            }


                            //随机插入广告
                            Random rand = new Random();
                            // gail is 1 or 2: 1 inserts one "SLIDESHOW" entry, 2 tries to insert
                            // two.
                            int gail= rand.nextInt(2) + 1;

                            if (gail==1){
                                // nextInt(2) is 0 or 1, so rand2 is 1 or 2; the entry is added
                                // only if the list is longer than that index, so a 2-item list
                                // with rand2 = 2 gets none.
                                int rand2 = rand.nextInt(2) % 2 + 1;
                                if (newinfo.size()>rand2){
                                    CatInformationBean m2 = new CatInformationBean();
                                    m2.setTitle("");
                                    m2.setImp_tracking(null);
                                    m2.setBaseType("SLIDESHOW");
                                    newinfo.add(rand2,m2);
                                }
                            }

                            //2代表2条浮层
                            if (gail==2){
                                // The first entry goes at index 1 or 2, as in the single case.
                                int rand1 = rand.nextInt(2) % 2 + 1;
                                CatInformationBean m2 = new CatInformationBean();
                                if (newinfo.size()>rand1){

                                    m2.setTitle("");
                                    m2.setImp_tracking(null);
                                    m2.setBaseType("SLIDESHOW");

                                    newinfo.add(rand1,m2);
                                }
                                // nextInt(5) gives 0 to 4, and %4 maps 4 back to 0, so rand2
                                // ranges from 2 to 5, with 2 twice as likely as the others.
                                int rand2 = rand.nextInt(5) % 4 + 2;

                                // Checked against the size after the first insert. For example, 6
                                // items with rand1 = 1 grow to 7, and rand2 = 3 then inserts at
                                // index 4 because 7 > 4. The same m2 object fills both positions.
                                if (newinfo.size()>rand1+rand2){
                                    m2.setTitle("");
                                    m2.setImp_tracking(null);
                                    m2.setBaseType("SLIDESHOW");
                                    newinfo.add(rand1+rand2,m2);
                                }
                            }

                            items.addAll(newinfo);
                            adapter.notifyDataSetChanged();
                            // Only a fresh first page jumps back to the top; appended pages keep
                            // the scroll position.
                            if (reqPage == 1) {
                                //滑动到顶部
                                recyclerView.scrollToPosition(0);
                            }
                        }else {
                            //为数据为空的页面 数据页面
                            CatInformationBean m = new CatInformationBean();
                            m.setTitle("");
                            m.setImp_tracking(null);
                            m.setBaseType("WUSHUJU");

                            // An empty first page shows a single "WUSHUJU" entry; an empty later
                            // page adds nothing.
                            if (reqPage == 1) {
                                items.add(m);
                            }
                            adapter.notifyDataSetChanged();
                        }


                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                // Rolls the counter back only for a failed page after the first, and only if no
                // newer request has moved page on. For example, if page 3 fails, page becomes 2
                // and the next load-more asks for 3 again.
                if (reqPage > 1 && page == reqPage) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both are called whichever gesture started the request, so neither the header nor
                // the footer is left spinning.
                mHomeRefresh.finishRefresh();
                mHomeRefresh.finishLoadMore();
            }

        });


    }

    /**
     * Same sequence as the "RSINFOHUIDAODINGBUUPDATE" event: back to the top, page 1, then
     * autoRefresh, which goes through the onRefresh listener.
     */
    public void refreshNews() {

        recyclerView.scrollToPosition(0);
        page = 1;
        mHomeRefresh.autoRefresh();

    }


}
