/*
 * Shows a picture-code dialog that fetches a code from the server, displays it as an image, and
 * checks the user's typed entry against it before handing off to a caller-supplied listener.
 * setUserInfo must run before the dialog is shown, because it sets the account that setUiBeforShow
 * and the image tap pass to requestCode as the login name. requestCode stores the server's data
 * string in expectedCode and decodes the same string into the image. The confirm click compares
 * the trimmed input to that field. One LoadingDialog is shared by showLoading and dismissLoading
 * and stays up while each request runs.
 */
package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.utils.BitmapDecoder;
import com.cyveria.sharingcampus.common.utils.InputLengthWatcher;
import com.cyveria.sharingcampus.common.utils.ObjectJsonUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.EncodeUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.EncryptUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.common.widget.LoadingDialog;
import com.cyveria.sharingcampus.common.widget.StateButton;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.flyco.dialog.widget.internal.BaseAlertDialog;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import animation.ShrinkFadeAnimator;

import callback.StringCallback;

import anim.DialogAnimation;

import http.HttpRequests;

import response.HttpResponse;

import app.session.AppSessionUtils;

import com.cyveria.sharingcampus.common.utils.ToastUtils2;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 图形验证码弹窗
 */
public class IdentifyingDialog extends BaseAlertDialog<IdentifyingDialog> {
    @BindView(R.id.code_et)
    public EditText mCodeInput;
    @BindView(R.id.code_icon)
    public ImageView mIdentifyingIcon;
    @BindView(R.id.confirm)
    public StateButton mConfirm;
    /**
     * Holds the data string from the last successful fetch. Confirm passes only when the trimmed
     * input equals it exactly, case included, so with "aB3d" stored, "ab3d" is rejected. It is
     * reset to empty when a reply can't be handled, but a reply with a non-1000 code leaves the
     * previous value in place.
     */
    public String expectedCode = "";
    /**
     * Passed unchanged to OnConfirmListener.onConfirm; nothing else in this class reads it.
     */
    public String sourceId;
    public OnConfirmListener listener;
    /**
     * Never started or stopped here; it is only handed on to the listener on confirm.
     */
    public CountDownTimer timer;
    public String phone;
    public String account;
    public UserInfoModel userInfo;
    public String signedUrl;
    /**
     * Created on the first showLoading call and reused for every later request.
     */
    public LoadingDialog loadingDialog;


    public IdentifyingDialog(String sourceId, Context context, OnConfirmListener listener
            , CountDownTimer timer, String phone) {
        super(context);
        this.listener = listener;
        this.timer = timer;
        this.phone = phone;
        this.sourceId = sourceId;
    }

    @Override
    public View onCreateView() {
        View inflate = null;
        try {
            // The dialog takes 70% of the screen width, and both animations are set before the
            // content is inflated.
            widthScale(0.7f);
            showAnim(new DialogAnimation());
            dismissAnim(new ShrinkFadeAnimator());
            inflate = View.inflate(mContext, R.layout.indentify_code_dialog, null);
            // Binding must come before the next line, since mCodeInput stays null until
            // ButterKnife fills it from the inflated layout.
            ButterKnife.bind(this, inflate);
            mCodeInput.addTextChangedListener(new InputLengthWatcher(mContext, mCodeInput, 8, null));
        } catch (Exception ex) {

        }
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        try {
            // Each time the dialog prepares to show, any old entry is cleared and a fresh code is
            // fetched for the account set by setUserInfo.
            mCodeInput.setText("");
            requestCode(account);
        } catch (Exception ex) {

        }
    }

    @OnClick({R.id.confirm, R.id.code_icon, R.id.cancel})
    public void onClick(final View view) {
        // When the network is unavailable, every tap except cancel is dropped with no message, so
        // the user can still close the dialog.
        if (!NetworkUtils.isAvailable() && view.getId() != R.id.cancel) return;
        try {
            switch (view.getId()) {
                // 取消
                case R.id.cancel:
                    dismiss();
                    break;
                // 验证码
                case R.id.code_icon:
                    // Tapping the image clears the entry and fetches a new code, which replaces
                    // expectedCode once the reply succeeds.
                    mCodeInput.setText("");
                    requestCode(account);
                    break;

                // 确定
                case R.id.confirm:
                    // Empty or non-alphanumeric input and a missing phone both show the same hint
                    // and stop here.
                    if (!isValidCode(mCodeInput.getText().toString().trim()) ||
                            StringUtils.isEmpty(phone)) {
                        ToastUtils2.showTextRes(R.string.identifying_input_hint);
                        return;
                    }

                    // Only an exact match reaches the listener, which receives the trimmed code;
                    // this click does not dismiss the dialog.
                    if (expectedCode.equals(mCodeInput.getText().toString().trim())) {
                        listener.onConfirm(sourceId, phone, this, mCodeInput.getText().toString().trim(),
                                timer, account);
                    } else {
                        ToastUtils2.showText("\u9a8c\u8bc1\u7801\u4e0d\u5339\u914d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                    }
                    break;
            }
        } catch (Exception ex) {

        }
    }

    /**
     * True only for non-empty strings made solely of ASCII letters and digits: "a1B2" passes and
     * "a1-2" fails. The empty check is needed because the * pattern on its own also matches an
     * empty string.
     */
    public final boolean isValidCode(String code) {
        if (StringUtils.isEmpty(code)) {
            return false;
        }
        Pattern p = Pattern.compile("[0-9A-Za-z]*");
        return p.matcher(code).matches();
    }


    /**
     * Implemented by the caller to act on a matched code; it gets this dialog so it can close it.
     */
    public interface OnConfirmListener {
        void onConfirm(String sourceId, String phone, IdentifyingDialog dialog, String code, CountDownTimer timer, String account);

    }

    /**
     * 根据用户信息生成配套的url和参数
     *
     * @param userInfoModel 用户信息
     */
    public void setUserInfo(UserInfoModel userInfoModel) {
        userInfo = userInfoModel;
        // account feeds the loginName sent by requestCode, so this call must come before show().
        account = userInfoModel.getAccount();
        //过滤+号
        String data = EncodeUtils.urlEncode(ObjectJsonUtils.toJson(userInfo));
        // The key is the MD5 hex of appSecret, mtMob00006Code and the already-encoded data, joined
        // in that order; whoever checks it must hash the same encoded text.
        String key = EncryptUtils.encryptMD5ToString(AppSessionUtils.appSecret + AppSessionUtils.mtMob00006Code + data);
        // Builds the entrance URL with four query pairs in order: sid set to mtMob00006Code,
        // request source set to the device info header with spaces removed, the encoded data, and
        // the key.
        signedUrl = AppSessionUtils.getEntranceUrl() +
                "?" + AppSessionUtils.sidParam +
                "=" + AppSessionUtils.mtMob00006Code +
                "&" + AppSessionUtils.reqSourceParam + "=" + AppSessionUtils.deviceInfoHeader.replace(" ", "") +
                "&" + AppSessionUtils.dataParam + "=" + data +
                "&" + AppSessionUtils.keyParam + "=" + key;
    }

    public final void requestCode(String account) {
        // The spinner stays up until onFinish dismisses it.
        showLoading();
        try {
            HttpParams params = new HttpParams();
            params.put("loginName", account);
            params.put("codeNum", 4);
            HttpRequests.post("https://base.campus-service.example/common/getCode")
                    .tag(this)
                    .params(params)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            LogUtil.log("DEV", "\u63d0\u4ea4\u6210\u529f");
                            try {
                                // The raw body goes to the session-expiry handler before parsing,
                                // whatever its code.
                                AppSessionUtils.handleSessionExpired(response.body(), mContext);
                                JSONObject object = new JSONObject(response.body());
                                // Code 1000 is the only success case; the data string then becomes
                                // both the expected answer and the source of the image.
                                if (object.getInt("code") == 1000) {
                                    String s = object.getString("data");
                                    expectedCode = s;
                                    mIdentifyingIcon.setImageBitmap(BitmapDecoder.getInstance().decode(s));
                                } else {
                                    // Any other code shows the server's msg and leaves
                                    // expectedCode as it was.
                                    Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception exx) {
                                // If parsing or decoding throws, the expected code is cleared, so
                                // confirm cannot match until a later fetch succeeds.
                                expectedCode = "";
                                LogUtil.log("DEV", String.valueOf(exx));
                                ToastUtils2.showText("\u9a8c\u8bc1\u7801\u83b7\u53d6\u5931\u8d25");
                            }
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onFinish() {
                            // onFinish runs after either success or error, so the spinner closes
                            // in both cases.
                            super.onFinish();
                            dismissLoading();
                        }
                    });
        } catch (Exception ex) {

        }
    }

    /**
     * 显示加载中dialog
     */
    public void showLoading() {
        try {
            // Cancels a spinner still showing from an earlier request before showing it again; the
            // single instance is created on first use.
            dismissLoading();
            if (loadingDialog == null && mContext != null) {
                loadingDialog = new LoadingDialog(mContext);
            }
            loadingDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * 取消加载中dialog
     */
    public void dismissLoading() {
        try {
            // Cancels only when the spinner exists and is showing, so calling this with nothing on
            // screen does nothing.
            if (loadingDialog != null && loadingDialog.isShowing() && mContext != null) {
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }
        } catch (Exception e) {

        }

    }

}
