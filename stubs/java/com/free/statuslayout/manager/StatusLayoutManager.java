/* Stand-in for com.free.statuslayout StatusLayoutManager (not served by any registry): only the members this app calls. */
package com.free.statuslayout.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a content layout in a FrameLayout together with empty-data, error, loading and offline
 * layouts, and shows one of them at a time. The content is inflated at build(), the others when
 * first shown. A click on the retry view (retryViewId) of the error layout calls the
 * OnRetryListener. The empty-data and offline layouts are recorded by the builder; the app never
 * asks to show them, so no show method exists for them here.
 */
public class StatusLayoutManager {
    private final Builder builder;
    private final FrameLayout root;
    private final View contentView;
    private View errorView;
    private View loadingView;
    private View shown;
    private int shownId;

    private StatusLayoutManager(Builder builder) {
        this.builder = builder;
        root = new FrameLayout(builder.context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView = builder.contentLayoutId != 0
                ? LayoutInflater.from(builder.context).inflate(builder.contentLayoutId, root, false) : null;
        if (contentView != null) {
            root.addView(contentView);
            shown = contentView;
            shownId = builder.contentLayoutId;
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** The FrameLayout holding all the status layouts; add it to the screen. */
    public View getRootLayout() {
        return root;
    }

    public void showContent() {
        show(contentView, builder.contentLayoutId);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = inflate(builder.loadingLayoutId, false);
        }
        show(loadingView, builder.loadingLayoutId);
    }

    public void showError() {
        if (errorView == null) {
            errorView = inflate(builder.errorLayoutId, true);
        }
        show(errorView, builder.errorLayoutId);
    }

    private View inflate(int layoutId, boolean retryable) {
        if (layoutId == 0) {
            return null;
        }
        View view = LayoutInflater.from(builder.context).inflate(layoutId, root, false);
        view.setVisibility(View.GONE);
        root.addView(view);
        if (retryable && builder.retryViewId != 0) {
            View retry = view.findViewById(builder.retryViewId);
            if (retry != null) {
                retry.setOnClickListener(v -> {
                    if (builder.onRetryListener != null) {
                        builder.onRetryListener.onRetry();
                    }
                });
            }
        }
        return view;
    }

    private void show(View view, int id) {
        if (view == null) {
            return;
        }
        if (shown != null && shown != view) {
            shown.setVisibility(View.GONE);
            if (builder.onShowHideViewListener != null) {
                builder.onShowHideViewListener.onHideView(shown, shownId);
            }
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            child.setVisibility(child == view ? View.VISIBLE : View.GONE);
        }
        shown = view;
        shownId = id;
        if (builder.onShowHideViewListener != null) {
            builder.onShowHideViewListener.onShowView(view, id);
        }
    }

    public static final class Builder {
        private final Context context;
        private int contentLayoutId;
        private int emptyDataLayoutId;
        private int errorLayoutId;
        private int loadingLayoutId;
        private int netWorkErrorLayoutId;
        private int retryViewId;
        private OnShowHideViewListener onShowHideViewListener;
        private OnRetryListener onRetryListener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder contentView(int layoutId) {
            contentLayoutId = layoutId;
            return this;
        }

        public Builder emptyDataView(int layoutId) {
            emptyDataLayoutId = layoutId;
            return this;
        }

        public Builder errorView(int layoutId) {
            errorLayoutId = layoutId;
            return this;
        }

        public Builder loadingView(int layoutId) {
            loadingLayoutId = layoutId;
            return this;
        }

        public Builder netWorkErrorView(int layoutId) {
            netWorkErrorLayoutId = layoutId;
            return this;
        }

        public Builder retryViewId(int viewId) {
            retryViewId = viewId;
            return this;
        }

        public Builder onShowHideViewListener(OnShowHideViewListener listener) {
            onShowHideViewListener = listener;
            return this;
        }

        public Builder onRetryListener(OnRetryListener listener) {
            onRetryListener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
