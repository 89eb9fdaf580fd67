/*
 * Floating ad banner shown in its own window at the top of an activity. create builds the view and
 * returns null when init fails. buildContent picks a LayoutSpec for the ad's style, places image,
 * title, description and close button in contentLayout, and queues adding this view to the
 * activity's WindowManager. Once attached, the banner slides down, and RemoveHandler starts an
 * animated dismiss after ten seconds. dismissAnimated slides it back up, removeFromWindow takes it
 * away without animation, and detaching cancels the timer and calls release.
 */
package com.ak.torch.core.loader.view.floatad;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.ak.base.image.ImageLoader;
import com.ak.base.thread.AsyncExecutor;
import com.ak.base.utils.DisplayUtils;
import com.ak.torch.base.listener.TorchAdViewLoaderListener;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.loader.view.AdLayoutStyle;
import com.ak.torch.core.loader.view.BodyTextView;
import com.ak.torch.core.loader.view.CloseButton;
import com.ak.torch.core.loader.view.FloatAdBaseView;
import com.ak.torch.core.loader.view.ImageAdView;
import com.ak.torch.core.loader.view.TitleTextView;
import com.ak.torch.core.loader.view.layout.LayoutSpec;

import java.lang.ref.WeakReference;

/**
 * 浮层主体内容控件
 */
public final class FloatAdContentView extends FloatAdBaseView {
    /**
     * Main-looper handler that holds this view weakly; message 0 means auto-dismiss.
     */
    private RemoveHandler removeHandler;
    /**
     * Pixel sizes chosen in buildContent for the current style. addActionView reads them, so it
     * relies on buildContent having set this.
     */
    private LayoutSpec layoutSpec;
    /**
     * Set when the hide animation starts, so dismissAnimated acts only once.
     */
    private boolean hiding = false;


    private FloatAdContentView(Context context, WeakReference<Activity> activityWeakReference, TorchNativeAd torchNativeAd, TorchAdViewLoaderListener listener) {
        super(context, activityWeakReference, torchNativeAd, listener);
        removeHandler = new RemoveHandler(this);
    }


    /**
     * Returns null rather than a half-built view when init reports failure, so callers must check
     * the result.
     */
    public static FloatAdContentView create(Context context, WeakReference<Activity> activityWeakReference, TorchNativeAd torchNativeAd, TorchAdViewLoaderListener listener) {
        FloatAdContentView floatAdContentView = new FloatAdContentView(context, activityWeakReference, torchNativeAd, listener);
        return floatAdContentView.init() ? floatAdContentView : null;
    }

    @Override
    protected final boolean isFullScreen() {
        return false;
    }

    @Override
    protected final boolean buildContent() {
        this.contentLayout = new FrameLayout(getContext());
        this.contentLayout.setBackgroundColor(-1276055312);
        // 按样式计算布局尺寸（dp 换算为 px）
        AdLayoutStyle style = this.layoutStyle;
        // Sizes are dp times density, truncated to int. Type 0 is one big image over a text strip,
        // type 1 is an image beside title and text, and type 2 is title and text over three
        // images. A style not listed here leaves spec null and buildContent fails.
        LayoutSpec spec = new LayoutSpec();
        if (style.equals(FloatAdStyle.LARGE_IMAGE)) {
            spec.type = 0;
            spec.height = (int) (DisplayUtils.getDensity() * 138.0);
            spec.imageHeight = (int) (DisplayUtils.getDensity() * 120.0);
            spec.actionMarginHorizontal = (int) (DisplayUtils.getDensity() * 6.0);
            // Lifts the action view above the text strip. At density 2: height 276, image 240,
            // margin 12, so the bottom margin is 276 - 240 + 12 = 48, which puts the view's bottom
            // 12 px above the image's bottom.
            spec.actionMarginBottom = spec.height - spec.imageHeight + spec.actionMarginHorizontal;
        } else if (style.equals(FloatAdStyle.SQUARE_IMAGE_TEXT)) {
            spec.type = 1;
            spec.height = (int) (DisplayUtils.getDensity() * 93.0);
            spec.imageWidth = (int) (DisplayUtils.getDensity() * 66.0);
            spec.imageHeight = (int) (DisplayUtils.getDensity() * 66.0);
            // The action view uses the same gap that centers the image vertically. At density 1.5:
            // height 139 (139.5 truncated), image 99, gap (139 - 99) / 2 = 20.
            spec.actionMarginHorizontal = (spec.height - spec.imageHeight) / 2;
            spec.actionMarginBottom = (spec.height - spec.imageHeight) / 2;
            spec.maxLines = 2;
        } else if (style.equals(FloatAdStyle.LANDSCAPE_IMAGE_TEXT)) {
            spec.type = 1;
            spec.height = (int) (DisplayUtils.getDensity() * 77.0);
            spec.imageWidth = (int) (DisplayUtils.getDensity() * 66.0);
            spec.imageHeight = (int) (DisplayUtils.getDensity() * 50.0);
            spec.actionMarginHorizontal = (int) (DisplayUtils.getDensity() * 1.0);
            spec.actionMarginBottom = (int) (DisplayUtils.getDensity() * 2.0);
            spec.maxLines = 2;
        } else if (style.equals(FloatAdStyle.PORTRAIT_IMAGE_TEXT)) {
            spec.type = 1;
            spec.height = (int) (DisplayUtils.getDensity() * 93.0);
            spec.imageWidth = (int) (DisplayUtils.getDensity() * 50.0);
            spec.imageHeight = (int) (DisplayUtils.getDensity() * 66.0);
            // Same gap rule as the square style. At density 2: height 186, image 132, gap 27.
            spec.actionMarginHorizontal = (spec.height - spec.imageHeight) / 2;
            spec.actionMarginBottom = (spec.height - spec.imageHeight) / 2;
            spec.maxLines = 2;
        } else if (style.equals(FloatAdStyle.THREE_IMAGES)) {
            spec.type = 2;
            spec.height = (int) (DisplayUtils.getDensity() * 122.0);
            spec.imageWidth = (int) (DisplayUtils.getDensity() * 108.0);
            spec.imageHeight = (int) (DisplayUtils.getDensity() * 70.0);
            spec.horizontalMargin = (int) (DisplayUtils.getDensity() * 12.0);
            spec.verticalMargin = (int) (DisplayUtils.getDensity() * 10.0);
            spec.actionMarginHorizontal = (int) (DisplayUtils.getDensity() * 12.0);
            spec.actionMarginBottom = (int) (DisplayUtils.getDensity() * 10.0);
            spec.maxLines = 1;
        } else {
            spec = null;
        }
        this.layoutSpec = spec;
        // Failing here happens before any child is added, so contentLayout stays empty and nothing
        // is queued for the window.
        if (this.layoutSpec == null) {
            return false;
        }
        ImageAdView imageAdView;
        FrameLayout.LayoutParams params;
        TitleTextView textView;
        BodyTextView textView1;
        switch (this.layoutSpec.type) {
            // The image spans the full width for imageHeight. The one-line description fills the
            // strip below it, from imageHeight down to height.
            case 0:
                imageAdView = new ImageAdView(getContext());
                ImageLoader.load(this.imageUrl, imageAdView);
                this.contentLayout.addView(imageAdView, new FrameLayout.LayoutParams(-1, this.layoutSpec.imageHeight));
                textView1 = new BodyTextView(getContext());
                textView1.setMaxLines(1);
                textView1.setGravity(Gravity.CENTER_VERTICAL);
                textView1.setText(this.description);
                params = new FrameLayout.LayoutParams(-1, this.layoutSpec.height - this.layoutSpec.imageHeight);
                params.topMargin = this.layoutSpec.imageHeight;
                params.leftMargin = this.layoutSpec.textMargin;
                params.rightMargin = this.layoutSpec.textMargin;
                this.contentLayout.addView(textView1, params);
                break;
            // The image's left margin equals its vertical gap, so it sits as far from the left
            // edge as from the top and bottom. The text starts one more gap past the image. For
            // SQUARE_IMAGE_TEXT at density 2: gap 27, image 132, text left margin 54 + 132 = 186.
            case 1:
                imageAdView = new ImageAdView(getContext());
                ImageLoader.load(this.imageUrl, imageAdView);
                params = new FrameLayout.LayoutParams(this.layoutSpec.imageWidth, this.layoutSpec.imageHeight);
                params.gravity = Gravity.CENTER_VERTICAL;
                params.leftMargin = (this.layoutSpec.height - this.layoutSpec.imageHeight) / 2;
                this.contentLayout.addView(imageAdView, params);
                textView = new TitleTextView(getContext());
                textView.setText(this.title);
                params = new FrameLayout.LayoutParams(-1, -2);
                params.topMargin = (this.layoutSpec.height - this.layoutSpec.imageHeight) / 2;
                params.leftMargin = (this.layoutSpec.height - this.layoutSpec.imageHeight) + this.layoutSpec.imageWidth;
                params.rightMargin = this.layoutSpec.textMargin;
                this.contentLayout.addView(textView, params);
                textView1 = new BodyTextView(getContext());
                textView1.setMaxLines(this.layoutSpec.maxLines);
                textView1.setText(this.description);
                params = new FrameLayout.LayoutParams(-1, -2);
                // Puts the description below the title by the title's text size plus textMargin.
                // The gap is halved as an int before the float cast, so an odd gap loses half a
                // pixel.
                params.topMargin = (int) (((float) ((this.layoutSpec.height - this.layoutSpec.imageHeight) / 2)) + textView.getTextSize() + ((float) this.layoutSpec.textMargin));
                params.leftMargin = (this.layoutSpec.height - this.layoutSpec.imageHeight) + this.layoutSpec.imageWidth;
                params.rightMargin = this.layoutSpec.textMargin;
                this.contentLayout.addView(textView1, params);
                break;
            // Title and description run across the top between the horizontal margins. Three
            // images of imageWidth by imageHeight then align to the bottom left, center and right.
            // imageUrls must hold at least three entries for the get calls below.
            case 2:
                textView = new TitleTextView(getContext());
                textView.setText(this.title);
                params = new FrameLayout.LayoutParams(-1, -2);
                params.leftMargin = this.layoutSpec.horizontalMargin;
                params.rightMargin = this.layoutSpec.horizontalMargin;
                params.topMargin = this.layoutSpec.verticalMargin;
                this.contentLayout.addView(textView, params);
                textView1 = new BodyTextView(getContext());
                textView1.setMaxLines(this.layoutSpec.maxLines);
                textView1.setText(this.description);
                params = new FrameLayout.LayoutParams(-1, -2);
                params.leftMargin = this.layoutSpec.horizontalMargin;
                params.rightMargin = this.layoutSpec.horizontalMargin;
                params.topMargin = (int) ((float) this.layoutSpec.verticalMargin + textView.getTextSize() + ((float) this.layoutSpec.textMargin));
                this.contentLayout.addView(textView1, params);
                imageAdView = new ImageAdView(getContext());
                ImageLoader.load(this.imageUrls.get(0), imageAdView);
                params = new FrameLayout.LayoutParams(this.layoutSpec.imageWidth, this.layoutSpec.imageHeight);
                params.leftMargin = this.layoutSpec.horizontalMargin;
                params.gravity = Gravity.BOTTOM;
                params.bottomMargin = this.layoutSpec.verticalMargin;
                this.contentLayout.addView(imageAdView, params);
                imageAdView = new ImageAdView(getContext());
                ImageLoader.load(this.imageUrls.get(1), imageAdView);
                params = new FrameLayout.LayoutParams(this.layoutSpec.imageWidth, this.layoutSpec.imageHeight);
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                params.bottomMargin = this.layoutSpec.verticalMargin;
                this.contentLayout.addView(imageAdView, params);
                imageAdView = new ImageAdView(getContext());
                ImageLoader.load(this.imageUrls.get(2), imageAdView);
                params = new FrameLayout.LayoutParams(this.layoutSpec.imageWidth, this.layoutSpec.imageHeight);
                params.rightMargin = this.layoutSpec.horizontalMargin;
                params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                params.bottomMargin = this.layoutSpec.verticalMargin;
                this.contentLayout.addView(imageAdView, params);
                break;
        }
        // The close button is added after the content, so it draws above it at the top-right
        // corner.
        registerClickView(this);
        CloseButton closeButton = new CloseButton(getContext());
        closeButton.setOnClickListener(closeClickListener);
        params = new FrameLayout.LayoutParams(CloseButton.getButtonWidth(), CloseButton.getButtonHeight());
        params.gravity = Gravity.RIGHT;
        this.contentLayout.addView(closeButton, params);
        // Stays hidden until onAttachedToWindow starts the slide-in, so the content never appears
        // first at its final position.
        this.contentLayout.setVisibility(View.GONE);
        addView(this.contentLayout, -1, -1);
        // Without a live activity nothing is added to a window, yet buildContent still returns
        // true.
        if (activityReference.get() != null) {
            WindowManager windowManager = (WindowManager) activityReference.get().getSystemService(Context.WINDOW_SERVICE);
            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // Not touch modal, so touches outside this window go to the activity below. Not
            // focusable, so it takes no key input or focus.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.format = PixelFormat.TRANSPARENT;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The window is only as tall as the layout, for example 276 px for LARGE_IMAGE at
            // density 2, and it spans the full width at the top.
            layoutParams.height = this.layoutSpec.height;
            layoutParams.gravity = Gravity.TOP;
            // The window addition runs as AddToWindowTask through AsyncExecutor, so it may
            // complete after buildContent returns.
            AsyncExecutor.execute(new AddToWindowTask(this, windowManager, layoutParams));
        }
        return true;
    }

    @Override
    protected final void addActionView() {
        // Wraps its content width and is anchored bottom-right with the style's action margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, getActionViewHeight());
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.leftMargin = this.layoutSpec.actionMarginHorizontal;
        params.rightMargin = this.layoutSpec.actionMarginHorizontal;
        params.bottomMargin = this.layoutSpec.actionMarginBottom;
        this.contentLayout.addView(getActionView(), params);
    }

    @Override
    protected final void onAutoClose() {
        // The auto close uses the same animated dismiss as the ten-second timer.
        dismissAnimated();
    }

    @Override
    protected final void dismissAnimated() {
        // Runs once: a call while already hiding, or before the view is shown, does nothing.
        if (!this.hiding && this.shown) {
            onHide();
            // Drops the pending timer message so it won't trigger another dismiss later.
            this.removeHandler.removeMessages(0);
            // Slides from its place up by its own height over 500 ms; HideAnimationListener is
            // told when the animation ends.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
            translateAnimation.setDuration(500);
            translateAnimation.setAnimationListener(new HideAnimationListener(this));
            this.contentLayout.startAnimation(translateAnimation);
            this.hiding = true;
        }
    }

    protected final void removeFromWindow() {
        // Removes at once with no animation; a view not yet shown is left alone.
        if (!this.shown) {
            return;
        }
        onHide();
        this.removeHandler.removeMessages(0);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Removal is handed to RemoveFromWindowTask through AsyncExecutor.
        AsyncExecutor.execute(new RemoveFromWindowTask(this, windowManager));
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        FrameLayout frameLayout = this.contentLayout;
        // Starts one own height above its place and slides down over 500 ms, the reverse of the
        // hide animation.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        frameLayout.startAnimation(animation);
        this.contentLayout.setVisibility(View.VISIBLE);
        // 10 秒后自动收起
        this.removeHandler.sendEmptyMessageDelayed(0, 10000L);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending auto-dismiss so the handler won't act on a detached view, then calls
        // release.
        this.removeHandler.removeMessages(0);
        release();
    }

    /**
     * Static and holding the view weakly, so a queued message doesn't keep the view alive. It runs
     * on the main looper, so dismissAnimated is called on the UI thread.
     */
    private static class RemoveHandler extends Handler {
        private WeakReference<FloatAdContentView> weakReference;

        private RemoveHandler(FloatAdContentView frame) {
            super(Looper.getMainLooper());
            this.weakReference = new WeakReference<FloatAdContentView>(frame);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    // If the view has already been collected, the message is dropped; any what
                    // other than 0 is ignored.
                    if (this.weakReference.get() != null) {
                        this.weakReference.get().dismissAnimated();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
