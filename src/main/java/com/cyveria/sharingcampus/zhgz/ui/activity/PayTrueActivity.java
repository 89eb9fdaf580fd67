/*
 * Shows the result of a payment. When the "PAYFALSE" extra is empty, it shows a success screen
 * with a countdown. The countdown then opens OpenLockTakeActivity, or QuLockTakeActivity if a
 * "type" extra is present, and passes latticeQrcode on. Any other value shows a failure screen
 * with no timer.
 */
package com.cyveria.sharingcampus.zhgz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;

import java.util.Timer;
import java.util.TimerTask;

public class PayTrueActivity extends BaseActivity {

    @BindView(R.id.text)
    public TextView text;
    @BindView(R.id.image)
    public ImageView image;
    /**
     * Ticks begin one second after start and show 3, 2, 1, 0. At 0 the next screen opens, about
     * four seconds after start.
     */
    public int countdown = 4;
    public Timer timer;
    public String payFalseValue;
    public String latticeQrcode;
    public String type;

    @Override
    public int getLayoutId() {
        return R.layout.paytrueactivity;
    }


    /**
     * The back key is consumed with false and does not finish the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode== KeyEvent.KEYCODE_BACK){

            //返回键被屏蔽
            StringUtils2.isEmpty(payFalseValue);
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void initData(Bundle bundle) {
        try {
            payFalseValue = getIntent().getStringExtra("PAYFALSE");
            if (StringUtils2.isEmpty(payFalseValue)) {
                initToolbar(true, false, "支付成功", "", 0, 0);

                latticeQrcode = getIntent().getStringExtra("latticeQrcode");
                type = getIntent().getStringExtra("type");

                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The Timer runs on its own thread, so view changes are posted to the UI
                        // thread.
                        runOnUiThread(this::updateCountdown);
                    }

                    private void updateCountdown() {
                        countdown--;

                        if (text != null)
                            text.setText("支付成功" + countdown + "秒内跳转至智慧格子代存开锁界面");

                        // The counter is clamped to 0 and the timer is cancelled before
                        // navigating, so the next screen opens only once.
                        if (countdown <= 0) {
                            countdown = 0;
                            timer.cancel();

                            //type为空时跳转开锁存放界面
                            if (StringUtils2.isEmpty(type)) {
                                Intent intent2 = new Intent(activity, OpenLockTakeActivity.class);
                                intent2.putExtra("latticeQrcode", latticeQrcode);
                                startActivity(intent2);

                            } else {
                                Intent intent2 = new Intent(activity, QuLockTakeActivity.class);
                                intent2.putExtra("latticeQrcode", latticeQrcode);
                                startActivity(intent2);
                            }
                            finish();
                        }
                    }
                };

                // timer is assigned before the first tick, which comes one second later, so
                // updateCountdown can cancel it.
                timer = new Timer();
                timer.schedule(timerTask, 1000, 1000);

                image.setImageResource(R.mipmap.paymentsuccess);
            } else {
                // The failure path passes true as the second initToolbar flag, while the success
                // path passes false.
                initToolbar(true, true, "支付失败", "", 0, 0);
                text.setText("");
                image.setImageResource(R.mipmap.paymentfail);
            }

        } catch (Exception e) {

        }

    }

    @Override
    public void onDestroy() {
        // Cancels the timer so that no tick runs on the activity after it has been destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
