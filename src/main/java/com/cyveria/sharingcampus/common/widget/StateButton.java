package com.cyveria.sharingcampus.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.cyveria.sharingcampus.R;

/**
 * 按状态换底色的圆角按钮：普通为主题色，按下或选中时加深，不可用时为灰色。
 * Used as dialog buttons and as the selectable pay-type button (setSelected/isSelected).
 */
public class StateButton extends AppCompatButton {

    public StateButton(Context context) {
        super(context);
        init(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int normal = ContextCompat.getColor(context, R.color.colorPrimary);
        int dark = darken(normal);
        int unable = Color.parseColor("#CCCCCC");
        float radius = 4 * getResources().getDisplayMetrics().density;

        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{-android.R.attr.state_enabled}, shape(unable, radius));
        background.addState(new int[]{android.R.attr.state_pressed}, shape(dark, radius));
        background.addState(new int[]{android.R.attr.state_selected}, shape(dark, radius));
        background.addState(new int[]{}, shape(normal, radius));
        setBackground(background);

        setTextColor(new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{Color.parseColor("#999999"), Color.WHITE}));
        setGravity(Gravity.CENTER);
        setAllCaps(false);
    }

    private static GradientDrawable shape(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    private static int darken(int color) {
        return Color.rgb((int) (Color.red(color) * 0.8f), (int) (Color.green(color) * 0.8f),
                (int) (Color.blue(color) * 0.8f));
    }
}
