/*
 * Builds a filterable list of laundry equipment locations inside a dialog. The list comes from a
 * cached JSON string stored through SPUtils under "LaundryLocatuinEntity", or from the server
 * through loadLocations() when that cache is empty or malformed. Every path fills the same items
 * list with Message rows tagged by baseType: "1" and "2" for the current selection, "4" for a
 * heading and "5" for each location. setUiBeforShow(), the search watcher, the request callback
 * and setContent() all rebuild or edit that list and refresh FenLeiDialogAdapter. The dialog joins
 * BaseApplication.eventBus in onCreateView() and leaves it on each close path. setContent()
 * handles FenLeiDialogDelete and FenLeiDialogUpdate by changing the static
 * LaundryHomeFragment.locationFilter, closing, and posting LaundryHomeLoading.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.widget.FeedRootRecyclerView;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.newmodel.Message;
import com.cyveria.sharingcampus.laundry.adapter.FenLeiDialogAdapter;
import com.cyveria.sharingcampus.laundry.fragment.LaundryHomeFragment;
import com.cyveria.sharingcampus.laundry.model.LaundryLocatuinEntity;
import com.flyco.dialog.widget.base.BaseDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import app.session.AppSessionUtils;
import org.greenrobot.eventbus.Subscribe;
import callback.StringCallback;
import http.HttpRequests;
import response.HttpResponse;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;

public class LaundryLocationDialog extends BaseDialog<LaundryLocationDialog> {

    public RelativeLayout rootLayout;
    //取消
    public TextView cancelView;
    public FeedRootRecyclerView recyclerView;
    public FenLeiDialogAdapter adapter;
    public EditText searchEdit;
    /**
     * Row list shared with the adapter; rebuilds clear and refill this same instance, so
     * notifyDataSetChanged() on the current adapter is enough after an edit.
     */
    public List<Message> items = new ArrayList<>();
    /**
     * Parsed location data, null until the cache parses or the request returns; while null,
     * searches add no location rows and FenLeiDialogUpdate events are ignored.
     */
    public LaundryLocatuinEntity locationEntity;

    public LaundryLocationDialog(Context context) {
        super(context);
    }


    @Override
    public View onCreateView() {
        // Registering here lets setContent() receive events for as long as the dialog is open; the
        // click handlers, setContent(), onStop() and setOnDismissListener() unregister it.
        if (BaseApplication.eventBus != null) {
            BaseApplication.eventBus.register(this);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.fenleidialog, null);
        // Any lookup failure is swallowed, leaving the remaining views null; setUiBeforShow()
        // checks the root, cancel and list views for null before using them.
        try {
            rootLayout = view.findViewById(R.id.relatHomeloding);
            recyclerView = view.findViewById(R.id.recyclerView);
            cancelView = view.findViewById(R.id.quxiao);
            searchEdit = view.findViewById(R.id.edittextsearch);
        } catch (Exception e) {
        }
        return view;
    }

    @Override
    public void setUiBeforShow() {
        try {
            if (rootLayout != null) {
                rootLayout.setOnClickListener(this::onRootClick);
            }

            if (cancelView != null) {
                cancelView.setOnClickListener(this::onCancelClick);
            }

            // Everything from the cache read to the search listener depends on the list view, so
            // without it no rows, adapter or search handling are set up.
            if (recyclerView != null) {
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // A cached location list is used as it is; an empty cache or malformed cached JSON
                // triggers a request.
                String LaundryListjson = SPUtils.getInstance().getString("LaundryLocatuinEntity");
                if (StringUtils2.isEmpty(LaundryListjson)) {
                    // The load is asynchronous, so the rows built below start with locationEntity
                    // still null. The response then rebuilds items in the same order.
                    loadLocations();
                } else {
                    Gson gson = new Gson();     //创建gson解析器
                    try {
                        locationEntity = gson.fromJson(LaundryListjson, LaundryLocatuinEntity.class);     //将json数据解析到model中
                    } catch (JsonSyntaxException e) {
                        loadLocations();
                    }
                }

                // A non-empty filter means a location was picked earlier, so the selection header
                // and the selected name lead the list. Example: filter "A" with two locations
                // gives rows 1, 2("A"), 4("全部位置"), 5, 5.
                if (!StringUtils2.isEmpty(LaundryHomeFragment.locationFilter)) {
                    LaundryLocatuinEntity.DataBean.EquipmentLocationBean mo4 = new LaundryLocatuinEntity.DataBean.EquipmentLocationBean();
                    Message b = new Message();
                    b.setBaseType("1");
                    items.add(b);
                    mo4.setFd_location(LaundryHomeFragment.locationFilter);
                    mo4.setBaseType("2");
                    items.add(mo4);
                }
                LaundryLocatuinEntity.DataBean.EquipmentLocationBean mo0 = new LaundryLocatuinEntity.DataBean.EquipmentLocationBean();      //新建一个设备定位实体类的对象mo0
                mo0.setFd_location("全部位置"); //设置该对象的fd_location为全部位置
                mo0.setBaseType("4");  //设置mo0的type为4
                items.add(mo0); //添加到items
                //解析回来的位置数据，添加到items
                if (locationEntity != null) {
                    if (locationEntity.getData() != null) {
                        if (locationEntity.getData().getEquipmentLocation() != null) {
                            // Each bean from the parsed data is re-tagged "5" and added as the
                            // same object, so items and locationEntity share these instances.
                            for (int i = 0; i < locationEntity.getData().getEquipmentLocation().size(); ++i) {
                                Message mo = locationEntity.getData().getEquipmentLocation().get(i);  //获取列表中每一个位置对象
                                mo.setBaseType("5");    //把mo的type设为5
                                items.add(mo);
                            }
                        }
                    }
                }
                //设置Message数据到Adapter中
                adapter = new FenLeiDialogAdapter(items);
                recyclerView.setAdapter(adapter);   //设置recycler的适配器
                // The watcher rebuilds items from locationEntity on each keystroke, so results
                // reflect whatever data was loaded at that moment.
                searchEdit.addTextChangedListener(new TextWatcher() {
                    //文字发生改变时触发
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                        Log.d("", "onTextChanged: " + s.toString());
                        // Over 30 characters only shows a toast and keeps the rows already shown;
                        // at 30 or fewer the list is rebuilt from scratch.
                        if (s.toString().length() > 30) {
                            ToastUtils2.showToast("搜索内容长度不能大于30个字符");
                        } else {
                            // Clearing then re-adding the selection rows first keeps them at
                            // positions 0 and 1, which setContent() removes or inserts by index.
                            items.clear();
                            //已选过位置时，先加上当前选择的位置
                            if (!StringUtils2.isEmpty(LaundryHomeFragment.locationFilter)) {
                                LaundryLocatuinEntity.DataBean.EquipmentLocationBean mo4 = new LaundryLocatuinEntity.DataBean.EquipmentLocationBean();
                                Message b = new Message();
                                b.setBaseType("1");
                                items.add(b);
                                mo4.setFd_location(LaundryHomeFragment.locationFilter);
                                mo4.setBaseType("2");
                                items.add(mo4);
                            }
                            //添加一个搜索结果标题给items
                            LaundryLocatuinEntity.DataBean.EquipmentLocationBean mo0 = new LaundryLocatuinEntity.DataBean.EquipmentLocationBean();
                            // The heading becomes 搜索结果 while searching; an empty query still lists
                            // every location under it, because every string contains the empty
                            // sequence.
                            mo0.setFd_location("搜索结果");
                            mo0.setBaseType("4");
                            items.add(mo0);
                            //把包含搜索内容的位置添加进去
                            if (locationEntity != null) {
                                if (locationEntity.getData() != null) {
                                    if (locationEntity.getData().getEquipmentLocation() != null) {
                                        for (int i = 0;
                                             i < locationEntity.getData().getEquipmentLocation().size(); ++i) {

                                            // String.contains matches the query anywhere in the
                                            // name and is case-sensitive; for example, query "B2"
                                            // matches "Dorm B2 east" but "b2" does not.
                                            if (locationEntity.getData().getEquipmentLocation().get(i).getFd_location().contains(s)) {
                                                Message mo = locationEntity.getData().getEquipmentLocation().get(i);
                                                mo.setBaseType("5");
                                                items.add(mo);
                                            }

                                        }
                                    }
                                }
                            }
                            // The adapter holds the same items list, so a refresh is enough here
                            // and no new adapter is created.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    //编辑框的内容发生改变之前的回调方法
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    //编辑框的内容改变以后,用户没有继续输入时的回调方法
                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }


        } catch (JsonSyntaxException e) {
        }
    }

    /**
     * 根布局点击
     */
    private void onRootClick(View v) {
        // While offline the tap does nothing and the dialog stays open.
        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }
        // Unregistering before dismiss() stops setContent() from handling events posted after the
        // dialog is closed.
        if (BaseApplication.eventBus != null) {
            BaseApplication.eventBus.unregister(this);
        }
        dismiss();
    }


    /**
     * 取消点击事件
     */
    private void onCancelClick(View v) {
        // Same rule as a root tap: offline, nothing happens; otherwise the dialog leaves the bus
        // and closes.
        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }
        if (BaseApplication.eventBus != null) {
            BaseApplication.eventBus.unregister(this);
        }
        dismiss();
    }

    /**
     * Handles only the two FenLeiDialog event types; any other type falls through, and any
     * exception inside is swallowed.
     */
    @Subscribe
    public void setContent(BusEventData event) {
        try {
            if (event.getType().equals("FenLeiDialogDelete")) {
                // 移除顶部的两项（标题和当前选择的位置）
                items.remove(0);
                items.remove(0);
                LaundryHomeFragment.locationFilter = "";
                adapter.notifyDataSetChanged();
                dismiss();
                // After closing, a LaundryHomeLoading event is posted, then the dialog leaves the
                // bus.
                BusEventData event2 = new BusEventData();
                event2.setType("LaundryHomeLoading");
                if (BaseApplication.eventBus != null) {
                    BaseApplication.eventBus.post(event2);
                }

                if (BaseApplication.eventBus != null) {
                    BaseApplication.eventBus.unregister(this);
                }
            } else if (event.getType().equals("FenLeiDialogUpdate")) {
                // Acts only once location data is loaded. It stores event.getMsg() as the new
                // filter, inserts the two selection rows, closes, posts LaundryHomeLoading and
                // unregisters.
                if (locationEntity != null) {
                    if (locationEntity.getData() != null) {
                        if (locationEntity.getData().getEquipmentLocation() != null) {
                            LaundryHomeFragment.locationFilter = event.getMsg();
                            LaundryLocatuinEntity.DataBean.EquipmentLocationBean mo4 = new LaundryLocatuinEntity.DataBean.EquipmentLocationBean();
                            Message b = new Message();
                            b.setBaseType("1");
                            // Inserted at 0 and 1 to match the row order built in setUiBeforShow().
                            items.add(0, b);
                            mo4.setFd_location(LaundryHomeFragment.locationFilter);
                            mo4.setBaseType("2");
                            items.add(1, mo4);
                            adapter.notifyDataSetChanged();
                            dismiss();

                            BusEventData event2 = new BusEventData();
                            event2.setType("LaundryHomeLoading");

                            if (BaseApplication.eventBus != null) {
                                BaseApplication.eventBus.post(event2);
                            }

                            if (BaseApplication.eventBus != null) {
                                BaseApplication.eventBus.unregister(this);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /** Leaves the bus however the dialog closes, the back key and a touch outside included. */
    @Override
    protected void onStop() {
        super.onStop();
        // The isRegistered() check matters because the click handlers and setContent() may already
        // have unregistered before the dialog stops.
        if (BaseApplication.eventBus != null && BaseApplication.eventBus.isRegistered(this)) {
            BaseApplication.eventBus.unregister(this);
        }
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener onDismissListener) {
        // Besides storing the listener, this unregisters the dialog at the moment it is called,
        // not when the dialog is dismissed; any failure from that is absorbed.
        super.setOnDismissListener(onDismissListener);
        try {
            if (BaseApplication.eventBus != null) {
                BaseApplication.eventBus.unregister(this);
            }
        } catch (Exception e) {
        }
    }

    /***
     * 加载出定位列表
     * ***/
    public final void loadLocations() {
        // Builds the URL from stored ids. For example, base B, campus 12 and user 7 give
        // B/third/laundry/list/12/locations?customerId=7.
        try {
            //获取校区id
            String campusId = SPUtils.getInstance().getString("user_campus_id");
            //获取用户id
            String userId = SPUtils.getInstance().getString("user_id");
            //接口路径
            String url = LaundryHomeFragment.apiBaseUrl + "/third/laundry/list/" + campusId + "/locations" + "?customerId=" + userId;

            //使用OkGo库发起网络请求
            GetRequest<String> requst = ((GetRequest<String>) HttpRequests.get(url).tag(this)).headers(AppSessionUtils.buildHeaders());
            requst.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    // The body is first passed to the session-expiry check with the dialog's
                    // context, then parsed whatever that check found.
                    AppSessionUtils.handleSessionExpired(response.getBody(), LaundryLocationDialog.this.mContext);
                    Gson gson = new Gson();     //创建gson解析器
                    //将json数据解析到model中
                    locationEntity = gson.fromJson(response.getBody(), LaundryLocatuinEntity.class);
                    // This rebuild follows the same order as setUiBeforShow(): selection rows when
                    // a filter is set, the 全部位置 heading, then each location tagged "5".
                    items.clear();
                    if (!StringUtils2.isEmpty(LaundryHomeFragment.locationFilter)) {
                        LaundryLocatuinEntity.DataBean.EquipmentLocationBean mo4 = new LaundryLocatuinEntity.DataBean.EquipmentLocationBean();
                        Message b = new Message();
                        b.setBaseType("1");
                        items.add(b);
                        mo4.setFd_location(LaundryHomeFragment.locationFilter);
                        mo4.setBaseType("2");
                        items.add(mo4);
                    }
                    LaundryLocatuinEntity.DataBean.EquipmentLocationBean mo0 = new LaundryLocatuinEntity.DataBean.EquipmentLocationBean();
                    mo0.setFd_location("全部位置");
                    mo0.setBaseType("4");
                    //先把全部位置标题加进去
                    items.add(mo0);
                    //解析回来数据
                    if (locationEntity != null) {
                        if (locationEntity.getData() != null) {
                            if (locationEntity.getData().getEquipmentLocation() != null) {
                                //放到缓存中，因为现在解析之后还要用
                                SPUtils.getInstance().put("LaundryLocatuinEntity", response.getBody());
                                for (int i = 0; i < locationEntity.getData().getEquipmentLocation().size(); ++i) {
                                    Message     mo = locationEntity.getData().getEquipmentLocation().get(i);

                                    mo.setBaseType("5");
                                    items.add(mo);
                                }
                            }
                        }
                    }

                    // A new adapter replaces any earlier one, so rows are shown even if setUiBeforShow() never
                    // created an adapter.
                    adapter = new FenLeiDialogAdapter(items);
                    recyclerView.setAdapter(adapter);
                }

                // Errors and completion defer to StringCallback; on failure, items keeps the rows
                // built in setUiBeforShow().
                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });

        } catch (JsonSyntaxException e) {

        }
    }

    /**
     * 回调回去点击（确认/取消）
     */
    public interface ActionCallback {
        //确认后的回调
        void onDone();
    }
}
