/*
 * A ListView header holding a second FilterView. addHeader ignores both data and shouldShow,
 * inflates header_filter_layout, binds fakeFilterView, and adds the header. getFakeFilterView
 * returns null until addHeader has run.
 */
package com.cyveria.sharingcampus.laundry.view;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;

public class HeaderFilterView extends HeaderView<Object> {

    @BindView(R.id.fake_filterView)
    public FilterView fakeFilterView;

    public HeaderFilterView(Activity activity) {
        super(activity);
    }

    public FilterView getFakeFilterView() {
        return fakeFilterView;
    }

    @Override
    public void addHeader(Object data, ListView listView, boolean shouldShow) {
        View filterHeaderView = inflater.inflate(R.layout.header_filter_layout,listView,false);
        ButterKnife.bind(this,filterHeaderView);
        listView.addHeaderView(filterHeaderView);
    }

}
