/*
 * Lets the user pick a laundry location from a list built from a cached JSON response, or from a
 * positions request when that cache is empty or unparseable. The shared items list holds an
 * optional pending pair (a type "1" Message and a type "2" position named after
 * LaundryHomeFragment.pendingCode), then a type "4" title row, then each position as type "5".
 * setUiBeforShow builds the list and adds a search filter, and loadLocations rebuilds it when the
 * response arrives. setContent edits the pending pair on bus events and asks the home screen to
 * reload. The dialog registers on the bus in onCreateView and unregisters when it closes.
 */
package app.dialog2;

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
import com.cyveria.sharingcampus.laundrydc.adapter.FenLeiDialogAdapter;
import com.cyveria.sharingcampus.laundrydc.fragment.LaundryHomeFragment;
import com.cyveria.sharingcampus.laundrydc.model.LaundryLocatuinEntity;
import com.flyco.dialog.widget.base.BaseDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.request.GetRequest;

import app.session.AppSessionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;
import response.HttpResponse;
import callback.StringCallback;
import http.HttpRequests;

public class LaundryLocationDialog extends BaseDialog<LaundryLocationDialog> {

    public FeedRootRecyclerView recyclerView;
    public RelativeLayout homeLoadingLayout;
    public TextView cancelView;
    public EditText searchEdit;
    /**
     * Raw list shared by reference with each FenLeiDialogAdapter. Every rebuild clears and refills
     * it in place, so the adapters and the search filter all see the same data.
     */
    public List items;
    public FenLeiDialogAdapter adapter;
    /**
     * Parsed positions. It stays null until the cache is read or a response arrives, and both the
     * search filter and the Update event work from it.
     */
    public LaundryLocatuinEntity locationEntity;
    public LaundryLocationDialog(Context context) {
        super(context);
        items=new ArrayList();
    }

    @Override
    public View onCreateView() {
        if (BaseApplication.eventBus != null) {
            // Registers each time the view is created. onStop, the click handlers, setContent and
            // setOnDismissListener each remove the registration again.
            BaseApplication.eventBus.register(this);
        }
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fenleidialog, null);
        try {
            homeLoadingLayout = (RelativeLayout) inflate.findViewById(R.id.relatHomeloding);
            recyclerView = (FeedRootRecyclerView) inflate.findViewById(R.id.recyclerView);
            cancelView = (TextView) inflate.findViewById(R.id.quxiao);
            searchEdit = (EditText) inflate.findViewById(R.id.edittextsearch);
        } catch (Exception e) {
        }
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        try {
            if (homeLoadingLayout != null) {
                // Tapping the loading area closes the dialog the same way cancel does.
                homeLoadingLayout.setOnClickListener(this::onLayoutClick);
            }
            if (cancelView != null) {
                cancelView.setOnClickListener(this::onCancelClick);
            }
            if (recyclerView != null) {
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                //先从缓存加载，缓存为空时再请求接口
                String dcLaundryLocatuinEntity = SPUtils.getInstance().getString("DcLaundryLocatuinEntity");
                // Without a cache the request is asynchronous, so the list built below holds only
                // the pending pair and the title until onSuccess replaces it.
                if (StringUtils2.isEmpty(dcLaundryLocatuinEntity)){
                    loadLocations();
                }else{
                    try {
                        locationEntity = new Gson().fromJson(dcLaundryLocatuinEntity, LaundryLocatuinEntity.class);
                    } catch (JsonSyntaxException e) {
                        // A malformed cache falls back to the network, and locationEntity stays
                        // null in the meantime.
                        loadLocations();
                    }
                }
                // When a code is set, the pending pair is placed first, so setContent can remove
                // it at indexes 0 and 1.
                if (!StringUtils2.isEmpty(LaundryHomeFragment.pendingCode)) {
                    LaundryLocatuinEntity.DataBean.PositionsBean positionsBean5 = new LaundryLocatuinEntity.DataBean.PositionsBean();
                    Message message = new Message();
                    message.setBaseType("1");
                    items.add(message);
                    positionsBean5.setName(LaundryHomeFragment.pendingCode);
                    positionsBean5.setBaseType("2");
                    items.add(positionsBean5);
                }
                LaundryLocatuinEntity.DataBean.PositionsBean positionsBean1 = new LaundryLocatuinEntity.DataBean.PositionsBean();
                positionsBean1.setName("全部位置");
                positionsBean1.setBaseType("4");
                items.add(positionsBean1);
                if (locationEntity!=null&&locationEntity.getData()!=null&&locationEntity.getData().getPositions()!=null){
                    for (int i = 0; i < locationEntity.getData().getPositions().size(); i++) {
                        // Each position is cast to Message and retagged as type "5" in place, so
                        // the objects held by locationEntity change too.
                        Message message2 = (Message) locationEntity.getData().getPositions().get(i);
                        message2.setBaseType("5");
                        items.add(message2);
                    }
                }
                adapter = new FenLeiDialogAdapter(items);
                recyclerView.setAdapter(adapter);
                // The filter rebuilds items on every keystroke from locationEntity, not from the
                // current list, so clearing the box brings back all positions.
                searchEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Log.d("", "onTextChanged: "+s.toString());
                        // Over 30 characters the filter only shows a toast and keeps the previous
                        // result. For example, typing a 31st character leaves the list filtered by
                        // the first 30.
                        if (s.toString().length()>30){
                            ToastUtils2.show("搜索内容长度不能大于30个字符");
                        }else{
                            items.clear();
                            if (!StringUtils2.isEmpty(LaundryHomeFragment.pendingCode)) {
                                LaundryLocatuinEntity.DataBean.PositionsBean positionsBean5 = new LaundryLocatuinEntity.DataBean.PositionsBean();
                                Message message = new Message();
                                message.setBaseType("1");
                                items.add(message);
                                positionsBean5.setName(LaundryHomeFragment.pendingCode);
                                positionsBean5.setBaseType("2");
                                items.add(positionsBean5);
                            }
                            LaundryLocatuinEntity.DataBean.PositionsBean positionsBean1 = new LaundryLocatuinEntity.DataBean.PositionsBean();
                            // While filtering, the title row switches to the search label, even
                            // when the query is emptied again.
                            positionsBean1.setName("搜索结果");
                            positionsBean1.setBaseType("4");
                            items.add(positionsBean1);
                            if (locationEntity!=null&&locationEntity.getData()!=null&&locationEntity.getData().getPositions()!=null){
                                for (int i = 0; i < locationEntity.getData().getPositions().size(); i++) {
                                    // Case-sensitive substring match on the name; an empty query
                                    // matches every position.
                                    if (locationEntity.getData().getPositions().get(i).getName().contains(s)){
                                        Message message2 = (Message) locationEntity.getData().getPositions().get(i);
                                        message2.setBaseType("5");
                                        items.add(message2);
                                    }
                                }
                            }
                            // Uses the field, so after onSuccess swaps adapters the notification
                            // reaches the newest one.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        } catch (JsonSyntaxException e) {

        }
    }
    /**
     * Static accessor for mContext. The request callback uses it to pass the dialog's context to
     * the session check.
     */
    public static Context contextOf(LaundryLocationDialog laundryLocationDialog) {
        return  laundryLocationDialog.mContext;
    }
    //地址列表拉取
    public final void loadLocations() {
        try{
            // The URL path carries the stored campus id and user id, with an empty name filter.
            // The request is tagged with this dialog and sends the session headers.
            GetRequest request = HttpRequests.get("https://device-api.example/api/washer/" + SPUtils.getInstance().getString("user_campus_id") + "/" + SPUtils.getInstance().getString("user_id") + "/positions?name=").tag(this).headers(AppSessionUtils.buildHeaders());


            request.execute(new StringCallback() {
                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                }



                @Override
                public void onSuccess(HttpResponse<String> response) {
                    // Session expiry is checked on the raw body before parsing.
                    AppSessionUtils.handleSessionExpired(response.body(), contextOf(LaundryLocationDialog.this));
                    Gson gson3 = new Gson();
                    locationEntity = gson3.fromJson(response.body(), LaundryLocatuinEntity.class);
                    items.clear();
                    // The rebuilt list keeps the pending pair when a code is set, then the title
                    // and positions.
                    if (!StringUtils2.isEmpty(LaundryHomeFragment.pendingCode)) {
                        LaundryLocatuinEntity.DataBean.PositionsBean positionsBean5 = new LaundryLocatuinEntity.DataBean.PositionsBean();
                        Message message = new Message();
                        message.setBaseType("1");
                        items.add(message);
                        positionsBean5.setName(LaundryHomeFragment.pendingCode);
                        positionsBean5.setBaseType("2");
                        items.add(positionsBean5);
                    }
                    LaundryLocatuinEntity.DataBean.PositionsBean positionsBean1 = new LaundryLocatuinEntity.DataBean.PositionsBean();
                    positionsBean1.setName("全部位置");
                    positionsBean1.setBaseType("4");
                    items.add(positionsBean1);
                    if (locationEntity!=null&&locationEntity.getData()!=null&&locationEntity.getData().getPositions()!=null){
                        // The body is cached only when it parsed into a non-null position list, so
                        // the next setUiBeforShow can skip the request.
                        SPUtils.getInstance().put("DcLaundryLocatuinEntity",response.body());
                        for (int i = 0; i < locationEntity.getData().getPositions().size(); i++) {
                            Message message2 = (Message) locationEntity.getData().getPositions().get(i);
                            message2.setBaseType("5");
                            items.add(message2);
                        }
                    }
                    // A new adapter is attached over the same items list, replacing the one set in
                    // setUiBeforShow.
                    adapter = new FenLeiDialogAdapter(items);
                    recyclerView.setAdapter(adapter);
                }
            });
        }catch (JsonSyntaxException e){

        }

    }
    /**
     * Offline taps are ignored, so the dialog cannot be closed here without a connection.
     */
    private void onLayoutClick(View view) {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        if (BaseApplication.eventBus != null) {
            BaseApplication.eventBus.unregister(this);
        }
        dismiss();
    }

    private void onCancelClick(View view) {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        if (BaseApplication.eventBus != null) {
            BaseApplication.eventBus.unregister(this);
        }
        dismiss();
    }
    @Subscribe
    public void setContent(BusEventData busEventData) {
        try {
            if (busEventData.getType().equals("FenLeiDialogDelete")) {
                // Removes the pending pair and relies on it sitting at indexes 0 and 1, where
                // every build places it.
                items.remove(0);
                items.remove(0);
                // Clears the shared selection before the home screen is asked to reload, so that
                // reload sees no pending code.
                LaundryHomeFragment.pendingCode="";
                LaundryHomeFragment.positionId="";
                adapter.notifyDataSetChanged();
                dismiss();
                // The order of steps is dismiss, then post LaundryHomeLoading, then unregister.
                BusEventData busEventDatanew2 = new BusEventData();
                busEventDatanew2.setType("LaundryHomeLoading");
                if (BaseApplication.eventBus != null) {
                    BaseApplication.eventBus.post(busEventDatanew2);
                }

                if (BaseApplication.eventBus != null) {
                    BaseApplication.eventBus.unregister(this);
                }

            } else if (busEventData.getType().equals("FenLeiDialogUpdate")) {
                // Update is ignored, and the dialog stays open, until positions have loaded. The
                // event's content becomes the pending code and its msg becomes the position id.
                if (locationEntity!=null&&locationEntity.getData()!=null&&locationEntity.getData().getPositions()!=null){
                    LaundryHomeFragment.pendingCode = busEventData.getContent();
                    LaundryHomeFragment.positionId = busEventData.getMsg();
                    LaundryLocatuinEntity.DataBean.PositionsBean positionsBean5 = new LaundryLocatuinEntity.DataBean.PositionsBean();
                    Message message = new Message();
                    message.setBaseType("1");
                    // The new pair is inserted at indexes 0 and 1, in front of the existing rows.
                    items.add(0, message);
                    positionsBean5.setName(LaundryHomeFragment.pendingCode);
                    positionsBean5.setBaseType("2");
                    items.add(1, positionsBean5);
                    adapter.notifyDataSetChanged();

                    dismiss();
                    BusEventData busEventDatanew2 = new BusEventData();
                    busEventDatanew2.setType("LaundryHomeLoading");
                    if (BaseApplication.eventBus != null) {
                        BaseApplication.eventBus.post(busEventDatanew2);
                    }

                    if (BaseApplication.eventBus != null) {
                        BaseApplication.eventBus.unregister(this);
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
        // Checks registration first, because a click or bus event may already have unregistered
        // this dialog.
        if (BaseApplication.eventBus != null && BaseApplication.eventBus.isRegistered(this)) {
            BaseApplication.eventBus.unregister(this);
        }
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener onDismissListener) {
        // Unregisters at the moment a dismiss listener is installed, not when the dialog is later
        // dismissed. Exceptions are swallowed.
        super.setOnDismissListener(onDismissListener);
        try {
            if (BaseApplication.eventBus != null) {
                BaseApplication.eventBus.unregister(this);
            }
        } catch (Exception e) {
        }
    }

    // 定义LoadCallback接口
    public interface LoadCallback {
        /**
         * Single no-argument completion callback.
         */
        void onComplete();
    }
}
