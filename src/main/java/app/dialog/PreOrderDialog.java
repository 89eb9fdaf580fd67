/*
 * Full-screen dialog that shows a laundry pre-order and reacts to the order's status: it can start
 * the washer, or it tells the user the order has expired. onCreateView sizes the dialog and init
 * finds the views. setUiBeforShow then parses the order's JSON snapshot into those views and
 * attaches click handlers by status. Starting the washer goes through submitWasherUse, which shows
 * a shared loading dialog, sends a GET request and reports the outcome to
 * OnPreOrderActionListener. A session-expired response instead clears the local session and
 * restarts at the splash screen.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.widget.LoadingDialog;
import com.cyveria.sharingcampus.h5web.utils.CacheUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils;
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.cyveria.sharingcampus.laundry.fragment.LaundryHomeFragment;
import com.cyveria.sharingcampus.laundry.model.TravelingEntity;
import com.flyco.dialog.widget.base.BaseDialog;
import com.lzy.okgo.request.GetRequest;
import com.zhy.autolayout.AutoRelativeLayout;

import app.session.AppSessionUtils;
import app.session.UserManager;

import http.HttpRequests;
import callback.StringCallback;
import response.HttpResponse;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreOrderDialog extends BaseDialog<PreOrderDialog> {
    /**
     * Source of every displayed value and of the equipment and order ids used in the use request.
     */
    public TravelingEntity.DataBean.PreOrderInfoBean preOrderInfo;
    public TextView orderNoText;

    public TextView functionText;
    public TextView locationText;
    public TextView startTimeText;
    public LinearLayout contentLayout;
    public AutoRelativeLayout backLayout;


    /**
     * Created lazily by showLoading and reused by every later request from this dialog.
     */
    public LoadingDialog loadingDialog;
    public ImageView gifImage;

    public OnPreOrderActionListener actionListener;
    public TextView endTimeText;

    /**
     * onSuccess follows a successful use request, after the dialog has already dismissed itself.
     * onCancel is the only effect of tapping the back area, so the listener decides whether to
     * close the dialog.
     */
    public interface OnPreOrderActionListener {
        void onSuccess();
        void onCancel();
    }

    public PreOrderDialog(Context context, TravelingEntity.DataBean.PreOrderInfoBean preOrderInfo, OnPreOrderActionListener listener) {
        super(context);
        this.preOrderInfo = preOrderInfo;
        this.actionListener = listener;
    }

    @Override
    public View onCreateView() {
        try {
            // Scales of 1.0 make the dialog fill the full screen width and height.
            widthScale(1.0f);
            heightScale(1.0f);
            setCanceledOnTouchOutside(false);
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.myyuyuedialog, null);
            init(inflate);
            return inflate;
        } catch (Exception e) {
        }
        // Reached only if inflation or sizing throws; the dialog then has no content view.
        return null;
    }

    private void init(View inflate) {
        try {
            backLayout = inflate.findViewById(R.id.relatBack);
            gifImage = inflate.findViewById(R.id.gifimage);
            contentLayout = inflate.findViewById(R.id.linear);

            orderNoText = inflate.findViewById(R.id.no);
            functionText = inflate.findViewById(R.id.gongneng);
            locationText = inflate.findViewById(R.id.weizhi);
            startTimeText = inflate.findViewById(R.id.startdate);
            endTimeText = inflate.findViewById(R.id.enddate);
        } catch (Exception e) {
        }
    }


    @Override
    public void setUiBeforShow() {
        try {

            if (preOrderInfo != null) {
                try {

                    // The snapshot is a JSON string. no, location and programs must be present, or
                    // a JSONException is logged below and the text views keep their layout
                    // defaults; equipmentName may be null.
                    JSONObject snapshot = new JSONObject(preOrderInfo.getSnapshot());
                    String no = snapshot.getString("no");
                    String equipmentName = snapshot.isNull("equipmentName")? "" : snapshot.getString("equipmentName");
                    String location = snapshot.getString("location");
                    String programs = snapshot.getString("programs");
                    // programs holds a second JSON string that encodes an array, hence the second
                    // parse.
                    JSONArray arr = new JSONArray(programs);
                    StringBuffer buffer = new StringBuffer();
                    // Each program adds its alias and five spaces whether it is free or not, so
                    // aliases A and B give "A     B     ". price and free must still be present or
                    // the whole parse fails.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        String alias = obj.getString("alias");
                        String price = obj.getString("price");
                        boolean free = obj.getBoolean("free");
                        if (free) {
                            buffer.append(alias);
                            buffer.append("     ");
                        } else {
                            buffer.append(alias);
                            buffer.append("     ");
                        }
                    }

                    // With an equipment name the number reads like "1024(W1)"; without one, just
                    // "1024".
                    if (StringUtils.isEmpty(equipmentName)) {
                        orderNoText.setText(no);
                    } else {
                        orderNoText.setText(no + "(" + equipmentName + ")");
                    }

                    functionText.setText(buffer.toString());
                    locationText.setText(location);

                    // Both times are passed to Date and formatted in the device's default time
                    // zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String createAt = format.format(new Date(preOrderInfo.getCreatedAt()));
                    String washerStartDate = format.format(new Date(preOrderInfo.getWasherStartDate()));

                    // The washer start date is labeled as the booking's expiry time, and the
                    // creation time as its start time.
                    endTimeText.setText("预约失效时间：" + washerStartDate);
                    startTimeText.setText("预约开始时间：" + createAt);
                } catch (Exception e) {
                    LogUtil.logError("DEV", e.toString());
                }

            }

            // Only UNUSED and EXPIRED change the view. NOTPAID, USED and any other status keep the
            // layout's default image and add no handler except the back area.
            if (preOrderInfo.getStatus().equals("NOTPAID")) {

            } else if (preOrderInfo.getStatus().equals("UNUSED")) {
                // Loads the animated image at 330 by 330 pixels, using the same drawable as
                // placeholder and error image. Tapping it starts the washer.
                Glide.with(mContext).asGif()
                        .load(R.mipmap.washing)
                        .override(330, 330)
                        .placeholder(R.mipmap.washing)
                        .error(R.mipmap.washing)
                        .dontAnimate()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(gifImage);
                gifImage.setOnClickListener(v -> {
                    onUseClick(v);
                });
            } else if (preOrderInfo.getStatus().equals("USED")) {

            } else if (preOrderInfo.getStatus().equals("EXPIRED")) {
                Glide.with(mContext).asGif()
                        .load(R.mipmap.btn_loseefficacy)
                        .override(330, 330)
                        .placeholder(R.mipmap.washing)
                        .error(R.mipmap.washing)
                        .dontAnimate()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(gifImage);
                // For an expired order the tap target is the whole content layout rather than the
                // image, and a tap only shows an expiry toast.
                contentLayout.setOnClickListener(v -> {
                    onExpiredClick(v);
                });
            }
            // Attached for every status, after the status branch, so it is skipped only if
            // something above throws.
            backLayout.setOnClickListener(v -> {
                onCancelClick(v);
            });
        } catch (Exception e) {
        }
    }

    /**
     * 使用按钮点击事件
     */
    private void onUseClick(View view) {
        // The equipment id becomes the washer segment of the request path.
        submitWasherUse(preOrderInfo.getEquipmentId() + "");

    }

    /**
     * Public, so a caller can start any washer id, but the order id always comes from
     * preOrderInfo.
     */
    public final void submitWasherUse(String washerId) {
        try {
            showLoading();

            String campusId = SPUtils.getInstance().getString("user_campus_id");
            String userId = SPUtils.getInstance().getString("user_id");
            // Campus 7, user 42, washer 9 and order 100 give the base URL followed by
            // "/third/laundry/use/7/42/washer/9?orderId=100".
            String port = LaundryHomeFragment.apiBaseUrl + "/third/laundry/use/" + campusId + "/" + userId + "/washer/" + washerId + "?orderId=" + this.preOrderInfo.getId();
            GetRequest<String> request = HttpRequests.get(port);


            // Tagging with the dialog ties the request to this instance, so it can be cancelled by
            // tag.
            request.tag(this);
            request.headers(AppSessionUtils.buildHeaders());//放入header
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        // Session handling sees the raw body before the code is checked below.
                        AppSessionUtils.handleSessionExpired(response.body(), PreOrderDialog.this.mContext);
                        JSONObject jsonObject = new JSONObject(response.body());
                        // optInt yields 0 when code is missing, which falls through to the plain
                        // toast. A missing msg throws, and the catch then ignores the response.
                        int code = jsonObject.optInt("code");
                        String message = jsonObject.getString("msg");
                        // On 1000 the dialog dismisses itself before it notifies the listener.
                        if (code == 1000) {
                            ToastUtils2.showToast(message);
                            PreOrderDialog.this.dismiss();
                            if (actionListener != null) {
                                actionListener.onSuccess();
                            }

                        } else if (code == -2) {
                            // On -2 the web databases, network cache, pending requests, open
                            // activities, a stored preference, the current user and the seller id
                            // are all cleared, and then the splash screen is started.
                            try {
                                ToastUtils2.showToast(message);
                                //将缓存webview的数据库删除
                                PreOrderDialog.this.mContext.deleteDatabase("webview.db");
                                PreOrderDialog.this.mContext.deleteDatabase("webviewCache.db");
                            } catch (Exception e1) {
                            }
                            //清除网络缓存
                            CacheUtils.clearCache(PreOrderDialog.this.getContext());
                            //禁用掉所有请求
                            HttpRequests.getInstance().cancelAll();
                            // Finishing every activity before starting the splash screen leaves
                            // that screen as the only one.
                            BaseActivity.finishAllActivities();
                            SharedPrefsUtils.removePreference(PreOrderDialog.this.mContext, "mianzhexieyi", "mianzhexieyikey");
                            UserManager.setUser(null);
                            SPUtils.getInstance().put("gz_seller_id", "");
                            Intent intent = new Intent(
                                    PreOrderDialog.this.mContext,
                                    SplashActivity.class
                            );
                            PreOrderDialog.this.mContext.startActivity(intent);
                        } else {
                            ToastUtils2.showToast(message);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    // Any request failure shows the generic HTTP error text and leaves the dialog
                    // open.
                    AppSessionUtils.showToastOrNetworkError(PreOrderDialog.this.mContext, PreOrderDialog.this.mContext.getString(R.string.app_http_error_txt));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Closes the loading dialog that submitWasherUse opened at the start of the
                    // request.
                    PreOrderDialog.this.dismissLoading();
                }

            });
        } catch (Exception e) {
        }
    }

    /**
     * 过期按钮点击事件
     */
    public static void onExpiredClick(View view) {
        // Static because it uses no dialog state. Offline taps do nothing.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        ToastUtils2.showToast("预约订单已过期，请重新预约");
    }

    /**
     * 取消按钮点击事件
     */
    private void onCancelClick(View view) {
        // Offline taps do nothing, and this handler never dismisses the dialog itself.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (actionListener != null) {
            actionListener.onCancel();
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void dismissLoading() {
        try {
            // Cancels only a dialog that is showing, so calling this again, or before any request,
            // has no effect.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 显示加载对话框
     */
    public void showLoading() {
        try {
            // Reusing one instance keeps repeated requests from stacking loading dialogs.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(mContext);
            }
            loadingDialog.show();
        } catch (Exception e) {
        }
    }

}
