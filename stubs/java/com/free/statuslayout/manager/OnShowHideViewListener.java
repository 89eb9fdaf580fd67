/* Stand-in for com.free.statuslayout StatusLayoutManager (not served by any registry): only the members this app calls. */
package com.free.statuslayout.manager;

import android.view.View;

/** Told when a status layout is shown or hidden; id is that layout's resource id. */
public interface OnShowHideViewListener {
    void onShowView(View view, int id);

    void onHideView(View view, int id);
}
