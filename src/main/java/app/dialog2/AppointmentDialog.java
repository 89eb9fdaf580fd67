/*
 * Shows one appointment order full-screen with device code, name, position and start and end
 * times, plus a status image whose click behavior depends on the order's status string. The
 * constructor stores the order and a Listener. BaseDialog then calls onCreateView to inflate and
 * bind the views, and setUiBeforShow to fill them and attach handlers. Only status "0" routes a
 * click to Listener.onUse; statuses "1", "2" and "4" show a toast instead, and the back area calls
 * Listener.onClose. Every click handler does nothing while NetworkUtils reports no connection.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.widget.LoadingDialog;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.laundrydc.model.TravelingEntity;
import com.flyco.dialog.widget.base.BaseDialog;
import com.zhy.autolayout.AutoRelativeLayout;

import com.cyveria.sharingcampus.common.utils.ToastUtils2;

public class AppointmentDialog extends BaseDialog<AppointmentDialog> {
    public AutoRelativeLayout backLayout;
    public ImageView gifView;
    public TextView titleView;
    public TextView functionView;
    public TextView locationView;
    public TextView startDateView;
    public TextView endDateView;
    public LinearLayout statusLayout;
    public LoadingDialog loadingDialog;

    /**
     * Callbacks to the dialog's owner. The handlers here never dismiss the dialog themselves, so
     * closing it after either call is up to the implementer.
     */
    public interface Listener {
        void onUse(TravelingEntity.DataBean.AppointOrderBean appointOrder);

        void onClose();
    }

    public AppointmentDialog.Listener listener;
    public TravelingEntity.DataBean.AppointOrderBean order;

    public AppointmentDialog(Context context, TravelingEntity.DataBean.AppointOrderBean appointOrder, AppointmentDialog.Listener listener) {
        super(context);
        this.order = appointOrder;
        this.listener = listener;
    }

    /**
     * Bound to the image only for status "0". It passes the stored order, which may be null,
     * straight to the listener.
     */
    private void onUseClick(View view) {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        if (listener != null) {
            listener.onUse(order);
        }
    }

    /**
     * Static and stateless, so it can be bound as a method reference to the status layout for
     * status "1". Offline taps are ignored with no feedback.
     */
    public static void onUsedClick(View view) {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        ToastUtils2.show("预约已使用，请重新预约");
    }

    /**
     * Bound to the status layout for status "2"; it behaves like onUsedClick with a different
     * toast.
     */
    public static void onExpiredClick(View view) {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        ToastUtils2.show("预约失效，请重新预约");
    }

    /**
     * Bound to the status layout for status "4"; it behaves like onUsedClick with a different
     * toast.
     */
    public static void onFailedClick(View view) {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        ToastUtils2.show("预约失败，请重新预约");
    }

    /**
     * Bound to the back area for every status, but only if setUiBeforShow reaches its last step.
     */
    private void onBackClick(View view) {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        if (listener != null) {
            listener.onClose();
        }
    }


    /**
     * Cancels the loading dialog only when it exists and is showing. The inner null check repeats
     * the outer one, and any exception from cancel is swallowed.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }

            } catch (Exception e) {

            }

        }
    }

    /**
     * Lazily creates a single LoadingDialog on mContext and reuses it on later calls. Failures to
     * create or show it are swallowed.
     */
    public void showLoading() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(mContext);
            }
            loadingDialog.show();
        } catch (Exception e) {
        }

    }

    @Override
    public View onCreateView() {
        // Stays null if inflation fails, so BaseDialog then receives null. A failure after
        // inflation returns the view with the later fields left unbound.
        View inflate = null;
        try {
            // The dialog fills the full screen width and height, and touches outside it do not
            // cancel it.
            widthScale(1.0f);
            heightScale(1.0f);
            setCanceledOnTouchOutside(false);
            inflate = LayoutInflater.from(mContext).inflate(R.layout.myyuyuedialog, null);
            backLayout = (AutoRelativeLayout) inflate.findViewById(R.id.relatBack);
            gifView = (ImageView) inflate.findViewById(R.id.gifimage);
            statusLayout = (LinearLayout) inflate.findViewById(R.id.linear);
            titleView = (TextView) inflate.findViewById(R.id.no);
            functionView = (TextView) inflate.findViewById(R.id.gongneng);
            locationView = (TextView) inflate.findViewById(R.id.weizhi);
            startDateView = (TextView) inflate.findViewById(R.id.startdate);
            endDateView = (TextView) inflate.findViewById(R.id.enddate);

        } catch (Exception e) {
        }
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        try {

            if (order != null) {
                try {
                    // The title is the code alone when the name is empty, otherwise "code(name)".
                    // For example, code "A12" with name "W1" gives "A12(W1)".
                    if (StringUtils2.isEmpty(order.getDeviceName())) {
                        titleView.setText(order.getDeviceCode());

                    } else {
                        titleView.setText(order.getDeviceCode() + "(" + order.getDeviceName() + ")");
                    }

                    functionView.setText(order.getDeviceName());
                    locationView.setText(order.getPosition());
                    // Dates are shown as the order returns them, after fixed labels. Any exception
                    // in this block is only logged, and the status branch below still runs.
                    endDateView.setText("预约失效时间：" + order.getEndDate());
                    startDateView.setText("预约开始时间：" + order.getStartDate());
                } catch (Exception e) {
                    LogUtil.log("AppointmentDialog", e.toString());
                }
            }
            // Status is compared as a string. "0" gets the washing animation and a tappable image.
            // "1", "2" and "4" get the other animation and a tappable status layout. Any other
            // value leaves both the animation and the click handler unset.
            if (order.getStatus().equals("0")) {
                // Loads the GIF resource at 330x330 px, center-cropped, with the source data
                // cached on disk. The same resource serves as placeholder and error image.
                Glide.with(mContext).asGif().load(R.mipmap.washing).override(330, 330).placeholder(R.mipmap.washing).error(R.mipmap.washing).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(gifView);
                gifView.setOnClickListener(this::onUseClick);
            } else if (order.getStatus().equals("1")) {
                // Unlike the "0" case, the loaded animation differs from the placeholder and error
                // image, which still fall back to the washing animation.
                Glide.with(mContext).asGif().load(R.mipmap.btn_loseefficacy).override(330, 330).placeholder(R.mipmap.washing).error(R.mipmap.washing).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(gifView);
                statusLayout.setOnClickListener(AppointmentDialog::onUsedClick);
            } else if (order.getStatus().equals("2")) {
                Glide.with(mContext).asGif().load(R.mipmap.btn_loseefficacy).override(330, 330).placeholder(R.mipmap.washing).error(R.mipmap.washing).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(gifView);
                statusLayout.setOnClickListener(AppointmentDialog::onExpiredClick);

            } else if (order.getStatus().equals("4")) {
                Glide.with(mContext).asGif().load(R.mipmap.btn_loseefficacy).override(330, 330).placeholder(R.mipmap.washing).error(R.mipmap.washing).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(gifView);
                statusLayout.setOnClickListener(AppointmentDialog::onFailedClick);
            }
            // Set last, so an exception anywhere above skips it and leaves the back area without a
            // handler.
            backLayout.setOnClickListener(this::onBackClick);
        } catch (Exception e) {
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册事件总线
        try {
            // Registers this dialog on the application bus when it is created; registration
            // failures are swallowed.
            BaseApplication.eventBus.register(this);
        } catch (Exception e) {
        }
    }
}
