/* Stand-in for com.scwang.smartrefresh:SmartRefreshLayout 1.x (not served by any registry): only the members this app calls. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.internal.InternalClassics;

/** The pull-down header: text and spinner shown above the content while pulling and refreshing. */
public class ClassicsHeader extends InternalClassics {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 60, new String[]{"下拉可以刷新", "释放立即刷新", "正在刷新...", "刷新完成"});
    }
}
