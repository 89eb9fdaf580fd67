/*
 * Lets the user view and edit the server addresses the app uses. The addresses are stored through
 * SPUtils under three keys, and the request URLs held as static fields of AppSessionUtils are
 * rebuilt from them. onCreate fills the three edit fields from the current values and shows the
 * current pay and image-upload URLs as read-only text. The button handler writes the edited values
 * back, updates the URL fields and closes the screen. mainPageUrl is static, so its value outlives
 * this screen and is shared with any code that reads it.
 */
package com.cyveria.sharingcampus.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;

import app.session.AppSessionUtils;

public class ChangeDomainIpActivity extends AppCompatActivity{
    public final static String DCZX_KEY = "dczx";
    public final static String DCXY_KEY = "dcxy";
    public final static String DCGZ_KEY = "dcgz";
    /**
     * Evaluated once, when the class loads. It takes the stored DCZX value if one exists, or
     * otherwise the built-in default. After that, only the button handler changes it.
     */
    public static String mainPageUrl = StringUtils.isEmpty(SPUtils.getInstance().getString(DCZX_KEY))?
                                        "http://192.168.1.136:8020/CIA/page/main.html":
                                        SPUtils.getInstance().getString(DCZX_KEY);
    @BindView(R.id.dcxy_ip_address)
    public EditText mDcxyIpAddress;
    @BindView(R.id.dcgz_ip_address)
    public EditText mDcgzIpAddress;
    @BindView(R.id.change_btn)
    public AppCompatButton mChangeBtn;
    @BindView(R.id.pay_address)
    public TextView mPayAddress;
    @BindView(R.id.gz_upload_img_address)
    public TextView mGzUploadImgAddress;
    @BindView(R.id.dczx_address)
    public EditText mDczxAddress;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.change_domain_ip_activity);
            // Must run after setContentView so the views exist. Until it runs, every bound field
            // is null.
            ButterKnife.bind(this);

            mDcxyIpAddress.setText(BaseApplication.serverAddress());
            mDczxAddress.setText(mainPageUrl);
            String dcgzKey = SPUtils.getInstance().getString(DCGZ_KEY);
            // Seeds the stored value from AppSessionUtils.gzApiHost when nothing is saved. The
            // default is persisted, not just displayed, so later reads of DCGZ_KEY see it even if
            // the user never presses the button.
            if(StringUtils.isEmpty(dcgzKey)){
                SPUtils.getInstance().put(DCGZ_KEY, AppSessionUtils.gzApiHost);
            }

            // Read back from storage, so the field shows either the saved value or the value just
            // seeded.
            mDcgzIpAddress.setText(SPUtils.getInstance().getString(DCGZ_KEY));
            String payText =  "艾米购买请求地址：\n" +
                                "微信："+ AppSessionUtils.wxOrderUrl + "\n" +
                                "支付宝：" + AppSessionUtils.aliOrderUrl;
            mPayAddress.setText(payText);
            String imgText =  "格子图片上传地址：\n" + AppSessionUtils.fileUploadUrl;
            mGzUploadImgAddress.setText(imgText);
        }catch (Exception e){
        }

    }
    @OnClick(R.id.change_btn)
    public void onViewClicked(View view) {
        if(view.getId() == R.id.change_btn){
            try{
                SPUtils.getInstance().put(DCXY_KEY, mDcxyIpAddress.getText().toString());
                SPUtils.getInstance().put(DCZX_KEY, mDczxAddress.getText().toString());
                mainPageUrl = mDczxAddress.getText().toString();
                SPUtils.getInstance().put(DCGZ_KEY, mDcgzIpAddress.getText().toString());
                AppSessionUtils.entranceUrl = "http://" + mDcgzIpAddress.getText().toString() + "mt/entrance.do";
                AppSessionUtils.fileUploadUrl = "http://" + mDcgzIpAddress.getText().toString() + "hardware/fileUpload.do";
                AppSessionUtils.aliOrderUrl = "http://" + mDcxyIpAddress.getText().toString() + "pay/createAliOrder.do";
                AppSessionUtils.wxOrderUrl = "http://" + mDcxyIpAddress.getText().toString() + "pay/createWxOrder.do";
                // Runs only after every value and URL has been updated.
                finish();

            }catch (Exception e){
            }

        }
    }

}
