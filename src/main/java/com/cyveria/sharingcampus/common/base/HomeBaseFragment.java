/*
 * Abstract base for SupportFragment screens that need no status layout. In onCreate it captures
 * mActivity and registers the fragment with BaseApplication.componentTracker, and onDestroy
 * unregisters it. Subclass initData runs from onLazyInitView, with failures logged under the
 * subclass's class name. Its dialog, toast, input and launch helpers mostly swallow exceptions
 * silently, and toasts go through ToastUtils2 instead of mActivity. navigateToSettings and
 * logoutAndRedirect cancel requests and close every activity before opening a new screen.
 */
package com.cyveria.sharingcampus.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.utils.InputLengthWatcher;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ActivityUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.widget.LoadingDialog;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.home.activity.SettingActivity;
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.free.statuslayout.manager.StatusLayoutManager;

import http.HttpRequests;

import me.yokeyword.fragmentation.SupportFragment;

import app.session.UserManager;
import com.cyveria.sharingcampus.common.utils.ToastUtils2;

public abstract class HomeBaseFragment extends SupportFragment {
    public StatusLayoutManager statusLayoutManager;
    public Activity mActivity;
    public FrameLayout statusContainer;
    public View rootView;

    /**
     * Created on first showWaitDialog once mActivity is set, then reused.
     */
    public LoadingDialog waitDialog;

    /**
     * Direction codes read back from the arguments bundle by onCreateAnimation.
     */
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_PUSH = 1;
    public static final int DIRECTION_POP = 2;

    /**
     * title is a string resource id, turned into text via getStringById.
     */
    public void addInputWatcherRes(EditText editText, int maxLength, int title) {
        try {
            editText.addTextChangedListener(new InputLengthWatcher(mActivity, editText, maxLength, getStringById(title)));
        } catch (Exception e) {
        }
    }

    public void addInputWatcher(EditText editText, int maxLength, String title) {
        try {
            editText.addTextChangedListener(new InputLengthWatcher(mActivity, editText, maxLength, title));
        } catch (Exception e) {
        }
    }

    /**
     * Cancels pending requests and finishes all activities first, so SettingActivity opens as the
     * only screen.
     */
    public void navigateToSettings() {
        try {
            HttpRequests.getInstance().cancelAll();
            BaseActivity.finishAllActivities();
            startActivity(SettingActivity.class);
        } catch (Exception e2) {

        }
    }

    public void startActivityForResultClass(int requestCode, Class<? extends Activity> target) {
        try {
            startActivityForResultWithAnim(new Intent(), requestCode, target);
        } catch (Exception e) {

        }
    }

    public int getColorById(int colorId) {

        return getResources().getColor(colorId);
    }

    public String getStringById(int strId) {
        return getResources().getString(strId);
    }

    public void togglePasswordVisibility(ImageView imageview, EditText editText) {
        try {
            imageview.setSelected(!imageview.isSelected());
            editText.setTransformationMethod(
                    imageview.isSelected()
                            ? HideReturnsTransformationMethod.getInstance()
                            : PasswordTransformationMethod.getInstance());
            Editable edittext = editText.getText();
            if (edittext instanceof Spannable) {
                Selection.setSelection(edittext,
                        edittext.length());
            }
        } catch (Exception e) {
        }
    }

    /**
     * The transition is overridden immediately after the launch, so the zoom animation applies to
     * it.
     */
    public void startActivityForResultWithAnim(Intent intent,int requestCode, Class<? extends Activity> target) {
        try {
            intent.setClass(mActivity, target);
            startActivityForResult(intent, requestCode);
            mActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        } catch (Exception e) {

        }
    }

    /**
     * Any launch failure is swallowed without logging.
     */
    public void startActivityWithBundle(Bundle bundle, Class<? extends Activity> target) {
        try {
            ActivityUtils.startActivity(bundle, mActivity, target, R.anim.zoom_in, R.anim.zoom_out);
        } catch (Exception e) {

        }
    }

    public void startActivity(Class<? extends Activity> target) {
        try {
            startActivityWithBundle(new Bundle(), target);
        } catch (Exception e) {

        }
    }


    public void dismissWaitDialog() {
        try {
            if (waitDialog != null && waitDialog.isShowing() && mActivity != null) {
                if (waitDialog != null) {
                    waitDialog.cancel();
                }
            }
        } catch (Exception e) {

        }
    }

    public void showWaitDialog() {
        try {
            // Cancels a visible dialog before showing the same instance again, so repeated calls
            // leave one dialog on screen.
            dismissWaitDialog();
            if (waitDialog == null && mActivity != null) {
                waitDialog = new LoadingDialog(mActivity);
            }
            waitDialog.show();
        } catch (Exception e) {
        }
    }

    public void showToast(int messageId) {
        try {
            // Goes through ToastUtils2 instead of mActivity, so it takes no context from this
            // fragment.
            ToastUtils2.showRes(messageId);
        } catch (Exception e) {

        }
    }

    /**
     * Toast提示
     *
     * @param message 内容
     */
    public void showToast(String message) {
        try {
            ToastUtils2.showText(message);
        } catch (Exception e) {

        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        try {
            initData(savedInstanceState);
        } catch (Exception e) {
            // Failures are logged with the concrete subclass name instead of being rethrown.
            Log.e("HomeBaseFragment", "initData failed in " + getClass().getName(), e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity is set in onCreate, earlier than in BaseFragment, so it is available before
        // the view exists.
        this.mActivity = getActivity();
        // Registered here and removed in onDestroy.
        BaseApplication.componentTracker.add(this);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // If arguments were never set on the fragment, getArguments() returns null and this
        // throws.
        int direction = getArguments().getInt("direction");
        boolean isFirst = getArguments().getBoolean("mIsFirst", true);
        if (direction != DIRECTION_NONE && !isFirst) {
            if (getArguments().getInt("direction") == DIRECTION_POP) {
                return null;
            }
            getArguments().getInt("direction");
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            BaseApplication.componentTracker.remove(this);
        } catch (Exception e) {

        }
    }

    public abstract void initData(Bundle savedInstanceState);

    /**
     * Unlike BaseFragment.logout, sends no server request and does not wipe preferences. It clears
     * the in-memory user, blanks gz_seller_id, opens the splash screen after finishing all
     * activities, and removes one stored key.
     */
    public void logoutAndRedirect() {
        try {
            HttpRequests.getInstance().cancelAll();
            BaseActivity.finishAllActivities();
            UserManager.setUserInfo(null);
            SPUtils.getInstance().put("gz_seller_id", "");
            startActivity(SplashActivity.class);
            SharedPrefsUtils.remove(mActivity, "mianzhexieyi", "mianzhexieyikey");
        } catch (Exception e) {
        }
    }

}
