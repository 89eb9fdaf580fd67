/*
 * Article list screen: getLayoutId supplies article_list_activity, and the ButterKnife annotations
 * bind its RecyclerView and TwinklingRefreshLayout into the two public fields.
 */
package com.cyveria.sharingcampus.home.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 *  文章列表界面
 */

public class ArticleListActivity extends BaseActivity {


    @BindView(R.id.article_list_rv)
    public RecyclerView mArticleListRv;
    @BindView(R.id.refresh)
    public TwinklingRefreshLayout mRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.article_list_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
