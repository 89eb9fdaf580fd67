/*
 * Dialog that confirms a card recharge. It parses the rechargeInfo JSON for the card number, order
 * number, business code, message and amount, fills the fields and wires the buttons. A business
 * code other than 1000 disables submit at once and shows the message. Submitting with code 1000
 * posts the card and order number as JSON with session headers; a response code of 1000 calls
 * RechargeCallback and dismisses, and other outcomes leave the dialog open with a message. Back
 * presses and outside taps do not close it.
 */
package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.flyco.dialog.widget.base.BaseDialog;
import com.lzy.okgo.request.PostRequest;

import app.session.AppSessionUtils;

import callback.StringCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import response.HttpResponse;
import http.HttpRequests;

public class AppPayCZKDialog extends BaseDialog<AppPayCZKDialog> {

    @BindView(R.id.progress_text)
    public TextView progressText;

    @BindView(R.id.submit)
    public Button submit;

    @BindView(R.id.czkguanbi)
    public ImageView czkguanbi;

    @BindView(R.id.kahao)
    public TextView kahao;

    @BindView(R.id.czkloading)
    public ImageView czkloading;

    @BindView(R.id.zhanghu)
    public TextView zhanghu;

    @BindView(R.id.quyu)
    public TextView quyu;

    @BindView(R.id.jine)
    public TextView jine;


    /**
     * Called only for a recharge response with code 1000, just before dismiss. If it is null, the
     * exception is swallowed by the response handler's catch and the dialog stays open.
     */
    public com.cyveria.sharingcampus.home.widget.AppPayCZKDialog.RechargeCallback callback ;

    /**
     * JSON text read in setUiBeforShow. It needs the keys cradNo, rechargeOrderNum, businessCode,
     * businessMsg and cardMoney.
     */
    public String rechargeInfo ;


    public interface RechargeCallback{
        void onRechargeSuccess() ;
    }

    public AppPayCZKDialog(Context context ,String rechargeInfo ,  com.cyveria.sharingcampus.home.widget.AppPayCZKDialog.RechargeCallback callback) {
        super(context);
        this.rechargeInfo = rechargeInfo ;
        this.callback = callback ;
    }

    @Override
    public View onCreateView() {
        widthScale(.8f);
        View inflate = View.inflate(mContext, R.layout.apppayczkdialog, null);
        ButterKnife.bind(this, inflate);
        // With cancel and outside-tap dismissal turned off, the close icon or a successful
        // recharge is the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        return inflate;
    }

    /**
     * 初始化布局
     */
    @Override
    public void setUiBeforShow() {
        try {
            // A missing key or malformed JSON throws. The catch then skips every later step,
            // including the submit listener and the card fields; it still attaches the close listener.
            JSONObject jsonObject = new JSONObject(rechargeInfo);
            String cardLSH = jsonObject.getString("cradNo");
            String rechargeOrderNum = jsonObject.getString("rechargeOrderNum");
            int businessCode = jsonObject.getInt("businessCode");
            String msg = jsonObject.getString("businessMsg");
            String cardJinE = jsonObject.getString("cardMoney");


            czkguanbi.setOnClickListener(this::onCloseClicked);



            // Any code other than 1000 shows the disabled state before any tap; the submit
            // listener is still attached below, but the button stays disabled.
            if(businessCode != 1000) {
                submit.setBackgroundResource(R.drawable.submit_btn_enabled_false4);
                submit.setTextColor(mContext.getResources().getColor(R.color.black_99));
                submit.setText(msg);
                // Clearing the animation stops the spinner before it is hidden.
                czkloading.setAnimation(null);
                czkloading.setVisibility(View.INVISIBLE);
                submit.setEnabled(false);
            }

                    // The listener captures the parsed values, so submitRecharge never reads
                    // rechargeInfo again.
                    submit.setOnClickListener(v -> submitRecharge( businessCode,  cardLSH,  rechargeOrderNum,  msg,v));
            zhanghu.setText(SPUtils.getInstance().getString("user_account", ""));
            quyu.setText(SPUtils.getInstance().getString("campus_ame", ""));

            kahao.setText(cardLSH);
            jine.setText(cardJinE);

        } catch (Exception e) {
            czkguanbi.setOnClickListener(this::onCloseClicked);
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Enters the loading state first by disabling submit, blanking its text and starting the
     * spinner. For code 1000 it posts the request, and onFinish re-enables submit afterwards. Any
     * other code restores the disabled message state without a request.
     */
    private void  submitRecharge(int businessCode, String cardLSH, String rechargeOrderNum, String msg, View view){
            // 收到信息了
            submit.setEnabled(false);
            submit.setText("");
            czkloading.setVisibility(View.VISIBLE);
            startLoadingAnimation();

            // 如果请求成功
            if (businessCode == 1000) {
                // start recharge
                try {
                    JSONObject params = new JSONObject();
                    // If adding a field fails, the error is ignored and the request is sent with
                    // the fields that were set.
                    try {
                        params.put("cardNo", cardLSH);
                        params.put("rechargeOrderNum", rechargeOrderNum);
                    } catch (Exception e) {
                    }
                    String url = "https://customer.service.example/app/rechargeOrder/recharge/card/recharge";
                    // The body is raw JSON such as {"cardNo":"123","rechargeOrderNum":"456"}, sent
                    // with the session headers.
                    PostRequest postRequest = HttpRequests.post(url).upRequestBody(
                            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
                    postRequest
                            .headers(AppSessionUtils.buildHeaders())
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(HttpResponse<String> response) {
                                    LogUtil.log("");
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body());
                                        // Code 1000 充值成功
                                        int rechargeCode = jsonObject.getInt("code");
                                        // Only code 1000 counts as success. A body that is not
                                        // JSON or has no code ends in the empty catch, leaving the
                                        // text blank and the spinner running.
                                        if (rechargeCode == 1000) {
                                            callback.onRechargeSuccess();
                                            // 充值成功
                                            AppPayCZKDialog.this.dismiss();
                                        } else {
                                            // A failure code shows the business message parsed
                                            // earlier, not text from the server, and stops the
                                            // spinner.
                                            submit.setBackgroundResource(R.drawable.submit_btn_enabled_false4);
                                            submit.setTextColor(AppPayCZKDialog.this.mContext.getResources().getColor(R.color.black_99));
                                            submit.setText(msg);
                                            czkloading.setAnimation(null);
                                            czkloading.setVisibility(View.INVISIBLE);
                                        }
                                    } catch (Exception e) {
                                    }

                                }

                                @Override
                                public void onError(HttpResponse<String> response) {
                                    super.onError(response);
                                    LogUtil.log("");
                                    // On a request error the spinner stops and the button shows a
                                    // retry message.
                                    czkloading.setAnimation(null);
                                    czkloading.setVisibility(View.INVISIBLE);
                                    submit.setText("充值失败，请重试");
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    // Re-enabling here allows another attempt after a failure code
                                    // or an error.
                                    submit.setEnabled(true);
                                }
                            });

                } catch (Exception e) {
                }
            } else {
                submit.setBackgroundResource(R.drawable.submit_btn_enabled_false4);
                submit.setTextColor(mContext.getResources().getColor(R.color.black_99));
                submit.setText(msg);
                czkloading.setAnimation(null);
                czkloading.setVisibility(View.INVISIBLE);
                submit.setEnabled(false);
            }

    }


    /**
     * 开启旋转动画
     */
    public final void startLoadingAnimation() {
        // Rotates 3,600,000 degrees over 5,000,000 ms at a constant rate: 0.72 degrees per ms,
        // that is 2 turns per second, restarting without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 3600000,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(5000000);
        rotateAnimation.setInterpolator(new LinearInterpolator());//匀速
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

//        开始动画
        czkloading.startAnimation(rotateAnimation);
    }


    /**
     * 该dialog被关闭
     */
    public void onDismissed(int state) {}
}
