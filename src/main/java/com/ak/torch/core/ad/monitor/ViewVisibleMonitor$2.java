/*
 * Handler for the owning ViewVisibleMonitor: every message runs access$6400 and access$6500 on the
 * monitor, then checkVisibility, in that order.
 */
package com.ak.torch.core.ad.monitor;

import android.os.Handler;
import android.os.Message;

class ViewVisibleMonitor$2 extends Handler {
    final ViewVisibleMonitor this$0;

    ViewVisibleMonitor$2(ViewVisibleMonitor viewVisibleMonitor) {
        this.this$0 = viewVisibleMonitor;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        ViewVisibleMonitor.access$6400(this.this$0);
        ViewVisibleMonitor.access$6500(this.this$0);
        this.this$0.checkVisibility();
    }
}
