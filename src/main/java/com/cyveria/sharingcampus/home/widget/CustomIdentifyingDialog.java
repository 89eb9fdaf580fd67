/*
 * Shows an image captcha in an alert dialog and hands the typed code to a caller-supplied
 * SubmitListener. On each showing, setUiBeforShow clears the input and fetchCaptcha requests a new
 * captcha. The response id is kept in captchaId, and its Base64 image is decoded into the icon
 * view. Tapping the icon fetches again; confirm validates the input and forwards it together with
 * captchaId, account, type, phone and timer; cancel dismisses. One LoadingDialog is created lazily
 * and shared by showLoading and hideLoading around each request.
 */
package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.utils.InputLengthWatcher;
import com.cyveria.sharingcampus.common.utils.ObjectJsonUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.EncodeUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.EncryptUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.common.widget.StateButton;
import com.cyveria.sharingcampus.common.widget.LoadingDialog;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

import animation.ShrinkFadeAnimator;

import callback.StringCallback;

import anim.DialogAnimation;

import http.HttpRequests;

import org.json.JSONObject;

import response.HttpResponse;

import app.session.AppSessionUtils;

import com.cyveria.sharingcampus.common.utils.ToastUtils2;

public class CustomIdentifyingDialog extends BaseAlertDialog<com.cyveria.sharingcampus.home.widget.CustomIdentifyingDialog> {

    /**
     * Not started or cancelled in this class; it is passed unchanged to SubmitListener.submit.
     */
    public CountDownTimer timer;
    @BindView(R.id.code_et)
    public EditText mCodeInput;
    @BindView(R.id.code_icon)
    public ImageView mIdentifyingIcon;
    @BindView(R.id.confirm)
    public StateButton mConfirm;
    /**
     * Receives each accepted code; the dialog passes itself as an argument and does not dismiss on
     * confirm.
     */
    public SubmitListener submitListener;
    public String phone;
    public String type;
    /**
     * Overwritten from data.id by every response with code 1000 and reset to empty when that
     * response cannot be parsed, so confirm always sends the id of the latest fetch.
     */
    public String captchaId = "";
    public String pendingCode = "";

    /**
     * Created on first showLoading and reused for every later fetch.
     */
    public LoadingDialog loadingDialog;

    /**
     * Set only by bindUserInfo; stays null if that was never called, and is then sent as null to
     * submit.
     */
    public String account;
    public UserInfoModel userInfo;
    public String shareUrl;

    /**
     * Only stores arguments; views are not bound until onCreateView runs.
     */
    public CustomIdentifyingDialog(String type, Context context, SubmitListener submitListener, CountDownTimer timer, String phone) {
        super(context);
        this.submitListener = submitListener;
        this.timer = timer;
        this.phone = phone;
        this.type = type;
    }

    /**
     * Cancels only a loading dialog that is showing while a context exists, and swallows any
     * exception, so calling it repeatedly or with nothing shown has no effect.
     */
    public void hideLoading() {

        try {
            if (loadingDialog != null && loadingDialog.isShowing() && mContext != null) {
                if (loadingDialog != null) {
                    loadingDialog.cancel();

                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView() {

        View inflate = null;
        try {
            // The dialog width is 70% of the screen width.
            widthScale(0.7f);
            showAnim(new DialogAnimation());
            dismissAnim(new ShrinkFadeAnimator());
            inflate = View.inflate(mContext, R.layout.indentify_code_dialog, null);
            ButterKnife.bind(this, inflate);
            mCodeInput.addTextChangedListener(new InputLengthWatcher(mContext, mCodeInput, 8, null));
        } catch (Exception e) {

        }

        // Null if inflation threw; if only a later step threw, the view is returned with some
        // bound fields possibly still null.
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        try {
            mCodeInput.setText("");
            // Runs before every showing, so reopening the dialog always gets a fresh image and
            // captchaId.
            fetchCaptcha(account);
        } catch (Exception e) {

        }
    }

    @OnClick({R.id.code_icon, R.id.confirm, R.id.cancel})
    public void onClick(View view) {
        // When offline, icon and confirm taps are ignored silently while cancel still closes the
        // dialog.
        if (!NetworkUtils.isConnected() && view.getId() != R.id.cancel) {
            return;
        }
        int i = view.getId();
        if (i == R.id.code_icon) {
            try {
                mCodeInput.setText("");
                fetchCaptcha(account);
            } catch (Exception e) {

            }
        } else if (i == R.id.confirm) {

            try {
                // trim strips only the ends, so "aB3" passes while "ab 3" or "a-1" fails, and so
                // does an empty phone; each failing case shows the same input hint.
                if (isAlphanumeric(mCodeInput.getText().toString().trim()) && !StringUtils.isEmpty(phone) && mCodeInput.getText().toString().trim().length() > 0) {

                    submitListener.submit(type, phone, this, mCodeInput.getText().toString().trim(), timer, account, captchaId);
                } else {
                    ToastUtils2.showToast(R.string.identifying_input_hint);
                }

            } catch (Exception e) {

            }

        } else if (i == R.id.cancel) {
            try {
                dismiss();

            } catch (Exception e) {

            }

        }
    }

    /**
     * Calls showLoading first, then sends a GET with the session headers; onFinish hides the
     * loading dialog. Code 1000 updates captchaId and the image, and any other code dismisses the
     * dialog and toasts the server's msg.
     */
    public final void fetchCaptcha(String account) {
        showLoading();
        try {
            String url = "https://customer-app.example/app/customer/captcha/get";
            HttpRequests
                    .get(url)
                    .tag(CustomIdentifyingDialog.this)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {

                            LogUtil.log("DEV", "提交成功");
                            try {
                                // Runs on every response body before parsing, including bodies
                                // whose code is not 1000.
                                AppSessionUtils.handleSessionExpired(response.getBody(), mContext);

                                JSONObject object = new JSONObject(response.getBody());
                                if (object.getInt("code") == 1000) {
                                    try {
                                        JSONObject jsonObject = object.getJSONObject("data");
                                        // captchaId is assigned before the image is decoded, so a
                                        // decoding failure in the inner catch leaves the new id
                                        // paired with the old picture.
                                        captchaId = jsonObject.getString("id");
                                        String mBitmap = jsonObject.getString("imgBase64");
                                        // skip the data URI prefix before the Base64 payload
                                        byte[] decode = Base64.decode(mBitmap.substring(22), Base64.DEFAULT);
                                        // decodeByteArray returns null for bytes it cannot decode,
                                        // and that null goes straight to the view without a toast.
                                        Bitmap btitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                        mIdentifyingIcon.setImageBitmap(btitmap);
                                    } catch (Exception e) {
                                        Toast.makeText(mContext, "数据获取出错，请重试", Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Any code other than 1000 closes the dialog before the
                                    // server's msg is shown.
                                    dismiss();
                                    Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Reached when the body is not JSON or lacks code or msg; the id
                                // is cleared so a stale one is not submitted.
                                captchaId = "";
                                Toast.makeText(mContext, "数据获取出错，请重试", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();

                            }

                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Loading is hidden here only, not in onSuccess or onError.
                            hideLoading();
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * False for null or empty input; otherwise the whole string must be ASCII letters and digits,
     * e.g. "A9z" is true and "a_9" is false.
     */
    public final boolean isAlphanumeric(String code) {
        if (StringUtils.isEmpty(code)) {
            return false;
        }
        return (code.matches("[0-9A-Za-z]*"));
    }


    /**
     * userInfoModel must be non-null, since getAccount is called on it directly. The model is
     * serialised to JSON and URL-encoded, then MD5 is taken over appSecret + mtMob00006Code + that
     * encoded JSON. The query carries the sid, the device header with spaces removed, the same
     * encoded JSON and the hash.
     */
    public void bindUserInfo(UserInfoModel userInfoModel) {
        this.userInfo = userInfoModel;
        this.account = userInfo.getAccount();
        //编码
        String objectJson = EncodeUtils.urlEncode(ObjectJsonUtils.toJson(this.userInfo));
        String appKey = EncryptUtils.encryptMD5ToString(AppSessionUtils.appSecret + AppSessionUtils.mtMob00006Code + objectJson);
        shareUrl = AppSessionUtils.getEntranceUrl()
                + "?" + AppSessionUtils.sidParam + "=" + AppSessionUtils.mtMob00006Code
                + "&" + AppSessionUtils.reqSourceParam + "=" + AppSessionUtils.deviceInfoHeader.replace(" ", "")
                + "&" + AppSessionUtils.dataParam + "=" + objectJson
                + "&" + AppSessionUtils.keyParam + "=" + appKey;

    }

    /**
     * hideLoading runs first so repeated fetches never stack two visible loaders. If mContext and
     * loadingDialog are both null, show() throws and the exception is swallowed.
     */
    public void showLoading() {

        try {
            hideLoading();
            if (loadingDialog == null && mContext != null) {
                loadingDialog = new LoadingDialog(mContext);

            }
            loadingDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Called from confirm with the trimmed code and the current captchaId.
     */
    public interface SubmitListener {
        void submit(String type, String phone, CustomIdentifyingDialog dialog, String code, CountDownTimer timer, String account, String captchaId);
    }
}
