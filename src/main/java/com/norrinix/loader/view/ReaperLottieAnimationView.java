/*
 * Reads view attributes prefixed reaper_lottie from the layout and applies them to the inherited
 * Lottie animation state, then hands the same attribute set to the parent's init. The animation
 * source is taken from a raw resource, an asset file name or a URL, in that order of priority.
 * Playback flags, repeat settings, progress, scale and an optional whole-animation color tint are
 * applied next. The typed array is recycled before the parent's init runs.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.anyun.immo.ColorFilterCallback;
import com.norrinix.loader.R;
import com.norrinix.lottie.LottieAnimationView;
import com.norrinix.lottie.LottieProperty;
import com.norrinix.lottie.SimpleColorFilter;
import com.norrinix.lottie.model.KeyPath;

public class ReaperLottieAnimationView extends LottieAnimationView {

    public ReaperLottieAnimationView(final Context context) {
        super(context);
    }

    public ReaperLottieAnimationView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaperLottieAnimationView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(@Nullable final AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Reaper_LottieAnimationView);

        // Only source loading is skipped in edit mode (layout preview); every other attribute
        // below is still applied there.
        if (!isInEditMode()) {
            final boolean hasRawRes = ta.hasValue(R.styleable.Reaper_LottieAnimationView_reaper_lottie_rawRes);
            final boolean hasFileName = ta.hasValue(R.styleable.Reaper_LottieAnimationView_reaper_lottie_fileName);
            final boolean hasUrl = ta.hasValue(R.styleable.Reaper_LottieAnimationView_reaper_lottie_url);

            // Only the raw-resource plus file-name pair is rejected; a URL given alongside either
            // one is ignored, because the chain below checks it last.
            if (hasRawRes && hasFileName) {
                throw new IllegalArgumentException("lottie_rawRes and lottie_fileName cannot be used at the same time. Please use only one at once.");
            }
            if (hasRawRes) {
                // A present but unresolvable reference yields 0, which is skipped, so no animation
                // is set.
                int rawResId = ta.getResourceId(R.styleable.Reaper_LottieAnimationView_reaper_lottie_rawRes, 0);
                if (rawResId != 0) {
                    setAnimation(rawResId);
                }
            } else if (hasFileName) {
                String fileName = ta.getString(R.styleable.Reaper_LottieAnimationView_reaper_lottie_fileName);
                if (fileName != null) {
                    setAnimation(fileName);
                }
            } else if (hasUrl) {
                String url = ta.getString(R.styleable.Reaper_LottieAnimationView_reaper_lottie_url);
                if (url != null) {
                    setAnimationFromUrl(url);
                }
            }
        }

        // Both inherited flags are set, but playback is not started here.
        if (ta.getBoolean(R.styleable.Reaper_LottieAnimationView_reaper_lottie_autoPlay, false)) {
            wasAnimatingWhenDetached = true;
            autoPlay = true;
        }

        // -1 is the infinite repeat count; an explicit repeatCount attribute read below overrides
        // it because it is applied afterwards.
        if (ta.getBoolean(R.styleable.Reaper_LottieAnimationView_reaper_lottie_loop, false)) {
            lottieDrawable.setRepeatCount(-1);
        }

        if (ta.hasValue(R.styleable.Reaper_LottieAnimationView_reaper_lottie_repeatMode)) {
            // The defaults 1 here and -1 below only matter if the stored value cannot be read,
            // since each read is guarded by hasValue.
            setRepeatMode(ta.getInt(R.styleable.Reaper_LottieAnimationView_reaper_lottie_repeatMode,
                    1));
        }

        if (ta.hasValue(R.styleable.Reaper_LottieAnimationView_reaper_lottie_repeatCount)) {
            setRepeatCount(
                    ta.getInt(R.styleable.Reaper_LottieAnimationView_reaper_lottie_repeatCount, -1));
        }

        // Passed through as-is, so an absent attribute sends null.
        setImageAssetsFolder(ta.getString(R.styleable.Reaper_LottieAnimationView_reaper_lottie_imageAssetsFolder));
        // Progress defaults to 0, the start of the animation.
        setProgress(ta.getFloat(R.styleable.Reaper_LottieAnimationView_reaper_lottie_progress, 0));
        enableMergePathsForKitKatAndAbove(
                ta.getBoolean(R.styleable.Reaper_LottieAnimationView_reaper_lottie_enableMergePathsForKitKatAndAbove, false));

        if (ta.hasValue(R.styleable.Reaper_LottieAnimationView_reaper_lottie_colorFilter)) {
            SimpleColorFilter filter = new SimpleColorFilter(
                    ta.getColor(R.styleable.Reaper_LottieAnimationView_reaper_lottie_colorFilter, 0));
            // The "**" key path matches every piece of content, so the color tints the whole
            // animation.
            KeyPath keyPath = new KeyPath("**");
            ColorFilterCallback callback = new ColorFilterCallback<>(filter);
            addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);
        }

        if (ta.hasValue(R.styleable.Reaper_LottieAnimationView_reaper_lottie_scale)) {
            lottieDrawable.setScale(
                    ta.getFloat(R.styleable.Reaper_LottieAnimationView_reaper_lottie_scale, 1f));
        }

        // Recycled once all custom values are read, before the parent's init reads the same
        // attribute set.
        ta.recycle();

        super.init(attrs);
    }
}
