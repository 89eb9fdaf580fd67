package dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyveria.sharingcampus.R;
import com.flyco.dialog.widget.base.BaseDialog;

import org.json.JSONObject;

import app.session.AppSessionUtils;
import app.session.ServerUrls;
import callback.StringCallback;
import http.HttpRequests;
import response.HttpResponse;

/**
 * The daily sign-in reward: shows the signed-in days and today's coins; the button signs in
 * (POST .../campus/api/tasks/signIn credits the coins) and shows the result.
 */
public class SignInRewardDialog extends BaseDialog<SignInRewardDialog> {
    public TextView messageView;
    public TextView signButton;
    public boolean signed;

    public SignInRewardDialog(Context context) {
        super(context);
        widthScale(0.8f);
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign_in_reward, null);
        messageView = view.findViewById(R.id.tv_sign_in_message);
        signButton = view.findViewById(R.id.tv_sign_in_button);
        signButton.setOnClickListener(v -> {
            if (signed) {
                dismiss();
            } else {
                signIn();
            }
        });
        return view;
    }

    @Override
    public void setUiBeforShow() {
        HttpRequests.<String>get(ServerUrls.taskAppUrl + "campus/api/tasks/signIn")
                .tag(mContext)
                .headers(AppSessionUtils.buildHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        AppSessionUtils.handleSessionExpired(response.body(), mContext);
                        try {
                            JSONObject json = new JSONObject(response.body());
                            if (json.optInt("code") == 1000) {
                                JSONObject data = json.getJSONObject("data");
                                signed = data.optBoolean("signed");
                                messageView.setText(mContext.getString(signed ? R.string.task_sign_in_done : R.string.task_sign_in_waiting,
                                        data.optInt("days"), data.optString("rewardCoins")));
                                signButton.setText(signed ? R.string.task_ok : R.string.task_sign_in);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
    }

    public void signIn() {
        HttpRequests.<String>post(ServerUrls.taskAppUrl + "campus/api/tasks/signIn")
                .tag(mContext)
                .headers(AppSessionUtils.buildHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        AppSessionUtils.handleSessionExpired(response.body(), mContext);
                        try {
                            JSONObject json = new JSONObject(response.body());
                            if (json.optInt("code") == 1000) {
                                signed = true;
                                messageView.setText(json.getJSONObject("data").optString("promptMsg"));
                                signButton.setText(R.string.task_ok);
                            } else {
                                messageView.setText(json.optString("msg"));
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        messageView.setText(R.string.task_request_failed);
                    }
                });
    }
}
