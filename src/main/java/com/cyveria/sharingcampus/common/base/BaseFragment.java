/*
 * Abstract base for the app's SupportFragment screens: onCreateView inflates a shell layout and
 * wraps the subclass's getLayoutId layout in a StatusLayoutManager that switches between content,
 * empty, error and loading placeholders. It then registers the fragment with
 * BaseApplication.componentTracker and binds ButterKnife. The subclass's initData runs later from
 * onLazyInitView, and onDestroy unregisters the fragment. mActivity, captured in onCreateView, is
 * the context shared by the dialog, toast, navigation and input helpers. The class also provides
 * logout, runtime permission requests, fragment show/hide helpers that record a direction in the
 * arguments bundle, and text checks.
 */
package com.cyveria.sharingcampus.common.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.utils.InputLengthWatcher;
import com.cyveria.sharingcampus.common.utils.utilcode.util.ActivityUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.widget.LoadingDialog;
import com.cyveria.sharingcampus.common.widget.ProgressDialog;
import com.cyveria.sharingcampus.h5web.utils.CacheUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.SplashActivity;
import com.free.statuslayout.manager.OnRetryListener;
import com.free.statuslayout.manager.OnShowHideViewListener;
import com.free.statuslayout.manager.StatusLayoutManager;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import me.yokeyword.fragmentation.SupportFragment;

import callback.StringCallback;
import http.HttpRequests;
import permission.PermissionRequest;
import response.HttpResponse;
import app.session.AppSessionUtils;
import app.session.UserManager;

public abstract class BaseFragment extends me.yokeyword.fragmentation.SupportFragment {

    /**
     * Direction codes that the show/hide helpers write into this fragment's arguments under
     * "direction" and that onCreateAnimation reads back.
     */
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_PUSH = 1;
    public static final int DIRECTION_POP = 2;
    /**
     * Built in onCreateView. Its retry listener switches to the loading view and then calls
     * onRetry.
     */
    public StatusLayoutManager statusLayoutManager;
    public static final long DEFAULT_DELAY = 500L;
    /**
     * Assigned from getActivity() in onCreateView. It is the context for dialogs, toasts,
     * permission checks and activity launches.
     */
    public Activity mActivity;
    /**
     * Both dialogs are created on first show and reused afterwards.
     */
    public ProgressDialog loadingDialog;
    public LoadingDialog waitDialog;
    public View contentView;
    public View rootView;
    public FrameLayout statusContainer;


    /**
     * Layout resource that StatusLayoutManager inflates as the content view inside the shell
     * layout.
     */
    public abstract int getLayoutId();


    /**
     * 是不是无效的字符
     *
     * @param c char
     * @return true代表是
     */
    public static boolean isInvalidChar(char c) {
        // A char counts as valid if it is tab, line feed or carriage return, or falls in one of
        // the listed ranges. For example, 0x41 is valid, while 0x1 and 0xFFFE are invalid, so the
        // method returns true for them.
        boolean ivalid = (c == 0x9 || c == 0xa || c == 0xd
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF));
        return !ivalid;
    }

    /**
     * 是否存在这样子的字符
     *
     * @param txt String
     * @return true代表是
     */
    public static boolean hasInvalidChar(String txt) {
        // Returns at the first invalid char. An empty string returns false, and a null txt throws
        // NullPointerException at length().
        int length = txt.length();
        for (int i = 0; i < length; i++) {
            char temp = txt.charAt(i);
            if (isInvalidChar(temp)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清除某个文件夹下面的所有文件
     *
     * @param filePath 文件夹
     */
    public static void deleteFilesIn(File filePath) {
        // Deletes only the direct children of the folder and does nothing if it is null, missing
        // or not a directory. Subfolders are not walked, File.delete fails on a non-empty
        // directory, and each delete result is ignored.
        if (filePath != null && filePath.exists() && filePath.isDirectory()) {
            File[] files = filePath.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
    }


    /**
     * 清除sharePref 数据
     */
    public static void clearSharedPrefs(Context context) {
        try {
            // Targets the shared_prefs folder under the app's data directory, removing preference
            // files from disk. Any exception is printed and swallowed.
            File sharedPreference = new File(context.getApplicationInfo().dataDir, "shared_prefs");
            deleteFilesIn(sharedPreference);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs in two phases. It fires a logout request without waiting for its result, then tears
     * down local state, which happens even if building the request threw.
     */
    public void logout() {
        try {
            // Cancels every pending request first, so the logout call is the only one left in
            // flight.
            HttpRequests.getInstance().cancelAll();
            HttpParams params = new HttpParams();
            // The token is read here, before SPUtils is cleared further down, so the request still
            // carries it.
            params.put("token", SPUtils.getInstance().getString("user_token"), new boolean[0]);
            // Tagging with the activity groups this request under that activity. Both callbacks
            // only log, so the outcome never changes the local cleanup.
            HttpRequests.get("https://api.service.example/app/customer/login/out")
                    .tag(mActivity)
                    .params(params)
                    .headers(AppSessionUtils.buildHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(HttpResponse<String> response) {
                            LogUtil.log("KPR", "退出成功");
                        }

                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                            LogUtil.log("KPR", "退出出错" + response.toString());
                        }
                    });
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }

        // Local teardown: web databases, preference files, cache, open activities and the
        // in-memory user are cleared before the splash screen is started.
        try {
            try {
                mActivity.deleteDatabase("webview.db");
                mActivity.deleteDatabase("webviewCache.db");
            } catch (Exception e) {
                e.printStackTrace();
            }
            clearSharedPrefs(mActivity);
            CacheUtils.clearCache(getActivity().getApplicationContext());
            // All open activities are finished before the splash screen starts, so the user cannot
            // navigate back into logged-in screens.
            BaseActivity.finishAllActivities();
            UserManager.setUserInfo(null);
            // After the preference store is cleared, gz_seller_id is written back as an empty
            // string.
            SPUtils.getInstance().clear();
            SPUtils.getInstance().put("gz_seller_id", "");
            startActivity(SplashActivity.class);
            clearSharedPrefs(getActivity());
            //清除免责协议状态
            SharedPrefsUtils.remove(mActivity, "mianzhexieyi", "mianzhexieyikey");
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Creates the dialog only when mActivity is known, then shows it. Any failure is silently
     * ignored.
     */
    public void showWaitDialog() {
        try {
            if (waitDialog == null && mActivity != null) {
                waitDialog = new LoadingDialog(mActivity);
            }
            waitDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Cancels only a dialog that is currently showing. The instance is kept for the next
     * showWaitDialog call.
     */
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

    /**
     * ProgressDialog here is the project's widget class. It is built once with mActivity and
     * reused on later calls.
     */
    public void showLoadingDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(mActivity);
            }
            loadingDialog.show();
        } catch (Exception e) {

        }
    }


    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * SupportFragment calls this hook for lazy setup, so subclass initData runs here rather than
     * in onCreateView. Exceptions from initData are printed and swallowed.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        try {
            initData(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // base_fragment is the outer shell. The subclass layout ends up inside its
        // base_fragment_group container.
        rootView = inflater.inflate(R.layout.base_fragment, container, false);
        try {
            mActivity = getActivity();
            statusContainer = rootView.findViewById(R.id.base_fragment_group);
            // The error and network-error states share one layout, and a click on no_net_group
            // inside it triggers the retry listener.
            statusLayoutManager = StatusLayoutManager.newBuilder(mActivity)
                    //将要包裹的View
                    .contentView(getLayoutId())
                    //空数据的展位图
                    .emptyDataView(R.layout.activity_emptydata)
                    .errorView(R.layout.activity_networkerror)
                    //加载中的占位图
                    .loadingView(R.layout.activity_loading)
                    .netWorkErrorView(R.layout.activity_networkerror)
                    .retryViewId(R.id.no_net_group)
                    .onShowHideViewListener(new
                            OnShowHideViewListener() {
                                @Override
                                public void onShowView(View view, int i) {
                                }

                                @Override
                                public void onHideView(View view, int i) {
                                }
                            })
                    .onRetryListener(new OnRetryListener() {
                        @Override
                        public void onRetry() {
                            // Shows the loading placeholder before handing off to the subclass,
                            // which then has to switch the manager to another state itself.
                            statusLayoutManager.showLoading();
                            BaseFragment.this.onRetry();
                        }
                    })
                    .build();

            // Inserted at index 0, so any other children of the container are drawn above it.
            statusContainer.addView(statusLayoutManager.getRootLayout(), 0);

            // Registered here and removed in onDestroy, so the tracker holds the fragment only
            // while it exists.
            BaseApplication.componentTracker.add(this);
            // Starts in the content state, not loading.
            statusLayoutManager.showContent();
            // Binding happens after the content layout has been added under rootView, so
            // ButterKnife can find the subclass's annotated views.
            ButterKnife.bind(this, rootView);
        } catch (Exception e) {
        }
        return rootView;
    }

    /**
     * Retry hook, empty by default. It is called after the loading view is already showing.
     */
    public void onRetry() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            BaseApplication.componentTracker.remove(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("WrongConstant")
    public void requestPermissions() {
        dismissLoadingDialog();
        dismissWaitDialog();
        boolean hasCameraPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        List list = new ArrayList();
        if (!hasCameraPermission) {
            list.add(Manifest.permission.CAMERA);
        }
        boolean hasstoragePermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!hasstoragePermission) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        boolean hasLocationPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!hasLocationPermission) {
            list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // When everything is already granted, no request is made at all.
        if (list.size() > 0) {
            String[] array = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                array[i] = (String) list.get(i);
            }

            // Only denial is handled, by showing a toast. Granted results need no callback.
            PermissionRequest.with(BaseFragment.this).runtime().permission(array).onDenied(deniedList -> {
                BaseFragment.this.onPermissionDenied(deniedList);
            }).start();
        }
    }

    private void onPermissionDenied(List deniedList) {
        showToast("当前应用程序没有获取到权限，部分功能不能使用，请去设置开启");
    }

    /**
     * title is a string resource id, resolved to text before being passed to InputLengthWatcher
     * together with maxLength.
     */
    public void addInputWatcherRes(EditText editText, int maxLength, int title) {
        try {
            editText.addTextChangedListener(new InputLengthWatcher(mActivity, editText, maxLength, getStringById(title)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addInputWatcher(EditText editText, int maxLength, String title) {
        try {
            editText.addTextChangedListener(new InputLengthWatcher(mActivity, editText, maxLength, title));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the direction into this fragment's own arguments, so getArguments() must be non-null.
     * commitNowAllowingStateLoss runs the show synchronously before direction is reset to 0, so
     * the value is only set during the commit.
     */
    public void showFragmentWithDirection(int direction, BaseFragment to) {
        getArguments().putInt("direction", direction);
        getArguments().putBoolean("mIsFirst", false);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.show(to);
        transaction.commitNowAllowingStateLoss();
        getArguments().putInt("direction", 0);
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // mIsFirst defaults to true, so fragments never passed through the show/hide helpers skip
        // the direction branch.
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

    public int getColorById(int colorId) {

        return getResources().getColor(colorId);
    }

    public Drawable getDrawableById(int drawableId) {
        return getResources().getDrawable(drawableId);
    }

    public String getStringById(int strId) {
        return getResources().getString(strId);
    }

    public abstract void initData(Bundle savedInstanceState);

    /**
     * Launches through ActivityUtils with the zoom_in and zoom_out transition animations.
     */
    public void startActivityWithBundle(Bundle bundle, Class<? extends Activity> target) {
        try {
            ActivityUtils.startActivity(bundle, mActivity, target, R.anim.zoom_in, R.anim.zoom_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches with an empty Bundle of extras.
     */
    public void startActivity(Class<? extends Activity> target) {
        try {
            startActivityWithBundle(new Bundle(), target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(int messageId) {
        try {
            Toast.makeText(mActivity, messageId, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toast提示
     *
     * @param message 内容
     */
    public void showToast(String message) {
        try {
            // Messages that StringUtils2.isEmpty rejects produce no toast.
            if (!StringUtils2.isEmpty(message)) {
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }

    public void startActivityForResultClass(int requestCode, Class<? extends Activity> target) {
        try {
            startActivityForResultWithAnim(new Intent(), requestCode, target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setClass replaces any component already set on the passed intent. overridePendingTransition
     * is called right after startActivityForResult, so the zoom animation applies to that launch.
     */
    public void startActivityForResultWithAnim(Intent intent, int requestCode, Class<? extends Activity> target) {
        try {
            intent.setClass(mActivity, target);
            startActivityForResult(intent, requestCode);
            mActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same argument bookkeeping as showFragmentWithDirection, but the synchronous transaction
     * hides from.
     */
    public void hideFragmentWithDirection(int direction, BaseFragment from) {
        getArguments().putInt("direction", direction);
        getArguments().putBoolean("mIsFirst", false);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.hide(from);
        transaction.commitNowAllowingStateLoss();
        getArguments().putInt("direction", 0);
    }

    /**
     * The image's selected state decides visibility: once selected, the text is shown plain,
     * otherwise it is masked.
     */
    public void togglePasswordVisibility(ImageView imageview, EditText editText) {
        try {
            imageview.setSelected(!imageview.isSelected());
            editText.setTransformationMethod(
                    imageview.isSelected()
                            ? HideReturnsTransformationMethod.getInstance()
                            : PasswordTransformationMethod.getInstance());
            Editable edittext = editText.getText();
            // After the transformation method changes, the cursor is moved back to the end of the
            // text.
            if (edittext instanceof Spannable) {
                Selection.setSelection(edittext,
                        edittext.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the child fragment manager, so both fragments must be children of this fragment.
     * Passing the same fragment twice does nothing.
     */
    public void switchFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        try {
            if (showFragment.equals(hideFragment)) {
                return;
            }
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.show(showFragment);
            ft.hide(hideFragment);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载多个同级根Fragment
     */
    public void loadMultipleRootFragments(int containerId, int showPosition, SupportFragment... toFragments) {
        try {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            for (int i = 0; i < toFragments.length; i++) {
                SupportFragment to = toFragments[i];
                transaction.add(containerId, to, to.getClass().getSimpleName());
                // 除要显示的位置外，其余Fragment先隐藏
                if (i != showPosition) {
                    transaction.hide(to);
                }
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否包含EMOJI
     *
     * @param source 源文字
     * @return true代表包含
     */
    public boolean containsEmoji(String source) {
        // The pattern is compiled on every call, and find returns true at the first match anywhere
        // in source. Only PatternSyntaxException is caught, so a null source throws.
        try {
            final String pattern = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";
            Pattern emoji = Pattern.compile(pattern, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            Matcher emojiMatcher = emoji.matcher(source);
            return emojiMatcher.find();
        } catch (PatternSyntaxException ex) {
            return false;
        }
    }
}
