/*
 * Looks up the fragment's four views in the inflated layout and assigns them to its fields, then
 * clears them on unbind. Each lookup throws if the id is missing or the view has the wrong type.
 */
package com.cyveria.sharingcampus.zhgz.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.widget.FeedRootRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import butterknife.internal.Utils;

public class MyTakeFragment_ViewBinding implements Unbinder {

    public MyTakeFragment target;


    @UiThread
    public MyTakeFragment_ViewBinding(MyTakeFragment target, View source) {
        this.target = target;

        target.Takefragmentheader = Utils.findRequiredViewAsType(source, R.id.Takefragmentheader, "field 'Takefragmentheader'", ClassicsHeader.class);
        target.TakefragmentrecyclerView = Utils.findRequiredViewAsType(source, R.id.TakefragmentrecyclerView, "field 'TakefragmentrecyclerView'", FeedRootRecyclerView.class);
        target.Takefragmentfooter = Utils.findRequiredViewAsType(source, R.id.Takefragmentfooter, "field 'Takefragmentfooter'", ClassicsFooter.class);
        target.TakefragmenthomeRefresh = Utils.findRequiredViewAsType(source, R.id.Takefragmenthome_refresh, "field 'TakefragmenthomeRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyTakeFragment target = this.target;
        // A second unbind throws, because the first has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views.
        target.Takefragmentheader = null;
        target.TakefragmentrecyclerView = null;
        target.Takefragmentfooter = null;
        target.TakefragmenthomeRefresh = null;


    }
}
