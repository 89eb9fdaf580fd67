/*
 * Binds ArticleListActivity's RecyclerView and TwinklingRefreshLayout from a root view after the
 * base binding runs, and clears both fields again on unbind.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import butterknife.internal.Utils;

public class ArticleListActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ArticleListActivity target;

  @UiThread
  public ArticleListActivity_ViewBinding(ArticleListActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleListActivity_ViewBinding(ArticleListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mArticleListRv = Utils.findRequiredViewAsType(source, R.id.article_list_rv, "field 'mArticleListRv'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ArticleListActivity target = this.target;
    // Target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArticleListRv = null;
    target.mRefresh = null;

    // Base-class fields are released only after this class's own fields.
    super.unbind();
  }
}
