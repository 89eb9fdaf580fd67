/*
 * Base class for the app's fragments. onCreateView wraps each subclass's layout (from
 * getStatusLayoutId) in a StatusLayoutManager that can switch between content, empty, error,
 * loading and no-network views, then adds it to base_fragment_group, registers the fragment with
 * BaseApplication.registry and binds ButterKnife. Order matters: onCreate stores the host activity
 * in activity, which the status builder, toasts, dialogs and launch helpers use, then
 * onActivityCreated calls initData, and onDestroy unregisters. Other members cover child-fragment
 * switching, runtime permissions, activity launches with zoom transitions, logout, a loading
 * dialog and text checks, and many swallow their exceptions.
 */
package com.cyveria.sharingcampus.h5web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.utils.InputLengthWatcher;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ActivityUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.widget.LoadingDialog;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.free.statuslayout.manager.OnRetryListener;
import com.free.statuslayout.manager.OnShowHideViewListener;
import com.free.statuslayout.manager.StatusLayoutManager;

import http.HttpRequests;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import me.yokeyword.fragmentation.SupportFragment;

import app.session.UserManager;

import com.cyveria.sharingcampus.common.utils.ToastUtils2;

public abstract class BaseFragment extends SupportFragment {
    /**
     * Set in onCreate from getActivity(); the Context-needing helpers below read this field
     * instead of calling getActivity() again.
     */
    public Activity activity;

    public View rootView;
    public StatusLayoutManager statusManager;
    public FrameLayout statusContainer;
    /**
     * Layout inflated as the content view inside the status manager; the empty, error, loading and
     * no-network views are fixed layouts chosen in onCreateView.
     */
    public abstract int getStatusLayoutId();

    public static final long DEFAULT_DELAY_MS = 500;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_PERMISSION = 1;

    public static final int DIRECTION_NONE = 0;//无方向
    public static final int DIRECTION_BACK = 2;//后退

    /**
     * Callback for the pending permission request; each requestPermission call replaces it, so
     * only the latest caller receives the result.
     */
    public H5BaseActivity.OnBooleanListener booleanListener;

    public LoadingDialog loadingDialog;

    public abstract void initData(Bundle bundle);
    //创建生命周期
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here so it is already set when onCreateView builds the status manager with it.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.base_fragment, container, false);
        statusContainer = (FrameLayout) rootView.findViewById(R.id.base_fragment_group);
        try {
            // If the builder throws, the failure is only logged and statusManager stays null; the
            // next try block then fails at addView and skips registration, binding and
            // showContent.
            statusManager = StatusLayoutManager.newBuilder(activity)
                    .contentView(getStatusLayoutId())        //初始化显示内容视图

                    .emptyDataView(R.layout.activity_emptydata)      //添加/替换空数据页面布局

                    .errorView(R.layout.activity_networkerror)              //添加/替换错误页面布局

                    .loadingView(R.layout.activity_loading2)                //添加/替换加载页面布局

                    .netWorkErrorView(R.layout.activity_networkerror)       //添加/替换无网络页面布局

                    .retryViewId(R.id.no_net_group)

                    .onShowHideViewListener(new OnShowHideViewListener() { //状态view事件监听器

                        @Override
                        public void onShowView(View retryView, int id) {

                        }

                        @Override
                        public void onHideView(View retryView, int id) {

                        }
                    })
                    .onRetryListener(new OnRetryListener() {//点击重试事件监听器
                        @Override
                        public void onRetry() {
                            try {
                                // Switches to the loading view before the subclass hook so that a
                                // retry shows progress; exceptions from either step are swallowed.
                                statusManager.showLoading();
                                BaseFragment.this.onRetry();
                            } catch (Exception e) {

                            }
                        }
                    })
                    .build();                                             //生成状态布局管理器
        }catch (Exception e){
            Log.e("wdnmd","BaseFragment 初始化失败",e);
        }
        try {
            // Index 0 places the status layout beneath any views already in the container.
            statusContainer.addView(statusManager.getRootLayout(), 0);
            BaseApplication.registry.register(this);
            // Binding runs after addView so ButterKnife can find ids in the status content view,
            // which now sits under rootView.
            ButterKnife.bind(this, rootView);
            // Starts on the content view; subclasses switch state later through statusManager.
            statusManager.showContent();
        }catch (Exception e){
            Log.e("wdnmd","BaseFragment 初始化失败",e);
        }
        return rootView;
    }

    /**
     * Hook for subclasses, called by the retry listener after the loading view is shown; the
     * default does nothing.
     */
    public void onRetry(){

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Runs after the view exists, so subclasses can use bound views here; any exception
            // thrown inside initData is swallowed.
            initData(savedInstanceState);
        } catch (Exception e) {

        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the register call in onCreateView; a failure here is ignored.
            BaseApplication.registry.unregister(this);
        } catch (Exception e) {

        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        try {
            if(getArguments().getInt("direction") == DIRECTION_NONE && !getArguments().getBoolean("mIsFirst",true)){
            }else if(getArguments().getInt("direction") != DIRECTION_BACK){
            }else if(getArguments().getInt("direction") == DIRECTION_BACK){
            }
        }catch (Exception e){

        }
        return null;
    }

    //显示Fragment
    public void showFragmentWithDirection(int direction, BaseFragment f) {
        // Writes the direction into this fragment's arguments, not f's, so getArguments() must be
        // non-null or this throws, since there is no try here. The commit is synchronous, and
        // direction goes back to DIRECTION_NONE right after, so the value is set only for the span
        // of the transaction.
        getArguments().putInt("direction", direction);
        getArguments().putBoolean("mIsFirst",false);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.show(f);
        transaction.commitNowAllowingStateLoss();
        getArguments().putInt("direction", DIRECTION_NONE);

    }

    //隐藏Fragment
    public void hideFragmentWithDirection(int direction, BaseFragment f) {
        // Same sequence as showFragmentWithDirection, but hides f instead.
        getArguments().putInt("direction", direction);
        getArguments().putBoolean("mIsFirst",false);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.hide(f);
        transaction.commitNowAllowingStateLoss();
        getArguments().putInt("direction", DIRECTION_NONE);
    }

    /**
     * Adds every fragment to containerId in one transaction, each tagged with its simple class
     * name, and hides all but the one at showPosition. With three fragments and showPosition 1,
     * the first and third are added hidden; a position outside 0..length-1 leaves all of them
     * hidden.
     */
    public void loadMultipleFragments(int containerId, int showPosition, final SupportFragment... toFragments) {
        try {
            FragmentManager fm = this.getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < toFragments.length; i++) {
                final SupportFragment to = toFragments[i];
                ft.add(containerId, to, to.getClass().getSimpleName());
                if (i != showPosition) {
                    ft.hide(to);
                }
            }
            // The allowing-state-loss commit still goes through after state is saved, and like any
            // commit it runs asynchronously.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    //显示一个子Fragment并隐藏另一个
    public void switchFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        try {
            // Showing and hiding the same fragment would cancel out, so nothing is done; a null
            // showFragment throws here and is swallowed.
            if (showFragment.equals(hideFragment)) {
                return;
            }
            FragmentManager fm = this.getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.show(showFragment);
            ft.hide(hideFragment);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Only REQUEST_CODE_PERMISSION is handled here, and other codes go to super. Only the
            // first result is read, which matches requestPermission's check of permissions[0]; an
            // empty results array throws, is swallowed, and the call falls through to super.
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if(booleanListener != null){
                            booleanListener.onClick(true);
                        }
                    } else {
                        if(booleanListener != null){
                            booleanListener.onClick(false);
                        }
                    }
                    // Returning here skips super for this request code.
                    return;
            }

        } catch (Exception e) {

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void requestPermission(final String[] permissions, H5BaseActivity.OnBooleanListener onBooleanListener) {
        try {
            booleanListener = onBooleanListener;
            Log.d("MainActivity", "0");
            // Only permissions[0] is checked. If it is granted, the listener gets true at once;
            // otherwise the answer comes back in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(getActivity(), permissions[0]) !=
                    PackageManager.PERMISSION_GRANTED) {
                Log.d("MainActivity", "1");
                requestPermissions(permissions, REQUEST_CODE_PERMISSION);
            }else{
                // booleanListener is not null-checked on this path; a null onBooleanListener
                // throws here and the exception is swallowed.
                booleanListener.onClick(true);
                Log.d("MainActivity", "2"+ContextCompat.checkSelfPermission(getActivity(), permissions[0]));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Goes through getResources(), which throws if the fragment is not attached to a context.
     */
    public int getColorById(int colorId) {
        return getResources().getColor(colorId);
    }

    public Drawable getDrawableById(int id) {
        return getResources().getDrawable(id);
    }

    public String getStringById(int id) {
        return getResources().getString(id);
    }

    /**
     * Resolves the string resource into text and hands it, with sum, to an InputLengthWatcher on
     * the field; the overload below takes the text directly.
     */
    public void addInputLimitWatcher(EditText type, int sum, int stringId) {
        try {
            type.addTextChangedListener(new InputLengthWatcher(activity, type, sum,
                    getStringById(stringId)));
        } catch (Exception e) {

        }
    }


    public void addInputLimitWatcher(EditText type, int sum, String alertName) {
        try {
            type.addTextChangedListener(new InputLengthWatcher(activity, type, sum,
                    alertName));
        } catch (Exception e) {

        }
    }

    public void showToast(int msg) {
        try {
            ToastUtils2.makeText(activity, msg, 2000).show();
        } catch (Exception e) {

        }
    }

    public void showToast(String msg) {
        try {
            ToastUtils2.makeText(activity, msg, 2000).show();
        } catch (Exception e) {

        }
    }

    public void startActivityWithBundle(Bundle bundle, Class<? extends Activity> activity) {
        try {
            // The parameter named activity shadows the field, so the host activity is passed as
            // this.activity; zoom_in and zoom_out are used as the transitions.
            ActivityUtils.startActivity(bundle, this.activity, activity, R.anim.zoom_in,
                    R.anim.zoom_out);
        } catch (Exception e) {

        }
    }

    public void startActivity3(Class<? extends Activity> activity) {
        try {
            Bundle bundle = new Bundle();
            // Launches with an empty Bundle as extras.
            startActivityWithBundle(bundle, activity);
        } catch (Exception e) {

        }
    }

    public void openActivityForResult(int requestCode, Class<? extends Activity> activity) {
        try {
            // Delegates with a fresh Intent that has no extras.
            openActivityForResult(new Intent(), requestCode, activity);
        } catch (Exception e) {

        }
    }

    public void openActivityForResult(Intent intent, int requestCode, Class<? extends Activity> activity) {
        try {
            intent.setClass(this.activity, activity);
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult; the transition is applied to the host activity right after.
            startActivityForResult(intent, requestCode);
            this.activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        } catch (Exception e) {

        }
    }


    public interface OnBooleanListener {
        void onClick(boolean bln);
    }

    public void logout() {
        try {
            // Pending HTTP requests are cancelled first. Then every activity is finished and the
            // current user, stored seller id and two shared-pref entries are cleared before
            // SplashActivity is opened.
            HttpRequests.getInstance().cancelAll();
            BaseActivity.finishAllActivities();
            UserManager.setUser(null);
            SPUtils.getInstance().put("gz_seller_id", "");
            SharedPrefsUtils.clear(activity,
                    "mianzhexieyi", "mianzhexieyikey");
            startActivity3(SplashActivity.class);
        } catch (NumberFormatException e) {

        }
    }

    public void showLoading() {
        try {
            // Created lazily on first use and reused by later calls.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            loadingDialog.show();
        } catch (Exception e) {

        }
    }

    public void dismissLoading() {
        // Cancels only when a dialog exists and is showing; before the first showLoading nothing
        // happens.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            } catch (Exception e) {

            }
        }
    }

    public static boolean hasIllegalChar(String text) {
        int length = text.length();
        for (int offset = 0; offset < length; ) {
            int codepoint = text.charAt(offset);
            if (isIllegalChar((char) codepoint)) {
                return true;
            }
            offset += Character.charCount(codepoint);
        }
        return false;
    }

    /**
     * Allowed chars are 0, tab, line feed, carriage return, 0x20..0xD7FF and 0xE000..0xFFFD, and
     * any other char counts as illegal. For example 'A' (0x41) is legal, while 0x1F, 0xFFFE and
     * lone surrogates in 0xD800..0xDFFF are illegal.
     */
    public static boolean isIllegalChar(char c) {
        return !(c == 0x0
                || c == 0x9 || c == 0xA || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF));
    }

    /**
     * 检测是否有emoji表情
     */
    public boolean containsEmoji(String text) {
        try {
            Pattern emoji = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            boolean isEmoji = emoji.matcher(text).find();
            return isEmoji;
        } catch (PatternSyntaxException e) {

        }
        return false;
    }


    /**
     * 隐藏/显示密码
     */
    public void togglePasswordVisibility(ImageView imageView, EditText editText) {
        try{
            // The image's selected state decides the mode: when selected, the text is shown
            // plainly; when unselected, it is masked.
            imageView.setSelected(!imageView.isSelected());
            editText.setTransformationMethod(imageView.isSelected() ?
                    HideReturnsTransformationMethod.getInstance() :
                    PasswordTransformationMethod.getInstance());
            Editable editable = editText.getText();
            if (editable instanceof Spannable) {
                // Changing the transformation method can move the cursor, so it is placed back at
                // the end of the text.
                Selection.setSelection(editable, editable.length());
            }
        }catch (Exception e){

        }
    }

}
