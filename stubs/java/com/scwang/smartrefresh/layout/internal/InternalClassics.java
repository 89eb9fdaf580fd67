/* Stand-in for com.scwang.smartrefresh:SmartRefreshLayout 1.x (not served by any registry): only the members this app calls. */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shared body of ClassicsHeader and ClassicsFooter: a centred spinner and a line of text that
 * SmartRefreshLayout switches through the pull, release, working and finished states.
 */
public abstract class InternalClassics extends LinearLayout {
    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_WORKING = 2;
    public static final int STATE_FINISHED = 3;

    private final String[] texts;
    private final ProgressBar progress;
    private final TextView title;
    private int state = -1;

    protected InternalClassics(Context context, AttributeSet attrs, int heightDp, String[] texts) {
        super(context, attrs);
        this.texts = texts;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (heightDp * density + 0.5f));
        progress = new ProgressBar(context);
        int size = (int) (20 * density + 0.5f);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = (int) (8 * density + 0.5f);
        addView(progress, lp);
        title = new TextView(context);
        title.setTextColor(Color.parseColor("#666666"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_PULL);
    }

    /** Shows the text of the given state; the spinner turns only while working. */
    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        this.state = state;
        title.setText(texts[state]);
        progress.setVisibility(state == STATE_WORKING ? VISIBLE : GONE);
    }
}
