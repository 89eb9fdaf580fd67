/* Stand-in for com.contrarywind/bigkoo Android-PickerView 3.x TimePickerView (not served by any registry): only the members this app calls. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * A date/time picker dialog: a bar with cancel and submit, and one wheel (NumberPicker) per
 * enabled field of year, month, day, hour, minute, second, each followed by its label. Submit
 * calls OnTimeSelectListener.onTimeSelect with the chosen date and the view passed to show(View).
 */
public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder b;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private Dialog dialog;
    private View clickView;

    private TimePickerView(Builder builder) {
        b = builder;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Shows the picker; v is handed back to onTimeSelect. */
    public void show(View v) {
        clickView = v;
        if (dialog == null) {
            dialog = createDialog();
        }
        Calendar selected = b.date != null ? (Calendar) b.date.clone() : Calendar.getInstance();
        clamp(selected);
        int[] widest = {9999, 12, 31, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(widest[i]);
            wheels[i].setValue(selected.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
        refreshRanges();
        dialog.show();
    }

    private Calendar start() {
        if (b.startDate != null) {
            return b.startDate;
        }
        Calendar c = Calendar.getInstance();
        c.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        return c;
    }

    private Calendar end() {
        if (b.endDate != null) {
            return b.endDate;
        }
        Calendar c = Calendar.getInstance();
        c.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        return c;
    }

    private void clamp(Calendar c) {
        if (c.before(start())) {
            c.setTimeInMillis(start().getTimeInMillis());
        } else if (c.after(end())) {
            c.setTimeInMillis(end().getTimeInMillis());
        }
    }

    /** Keeps every wheel inside the range allowed by the wheels before it and by start/end. */
    private void refreshRanges() {
        Calendar s = start();
        Calendar e = end();
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int min;
            int max;
            switch (i) {
                case 0:
                    min = s.get(Calendar.YEAR);
                    max = e.get(Calendar.YEAR);
                    break;
                case 1:
                    min = 1;
                    max = 12;
                    break;
                case 2:
                    Calendar month = Calendar.getInstance();
                    month.clear();
                    month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
                    min = 1;
                    max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
                    break;
                case 3:
                    min = 0;
                    max = 23;
                    break;
                default:
                    min = 0;
                    max = 59;
                    break;
            }
            int offset = i == 1 ? 1 : 0;
            if (atStart) {
                min = Math.max(min, s.get(FIELDS[i]) + offset);
            }
            if (atEnd) {
                max = Math.min(max, e.get(FIELDS[i]) + offset);
            }
            NumberPicker wheel = wheels[i];
            int value = Math.max(min, Math.min(max, wheel.getValue()));
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setValue(value);
            atStart = atStart && value == min;
            atEnd = atEnd && value == max;
        }
    }

    private Dialog createDialog() {
        Context context = b.context;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(b.bgColor);
        panel.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(b.titleBgColor);
        int pad = (int) (12 * density);
        TextView cancel = barButton(context, b.cancelText, b.cancelColor, pad);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView submit = barButton(context, b.submitText, b.submitColor, pad);
        submit.setOnClickListener(v -> {
            Calendar chosen = b.date != null ? (Calendar) b.date.clone() : Calendar.getInstance();
            chosen.set(Calendar.MILLISECOND, 0);
            for (int i = 0; i < 6; i++) {
                if (b.type[i]) {
                    chosen.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
                }
            }
            if (b.listener != null) {
                b.listener.onTimeSelect(chosen.getTime(), clickView);
            }
            dialog.dismiss();
        });
        bar.addView(cancel);
        View gap = new View(context);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        panel.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        WheelRow row = new WheelRow(context, b.dividerColor, density);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.contentSize, context.getResources().getDisplayMetrics());
        int wheelHeight = (int) (3 * textPx * (1 + b.lineSpacingMultiplier));
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            wheel.setTextColor(b.textColorCenter);
            wheel.setTextSize(textPx);
            wheel.setSelectionDividerHeight(0);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> refreshRanges());
            wheels[i] = wheel;
            if (!b.type[i]) {
                continue;
            }
            row.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, wheelHeight));
            String label = b.labels != null && b.labels.length > i ? b.labels[i] : null;
            if (label != null && !label.isEmpty()) {
                TextView labelView = new TextView(context);
                labelView.setText(label);
                labelView.setTextColor(b.textColorCenter);
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.contentSize);
                labelView.setPadding((int) (4 * density), 0, (int) (12 * density), 0);
                row.addView(labelView);
            }
        }
        panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout outer = new FrameLayout(context);
        if (b.backgroundId != -1) {
            outer.setBackgroundResource(b.backgroundId);
        }
        int margin = b.isDialog ? (int) (30 * density) : 0;
        FrameLayout.LayoutParams panelLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, b.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        panelLp.leftMargin = margin;
        panelLp.rightMargin = margin;
        outer.addView(panel, panelLp);

        Dialog d = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        d.setContentView(outer);
        d.setCancelable(true);
        outer.setOnClickListener(v -> {
            if (b.outSideCancelable) {
                d.dismiss();
            }
        });
        Window window = d.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return d;
    }

    private TextView barButton(Context context, String text, int color, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.subCalSize);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    /** The row of wheels, with two divider lines around the selected (middle) item. */
    private static final class WheelRow extends LinearLayout {
        private final Paint paint = new Paint();

        WheelRow(Context context, int dividerColor, float density) {
            super(context);
            paint.setColor(dividerColor);
            paint.setStrokeWidth(Math.max(1, density));
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof NumberPicker) {
                    float third = child.getHeight() / 3f;
                    float top = child.getTop() + third;
                    float bottom = child.getTop() + 2 * third;
                    canvas.drawLine(0, top, getWidth(), top, paint);
                    canvas.drawLine(0, bottom, getWidth(), bottom, paint);
                    return;
                }
            }
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private String cancelText = "取消";
        private String submitText = "确定";
        private int subCalSize = 17;
        private int contentSize = 18;
        private int titleBgColor = 0xFFF5F5F5;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int bgColor = Color.WHITE;
        private int dividerColor = 0xFFD5D5D5;
        private int textColorCenter = 0xFF2A2A2A;
        private float lineSpacingMultiplier = 1.6f;
        private boolean isDialog;
        private boolean outSideCancelable = true;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private String[] labels;
        private int backgroundId = -1;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        /** Text size (sp) of cancel and submit. */
        public Builder setSubCalSize(int size) {
            subCalSize = size;
            return this;
        }

        /** Text size (sp) of the wheels and labels. */
        public Builder setContentSize(int size) {
            contentSize = size;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        /** Item spacing of the wheels, as a multiple of the text height. */
        public Builder setLineSpacingMultiplier(float multiplier) {
            lineSpacingMultiplier = multiplier;
            return this;
        }

        /** true: centred dialog; false: panel at the bottom of the screen. */
        public Builder isDialog(boolean dialog) {
            isDialog = dialog;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        /** Initially selected date. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Background (resource) of the area around the picker. */
        public Builder setBackgroundId(int resId) {
            backgroundId = resId;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
