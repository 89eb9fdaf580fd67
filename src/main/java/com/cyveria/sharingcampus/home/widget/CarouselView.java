package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字轮播（公告、订单提示）：一行一条，按间隔向上滚动切换，循环播放。
 * Usage: removeAllViews(), addView(itemLayout), upDataListAndView(texts, intervalMs),
 * startLooping(). The item layout's first TextView shows the text. A tap reports the index of
 * the text on screen.
 */
public class CarouselView extends FrameLayout {
    private static final long SWITCH_DURATION = 500;

    private final List<String> mData = new ArrayList<>();
    private final Runnable mNextRunnable = this::showNext;
    private View mCurrentView;
    private View mNextView;
    private int mPosition;
    private long mInterval = 3000;
    private boolean mLooping;
    private OnClickItemListener mListener;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnClickListener(v -> {
            if (mListener != null && mPosition < mData.size()) {
                mListener.onClick(mPosition);
            }
        });
    }

    /** Uses layoutId for the rows: two copies are inflated, the shown one and the incoming one. */
    public void addView(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mCurrentView = inflater.inflate(layoutId, this, false);
        mNextView = inflater.inflate(layoutId, this, false);
        addView(mCurrentView);
        addView(mNextView);
        mNextView.setVisibility(INVISIBLE);
        bind(mCurrentView, mPosition);
    }

    /** Replaces the texts and shows the first one; looping stops until startLooping. */
    public void upDataListAndView(List<String> list, int interval) {
        removeCallbacks(mNextRunnable);
        mLooping = false;
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        mInterval = interval;
        mPosition = 0;
        if (mCurrentView != null) {
            mCurrentView.animate().cancel();
            mNextView.animate().cancel();
            mCurrentView.setTranslationY(0);
            mNextView.setVisibility(INVISIBLE);
            bind(mCurrentView, mPosition);
        }
    }

    /** Starts switching every interval; one text or fewer stays still. */
    public void startLooping() {
        removeCallbacks(mNextRunnable);
        mLooping = mData.size() > 1;
        if (mLooping) {
            postDelayed(mNextRunnable, mInterval);
        }
    }

    public void setOnClickListener(OnClickItemListener listener) {
        mListener = listener;
    }

    private void showNext() {
        if (!mLooping || mCurrentView == null || mData.size() < 2) {
            return;
        }
        final int next = (mPosition + 1) % mData.size();
        final View out = mCurrentView;
        final View in = mNextView;
        bind(in, next);
        int height = getHeight() > 0 ? getHeight() : out.getHeight();
        in.setTranslationY(height);
        in.setVisibility(VISIBLE);
        out.animate().translationY(-height).setDuration(SWITCH_DURATION).start();
        in.animate().translationY(0).setDuration(SWITCH_DURATION).withEndAction(() -> {
            out.setVisibility(INVISIBLE);
            out.setTranslationY(0);
        }).start();
        mCurrentView = in;
        mNextView = out;
        mPosition = next;
        postDelayed(mNextRunnable, mInterval);
    }

    private void bind(View item, int position) {
        TextView text = findText(item);
        if (text != null) {
            text.setText(position < mData.size() ? mData.get(position) : "");
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLooping) {
            removeCallbacks(mNextRunnable);
            postDelayed(mNextRunnable, mInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNextRunnable);
        super.onDetachedFromWindow();
    }

    public interface OnClickItemListener {
        void onClick(int position);
    }
}
