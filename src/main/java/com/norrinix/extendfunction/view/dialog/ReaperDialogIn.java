/*
 * A dialog that asks the user to turn on notification access, the alert permission, or both, as
 * chosen by the dialog type in ReaperDialogBean. The constructor loads the configured
 * PermissionItems and snapshots whether each permission is already enabled. onCreate inflates the
 * layout and picks the notification and alert items by type. bindViews then shows either a
 * single-permission panel or a two-permission panel, filling icons through Glide, texts and themed
 * button backgrounds. Taps open the matching system settings through PermissionUtil and report to
 * a DialogListener, and show() refuses to display when nothing is left to ask for.
 */
package com.norrinix.extendfunction.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.anyun.immo.AdLog;
import com.anyun.immo.PermissionItem;
import com.anyun.immo.PermissionUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norrinix.extendfunction.config.DesktopInsertActions;
import com.norrinix.extendfunction.config.DesktopInsertReporter;
import com.norrinix.extendfunction.out.ReaperDialogAbstract;
import com.norrinix.loader.R;

import java.util.List;

public class ReaperDialogIn extends ReaperDialogAbstract {

    /**
     * Used for a button when the matching PermissionItem has no usable theme color.
     */
    private final int defaultButtonBackground =  R.drawable.reaper_permission_button_bg;

    /**
     * Tap flags for the two-permission panel. Each button checks the other's flag before setting
     * its own, so the dialog closes only when the second, different button is tapped; tapping the
     * same button twice leaves it open.
     */
    private volatile boolean firstOpened = false;
    private volatile boolean secondOpened = false;

    private DialogListener listener;
    private ImageView closeButton;

    private RelativeLayout onePermissionLayout;
    private ImageView onePermissionImage;

    private TextView onePermissionTitle;
    private TextView onePermissionSubTitle;
    private TextView onePermissionOpen;

    private RelativeLayout twoPermissionLayout;
    private ImageView twoPermissionImage1;
    private ImageView twoPermissionImage2;
    private TextView twoPermissionSubText1;
    private TextView twoPermissionSubText2;
    private TextView twoPermissionOpen1;
    private TextView twoPermissionOpen2;
    private View contentView;

    private Context context;

    private static final String TAG = "ReaperPermissionIn";

    /**
     * Configured items from DesktopInsertReporter; may be null, in which case every view keeps its
     * built-in image, text and background.
     */
    private List<PermissionItem> items;
    /**
     * Picked by type in onCreate. If several items share a type the last one wins, and null means
     * the defaults are used.
     */
    private PermissionItem primaryItem;
    private PermissionItem secondaryItem;

    /**
     * Read once in the constructor, so show, binding and click handling all use the permission
     * states from construction time.
     */
    private boolean alertEnabled = false;
    private boolean notificationEnabled = false;

    private ReaperDialogBean dialogBean;

    private final int hideVisibility = View.GONE;
    private final int showVisibility = View.VISIBLE;

    public ReaperDialogIn(Context context, ReaperDialogBean reaperDialogBean) {
        super(context, R.style.Reaper_Permission_Dialog);
        this.context = context;
        this.dialogBean = reaperDialogBean;
        items = DesktopInsertReporter.getInstance(context).getPermissionItems();
        alertEnabled = PermissionUtil.isAlertEnabled(this.context);
        notificationEnabled = PermissionUtil.isNotificationEnabled(this.context);
    }

    /**
     * Trims the value and adds a leading # when it is missing and the rest is 6 or 8 characters,
     * e.g. ff8800 becomes #ff8800. Other lengths come back without #, which makes Color.parseColor
     * throw later. Null or empty input yields null, while all-blank input comes back empty.
     */
    private String parseThemeColor(String themeColor) {
        if (themeColor == null || themeColor.length() == 0) {
            AdLog.debug(TAG, "theme color do not config");
            return null;
        }
        themeColor = themeColor.trim();
        if (!themeColor.startsWith("#")) {
            if (themeColor.length() == 6 || themeColor.length() == 8) {
                AdLog.debug(TAG, "theme color do not contains # signal");
                themeColor = "#" + themeColor;
            }
        }
        return themeColor;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void bindViews() {
        // Needs contentView already inflated, so it runs from onCreate after inflation; all four
        // buttons share one click listener that switches on the view id.
        closeButton = contentView.findViewById(R.id.close);
        onePermissionLayout = contentView.findViewById(R.id.one_permission_layout);
        onePermissionImage = contentView.findViewById(R.id.one_permisson_image);
        onePermissionTitle = contentView.findViewById(R.id.one_permisson_title);
        onePermissionSubTitle = contentView.findViewById(R.id.one_permisson_sub_title);
        onePermissionOpen = contentView.findViewById(R.id.one_permission_open);

        twoPermissionLayout = contentView.findViewById(R.id.two_permission_layout);
        twoPermissionImage1 = contentView.findViewById(R.id.two_permission_image1);
        twoPermissionImage2 = contentView.findViewById(R.id.two_permission_image2);
        twoPermissionSubText1 = contentView.findViewById(R.id.two_permission_sub_text1);
        twoPermissionSubText2 = contentView.findViewById(R.id.two_permission_sub_text2);
        twoPermissionOpen1 = contentView.findViewById(R.id.two_permission_open1);
        twoPermissionOpen2 = contentView.findViewById(R.id.two_permission_open2);

        closeButton.setOnClickListener(clickListener);
        onePermissionOpen.setOnClickListener(clickListener);
        twoPermissionOpen1.setOnClickListener(clickListener);
        twoPermissionOpen2.setOnClickListener(clickListener);

        // For BOTH, the two-permission panel appears only while neither permission is enabled; if
        // one is already on, the single panel asks for the other. Every other type uses the single
        // panel.
        if (DesktopInsertActions.DialogType.BOTH == dialogBean.getDialogType()) {
            if (notificationEnabled || alertEnabled) {
                onePermissionLayout.setVisibility(showVisibility);
                twoPermissionLayout.setVisibility(hideVisibility);
                bindOnePermission ();
            } else {
                onePermissionLayout.setVisibility(hideVisibility);
                twoPermissionLayout.setVisibility(showVisibility);
                bindTwoPermissions();
            }
        } else {
            onePermissionLayout.setVisibility(showVisibility);
            twoPermissionLayout.setVisibility(hideVisibility);
            bindOnePermission();
        }
    }

    /**
     * Builds a solid background with 24 px corner radius from the item's color string, or returns
     * null so callers fall back to the default drawable. A string that Color.parseColor rejects
     * throws, and the catch turns that into null too; e.g. zz stays zz after parsing and fails,
     * giving null.
     */
    private GradientDrawable createButtonBackground(String themeColor) {
        try {
            if (themeColor == null || themeColor.length() <= 0) {
                return null;
            }
            GradientDrawable colorDrawable = new GradientDrawable();
            colorDrawable.setCornerRadius(24);
            themeColor = parseThemeColor(themeColor);
            if (themeColor != null && themeColor.length() != 0) {
                colorDrawable.setColor(Color.parseColor(themeColor));
                return colorDrawable;
            } else {
                return null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void bindOnePermission () {
        // Starts from the notification image and texts. The branches below switch to the alert
        // ones for ALERT, or for BOTH with alert still off. For BOTH with both already on, the
        // defaults stay and item stays null.
        int imageRes = R.drawable.reaper_dialog_notifica;
        int  titleRes = R.string.reaper_dialog_notificat;
        int  descRes = R.string.reaper_dialog_notificat_tip;
        PermissionItem item = null;
        if (DesktopInsertActions.DialogType.NOTIFICATION == dialogBean.getDialogType()) {
            imageRes = R.drawable.reaper_dialog_notifica;
            titleRes = R.string.reaper_dialog_notificat;
            descRes = R.string.reaper_dialog_notificat_tip;
            item = primaryItem;
        } else if (DesktopInsertActions.DialogType.ALERT == dialogBean.getDialogType()){
            imageRes = R.drawable.reaper_dialog_alert;
            titleRes = R.string.reaper_dialog_alert;
            descRes = R.string.reaper_dialog_alert_tip;
            item = secondaryItem;
        } else if (DesktopInsertActions.DialogType.BOTH == dialogBean.getDialogType()) {
            // Mirrors the panel choice in bindViews: with alert on and notification off, ask for
            // notification; with alert off, ask for alert.
            if (alertEnabled && !notificationEnabled) {
                imageRes = R.drawable.reaper_dialog_notifica;
                titleRes = R.string.reaper_dialog_notificat;
                descRes = R.string.reaper_dialog_notificat_tip;
                item = primaryItem;
            } else if (!alertEnabled) {
                imageRes = R.drawable.reaper_dialog_alert;
                titleRes = R.string.reaper_dialog_alert;
                descRes = R.string.reaper_dialog_alert_tip;
                item = secondaryItem;
            }
        }
        // The local drawable is loaded first so the view has an image even without an item. With
        // an item, a second Glide load of its icon URL into the same view follows, with
        // RequestOptions given the same drawable.
        Glide.with(context).load(imageRes)
                .into(onePermissionImage);
        onePermissionTitle.setText(titleRes);
        onePermissionSubTitle.setText(descRes);
        // Only the icon, subtitle, button background and button text come from the item. The title
        // always stays the resource string, and blank item strings keep the defaults.
        if (item != null) {
            Glide.with(context).load(item.getIconUrl())
                    .apply(new RequestOptions().b(imageRes))
                    .into(onePermissionImage);
            if (!TextUtils.isEmpty(item.getSubTitle())) {
                onePermissionSubTitle.setText(item.getSubTitle());
            }

            GradientDrawable colorDrawable = createButtonBackground(item.getThemeColor());
            if (colorDrawable == null) {
                onePermissionOpen.setBackgroundResource(defaultButtonBackground);
            } else {
                onePermissionOpen.setBackground(colorDrawable);
            }
            if (!TextUtils.isEmpty(item.getButtonText())) {
                onePermissionOpen.setText(item.getButtonText());
            }
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.one_permission_open) {
                if (dialogBean != null) {
                    // Opens the settings screen that bindOnePermission asked for: NOTIFICATION and
                    // ALERT each open their own. For BOTH, alert off opens alert settings, alert
                    // on with notification off opens notification settings, and both on opens
                    // nothing. The dialog is dismissed and onDo reported in every case.
                    if (DesktopInsertActions.DialogType.NOTIFICATION == dialogBean.getDialogType()) {
                        PermissionUtil.openNotificationSettings(context);
                    } else if (DesktopInsertActions.DialogType.ALERT == dialogBean.getDialogType()){
                        PermissionUtil.openAlertSettings(context);
                    } else if (DesktopInsertActions.DialogType.BOTH == dialogBean.getDialogType()) {
                        if (alertEnabled) {
                            if (!notificationEnabled) {
                                PermissionUtil.openNotificationSettings(context);
                            }
                        } else {
                            PermissionUtil.openAlertSettings(context);
                        }
                    }
                }
                dismiss();
                if (listener != null) {
                    listener.onDo();
                }
            } else if (id == R.id.two_permission_open1) {
                PermissionUtil.openNotificationSettings(context);
                if (listener != null) {
                    listener.onDo();
                }
                // Checked before this button's own flag is set, so a first tap here only records
                // it and the dialog stays open for the alert button.
                if (secondOpened) {
                    dismiss();
                }
                if (!firstOpened) {
                    firstOpened = true;
                }
            } else if (id == R.id.two_permission_open2) {
                PermissionUtil.openAlertSettings(context);
                if (listener != null) {
                    listener.onDo();
                }
                // The same rule mirrored: this closes the dialog only if the notification button
                // was tapped before.
                if (firstOpened) {
                    dismiss();
                }
                if (!secondOpened) {
                    secondOpened = true;
                }
            } else if (id == R.id.close) {
                // Close dismisses before reporting onCancel and opens no settings screen.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void bindTwoPermissions () {
        // Sets both halves to built-in images and tip texts first. Then, for each item found in
        // onCreate, it overrides icon, tip text, button background and button text the same way
        // bindOnePermission does.
        Glide.with(context).load(R.drawable.reaper_dialog_notifica)
                .into(twoPermissionImage1);
        Glide.with(context).load(R.drawable.reaper_dialog_alert)
                .into(twoPermissionImage2);
        twoPermissionSubText1.setText(R.string.reaper_dialog_notificat_tip);
        twoPermissionSubText2.setText(R.string.reaper_dialog_alert_tip);

        if (primaryItem != null) {
            Glide.with(context).load(primaryItem.getIconUrl())
                    .apply(new RequestOptions().b(R.drawable.reaper_dialog_notifica))
                    .into(twoPermissionImage1);
            if (!TextUtils.isEmpty(primaryItem.getSubTitle())) {
                twoPermissionSubText1.setText(primaryItem.getSubTitle());
            }

            GradientDrawable colorDrawable = createButtonBackground(primaryItem.getThemeColor());
            if (colorDrawable == null) {
                twoPermissionOpen1.setBackgroundResource(defaultButtonBackground);
            } else {
                twoPermissionOpen1.setBackground(colorDrawable);
            }
            if (!TextUtils.isEmpty(primaryItem.getButtonText())) {
                twoPermissionOpen1.setText(primaryItem.getButtonText());
            }
        }

        if (secondaryItem != null) {
            Glide.with(context).load(secondaryItem.getIconUrl())
                    .apply(new RequestOptions().b(R.drawable.reaper_dialog_alert))
                    .into(twoPermissionImage2);
            if (!TextUtils.isEmpty(secondaryItem.getSubTitle())) {
                twoPermissionSubText2.setText(secondaryItem.getSubTitle());
            }

            GradientDrawable colorDrawable = createButtonBackground(secondaryItem.getThemeColor());
            if (colorDrawable == null) {
                twoPermissionOpen2.setBackgroundResource(defaultButtonBackground);
            } else {
                twoPermissionOpen2.setBackground(colorDrawable);
            }
            if (!TextUtils.isEmpty(secondaryItem.getButtonText())) {
                twoPermissionOpen2.setText(secondaryItem.getButtonText());
            }
        }
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.reaper_permission_dialog_layout;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and later passed to setContentView. Binding reads primaryItem
        // and secondaryItem, so the loop below must run before bindViews.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        if (items != null) {
            for (int i = 0; i <= items.size() - 1; i++) {
                PermissionItem item = items.get(i);
                String itemType = item.getType();
                if (DesktopInsertActions.DialogType.NOTIFICATION_ITEM.equalsIgnoreCase(itemType)) {
                    primaryItem = item;
                } else if (DesktopInsertActions.DialogType.ALERT_ITEM.equalsIgnoreCase(itemType)) {
                    secondaryItem = item;
                }
            }
        }
        bindViews();
        setContentView(contentView);
        // Touches outside the dialog window do not dismiss it.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Skips showing, and skips onShow, when everything the type asks for was already enabled
        // at construction; e.g. type ALERT with alertEnabled true returns here. Any type other
        // than these three always shows.
        if (DesktopInsertActions.DialogType.BOTH == dialogBean.getDialogType()) {
            if (notificationEnabled && alertEnabled) {
                return;
            }
        } else if (DesktopInsertActions.DialogType.ALERT == dialogBean.getDialogType()) {
            if (alertEnabled) {
                return;
            }
        } else if (DesktopInsertActions.DialogType.NOTIFICATION == dialogBean.getDialogType()) {
            if (notificationEnabled) {
                return;
            }
        }
        super.show();
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * onDo follows any open-button tap, onCancel follows the close button, and onShow follows a
     * completed show.
     */
    public interface DialogListener {
        void onDo();

        void onCancel();

        void onDismiss();

        void onShow();
    }
}
