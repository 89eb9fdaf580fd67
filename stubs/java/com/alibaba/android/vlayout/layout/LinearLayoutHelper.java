/* Stand-in for com.alibaba.android:vlayout (the served 1.3.0 is built on android.support RecyclerView; the app uses androidx): only the members this app calls. */
package com.alibaba.android.vlayout.layout;

/** Places its rows one under the other, each the full width. */
public class LinearLayoutHelper extends BaseLayoutHelper {
}
