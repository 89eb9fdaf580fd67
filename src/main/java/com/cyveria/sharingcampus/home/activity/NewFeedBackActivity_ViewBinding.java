/*
 * Binds the views of the feedback screen to fields of NewFeedBackActivity and releases them again.
 * The constructor finds each view by its resource id inside a root view, checks its type and
 * stores it on the activity, after the base binding has done the same for the inherited fields.
 * unbind reverses this: it drops the activity reference, nulls every bound field and then lets the
 * base class clear its own fields, so it may be called only once per binding.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import butterknife.internal.Utils;

public class NewFeedBackActivity_ViewBinding extends BaseActivity_ViewBinding {
  public NewFeedBackActivity activity;

  @UiThread
  public NewFeedBackActivity_ViewBinding(NewFeedBackActivity activity) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this constructor runs, or the lookups below fail.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public NewFeedBackActivity_ViewBinding(NewFeedBackActivity activity, View source) {
    // The base binding runs first, so fields declared on the base activity are set before this
    // screen's own fields.
    super(activity, source);
    this.activity = activity;

    // Each lookup throws if the id is absent under the source view or the view is not of the given
    // class; the quoted text names the field in that error message.
    activity.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.newhomerecyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.mHomeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'mHomeRefresh'", SmartRefreshLayout.class);
    activity.feedbackEdittext = Utils.findRequiredViewAsType(source, R.id.feedbackEdittext, "field 'feedbackEdittext'", EditText.class);
    activity.zishu = Utils.findRequiredViewAsType(source, R.id.zishu, "field 'zishu'", TextView.class);
    activity.fasong = Utils.findRequiredViewAsType(source, R.id.fasong, "field 'fasong'", LinearLayout.class);
    activity.dibushurugengbuju = Utils.findRequiredViewAsType(source, R.id.dibushurugengbuju, "field 'dibushurugengbuju'", RelativeLayout.class);
    activity.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    activity.linear2 = Utils.findRequiredViewAsType(source, R.id.linear2, "field 'linear2'", RelativeLayout.class);
    activity.toplinear = Utils.findRequiredViewAsType(source, R.id.toplinear, "field 'toplinear'", RelativeLayout.class);
    activity.buttomLinear = Utils.findRequiredViewAsType(source, R.id.buttomLinear, "field 'buttomLinear'", RelativeLayout.class);
    activity.text_feedback = Utils.findRequiredViewAsType(source, R.id.text_feedback, "field 'text_feedback'", TextView.class);
  }

  @Override
  public void unbind() {
    NewFeedBackActivity activity = this.activity;
    // A second unbind call finds the reference already cleared and throws rather than silently
    // doing nothing.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.header = null;
    activity.recyclerView = null;
    activity.mHomeRefresh = null;
    activity.feedbackEdittext = null;
    activity.zishu = null;
    activity.fasong = null;
    activity.dibushurugengbuju = null;
    activity.linear = null;
    activity.linear2 = null;
    activity.toplinear = null;
    activity.buttomLinear = null;
    activity.text_feedback = null;

    // Base fields are released last, mirroring the constructor's order in reverse.
    super.unbind();
  }
}
