/*
 * Shows a full-screen menu with three actions: switching between admin and user mode, opening the
 * QR scanner, and opening the usage page; a tap on its background closes it. onCreateView binds
 * the views that setUiBeforShow then configures, so it must run first. The mode label and the
 * admin action both read the shared static ZhgzHomeActivity.currentRole, and the admin action only
 * reports the wanted role through ModeListener. Every action does nothing, and leaves the dialog
 * open, while the network is unavailable.
 */
package menu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.zhgz.scan.ZHGZCaptureActivity;
import com.cyveria.sharingcampus.zhgz.ui.activity.ShiYongShuoMingActivity;
import com.cyveria.sharingcampus.zhgz.ui.activity.ZhgzHomeActivity;
import com.flyco.dialog.widget.base.BaseDialog;
import com.cyveria.sharingcampus.R;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import bean.ManagerInfo;

public class ZhgzMenuDialog extends BaseDialog<ZhgzMenuDialog> {
    public RelativeLayout backgroundLayout;
    public LinearLayout adminLayout;
    public LinearLayout scanLayout;
    public LinearLayout usageLayout;
    public ImageView adminImage;
    public TextView adminText;
    /**
     * May be null; then the admin entry stays hidden.
     */
    public ManagerInfo userInfo;
    /**
     * May be null; the admin action then only closes the dialog.
     */
    public ModeListener listener;

    public interface ModeListener {
        /**
         * Receives the role to switch to, not the current one; the receiver must update
         * currentRole itself, since this dialog never does.
         */
        void onModeChanged(String mode);
    }

    public ZhgzMenuDialog(Context context, ManagerInfo userInfo, ModeListener listener) {
        super(context);
        this.userInfo = userInfo;
        this.listener = listener;
    }

    private void onAdminClick(View view) {
        if (!NetworkUtils.isAvailable()) {
            return;
        }

        // 切换管理员/用户模式
        if (listener != null) {
            // currentRole must be non-null here; any value other than userRole counts as admin
            // mode and asks for userRole.
            if (ZhgzHomeActivity.currentRole.equals(ZhgzHomeActivity.userRole)) {
                // 当前是用户模式，切换到管理员模式
                listener.onModeChanged(ZhgzHomeActivity.adminRole);
            } else {
                // 当前是管理员模式，切换到用户模式
                listener.onModeChanged(ZhgzHomeActivity.userRole);
            }
        }
        // Closing happens whether or not a listener was given.
        dismiss();
    }

    private void onScanClick(View view) {
        if (!NetworkUtils.isAvailable()){
            return;
        }
        // Both branches launch ZHGZCaptureActivity with the same config and type extra, so the
        // current role does not change what is sent.
        if(ZhgzHomeActivity.currentRole.equals(ZhgzHomeActivity.userRole)){
            Intent intent = new Intent(this.mContext, ZHGZCaptureActivity.class);
            /*ZxingConfig是配置类*/
            ZxingConfig config = new ZxingConfig();
            config.setPlayBeep(true);//是否播放扫描声音
            config.setShake(true);//是否震动
            config.setShowbottomLayout(false);//是否显示底部布局
            config.setDecodeBarCode(false);//是否需要识别条码
            // Only the last call counts, so barcode decoding ends up enabled.
            config.setDecodeBarCode(true);//是否需要识别条码
            config.setReactColor(R.color.colorAccent);//设置扫描框四个角的颜色
            config.setFrameLineColor(com.cyveria.sharingcampus.R.color.ffffff);//设置扫描框边框颜色
            config.setScanLineColor(R.color.colorAccent);//设置扫描线的颜色
            config.setFullScreenScan(false);//是否全屏扫描
            intent.putExtra("zxingConfig", config);
            intent.putExtra("type", "CUN");
            this.mContext.startActivity(intent);
        }else {
            Intent intent = new Intent(this.mContext, ZHGZCaptureActivity.class);
            /*ZxingConfig是配置类*/
            ZxingConfig config = new ZxingConfig();
            config.setPlayBeep(true);//是否播放扫描声音
            config.setShake(true);//是否震动
            config.setShowbottomLayout(false);//是否显示底部布局
            config.setDecodeBarCode(false);//是否需要识别条码
            config.setDecodeBarCode(true);//是否需要识别条码
            config.setReactColor(R.color.colorAccent);//设置扫描框四个角的颜色
            config.setFrameLineColor(com.cyveria.sharingcampus.R.color.ffffff);//设置扫描框边框颜色
            config.setScanLineColor(R.color.colorAccent);//设置扫描线的颜色
            config.setFullScreenScan(false);//是否全屏扫描
            intent.putExtra("zxingConfig", config);
            intent.putExtra("type", "CUN");
            this.mContext.startActivity(intent);
        }
        dismiss();
    }

    private void onUsageClick(View view) {
        if (!NetworkUtils.isAvailable()) {
            return;
        }
        // Opens the usage page with type CUN, the same value the scan action sends.
        Intent intent = new Intent(this.mContext, ShiYongShuoMingActivity.class);
        intent.putExtra("type", "CUN");
        this.mContext.startActivity(intent);
        dismiss();
    }

    private void dismissDialog(View view) {
        this.dismiss();
    }

    @Override
    public View onCreateView() {
        // Inflated with a null root, so the layout's own root layout parameters are dropped.
        View inflate = LayoutInflater.from(this.mContext).inflate(com.cyveria.sharingcampus.R.layout.zhgzmenudialog, null);
        // Any exception is swallowed, so fields from the failing lookup onward stay null and the
        // inflated view is still returned.
        try {
            backgroundLayout = inflate.findViewById(com.cyveria.sharingcampus.R.id.relatBg);
            adminLayout = inflate.findViewById(com.cyveria.sharingcampus.R.id.guanliyuan);
            scanLayout = inflate.findViewById(com.cyveria.sharingcampus.R.id.saoyisao);
            usageLayout = inflate.findViewById(com.cyveria.sharingcampus.R.id.shiyongshuoming);
            adminImage = inflate.findViewById(com.cyveria.sharingcampus.R.id.guanliyuanimage);
            adminText = inflate.findViewById(com.cyveria.sharingcampus.R.id.guanliyuantxt);
        } catch (Exception e) {
            // No action
        }
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        try {
            // Fractions of 1.0 size the dialog to the full screen width and height.
            widthScale(1.0F);
            heightScale(1.0F);

            // 根据用户信息控制管理员功能按钮的显示
            if (userInfo != null) {
                // 只有当用户有管理角色时才显示管理员按钮
                if (userInfo.getRoles() != null) {
                    // Any non-null roles value shows the entry; its contents are not checked.
                    adminLayout.setVisibility(View.VISIBLE);
                } else {
                    adminLayout.setVisibility(View.GONE);
                }
            } else {
                // 如果用户信息为空，默认不显示管理员功能
                adminLayout.setVisibility(View.GONE);
            }

            // 根据当前模式设置按钮显示
            // 检查当前是否为用户模式
            if (ZhgzHomeActivity.currentRole.equals(ZhgzHomeActivity.userRole)) {
                // 当前是用户模式，显示管理员图标
                adminImage.setImageResource(com.cyveria.sharingcampus.R.mipmap.zhgzguanliyuan);
                // The label names the mode a tap will switch to, matching the role onAdminClick
                // asks for.
                adminText.setText("管理员模式");
            } else {
                // 当前是管理员模式，显示用户图标
                adminImage.setImageResource(com.cyveria.sharingcampus.R.mipmap.usermenu);
                adminText.setText("用户模式");
            }

            // 设置点击监听器
            if (adminLayout != null) {
                // One try wraps every step, so an earlier exception, such as from a null
                // adminLayout or adminImage, leaves these click listeners unset and the actions
                // dead.
                adminLayout.setOnClickListener(v -> onAdminClick(v));
            }

            // Taps on the background close the dialog without any action.
            if (backgroundLayout != null) {
                backgroundLayout.setOnClickListener(v -> dismissDialog(v));
            }

            if (scanLayout != null) {
                scanLayout.setOnClickListener(v -> onScanClick(v));
            }

            if (usageLayout != null) {
                usageLayout.setOnClickListener(v -> onUsageClick(v));
            }
        } catch (Exception e) {
            // No action
        }
    }
}
