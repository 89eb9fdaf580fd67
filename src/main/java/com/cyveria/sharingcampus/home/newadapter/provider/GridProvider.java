/*
 * Binds a GradViewModel row to a grid of service entries that skips the first five items of the
 * model and opens the tapped entry through HomeItemNavigator.
 */
package com.cyveria.sharingcampus.home.newadapter.provider;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.model.GradViewModel;
import com.cyveria.sharingcampus.home.newmodel.ItemsBean;
import com.cyveria.sharingcampus.home.widget.ServiceItemDilaogAdapter2;

import java.util.ArrayList;
import java.util.List;

public class GridProvider extends BaseItemProvider<GradViewModel, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.gradviewprovider;
    }

    @Override
    public int viewType() {
        return 22;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GradViewModel item, int postion) {
        try {
            GridView gridView = baseViewHolder.getView(R.id.gridView);
            final List<ItemsBean> items = new ArrayList<>();
            // Only indices 5 and up are kept, e.g. eight items give a grid of the last three,
            // while five or fewer give an empty grid.
            for (int s = 0; s < item.getItems().size(); s++) {
                if (s >= 5) {
                    items.add(item.getItems().get(s));
                }
            }
            ServiceItemDilaogAdapter2 gvAdapter = new ServiceItemDilaogAdapter2(items, mContext);
            if (gridView != null) {
                gridView.setAdapter(gvAdapter);

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Grid position i indexes the filtered list, so with eight items position
                        // 0 opens source index 5, passing that entry's own title name.
                        HomeItemNavigator.openItem(items.get(i), GridProvider.this.mContext, items.get(i).getTitleName());
                    }
                });
            }
        } catch (Exception e) {
            // A null model or item list throws before the adapter is set and is logged, leaving
            // the grid as it was.
            Log.e("GridProvider", "convert failed", e);
        }
    }
}
