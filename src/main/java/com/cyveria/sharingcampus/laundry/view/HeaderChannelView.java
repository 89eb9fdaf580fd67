/*
 * Adds a ListView header that shows channel entries in a FixedGridView. addHeader inflates the
 * header layout, binds gvChannel, fills the grid, and then registers the header. Tapping a grid
 * item opens a page through JsBridge using that item's title. inflater and activity are inherited
 * from HeaderView.
 */
package com.cyveria.sharingcampus.laundry.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.laundry.adapter.HeaderChannelAdapter;
import com.cyveria.sharingcampus.laundry.model.ChannelEntity;

import java.util.List;

import u4.JsBridge;

public class HeaderChannelView extends HeaderView<List<ChannelEntity>> {
    @BindView(R.id.gv_channel)
    public FixedGridView gvChannel;

    public HeaderChannelView(Activity activity) {
        super(activity);
    }

    @Override
    public void addHeader(List<ChannelEntity> data, ListView listView, boolean shouldShow) {
        // attachToRoot is false because a ListView header must be added through addHeaderView, not
        // as a direct child.
        View headChannelView = inflater.inflate(R.layout.header_channel_layout, listView, false);
        ButterKnife.bind(this,headChannelView);
        // This has to follow the bind, because updateChannels uses gvChannel.
        updateChannels(data);
        listView.addHeaderView(headChannelView);
    }
    public final void updateChannels(List<ChannelEntity> channels) {
        // The column count depends on the entry count. Null or fewer than 2 entries leaves the
        // grid untouched. 2 to 4 entries make one row with that many columns. 6 entries give 3
        // columns and 8 give 4, so both make two rows. Counts of 5, 7 or more than 8 return with
        // no adapter set.
        if (channels != null && channels.size() >= 2) {
            int size = channels.size();
            if (size <= 4) {
                gvChannel.setNumColumns(size);
            } else if (size == 6) {
                gvChannel.setNumColumns(3);
            } else if (size == 8) {
                gvChannel.setNumColumns(4);
            } else {
                return;
            }
            final HeaderChannelAdapter adapter = new HeaderChannelAdapter(activity,channels);
            gvChannel.setAdapter(adapter);
            gvChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid has no header rows of its own, so position maps straight onto the
                    // adapter.
                    ChannelEntity item = (ChannelEntity) adapter.getItem(position);
                    JsBridge.openPage(activity,item.getTitle());
                }
            });
        }
    }
}
