package com.cyveria.sharingcampus.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import binding.ViewFinder;

public class TicketDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  public TicketDetailActivity activity;

  @UiThread
  public TicketDetailActivity_ViewBinding(TicketDetailActivity activity) {
    // Uses the window's decor view as the root for every lookup.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public TicketDetailActivity_ViewBinding(TicketDetailActivity activity, View view) {
    super(activity, view);
    this.activity = activity;

    activity.mCodeImg = ViewFinder.findViewAsType(view, R.id.code_img, "field 'mCodeImg'", ImageView.class);
    activity.mEnglishName = ViewFinder.findViewAsType(view, R.id.english_name, "field 'mEnglishName'", TextView.class);
    activity.mDelete = ViewFinder.findViewAsType(view, R.id.delete, "field 'mDelete'", ImageView.class);
    activity.mTicket = ViewFinder.findViewAsType(view, R.id.ticket, "field 'mTicket'", TextView.class);
    activity.mNum = ViewFinder.findViewAsType(view, R.id.num, "field 'mNum'", TextView.class);
    activity.mLocation = ViewFinder.findViewAsType(view, R.id.location, "field 'mLocation'", TextView.class);
    activity.mName = ViewFinder.findViewAsType(view, R.id.name, "field 'mName'", TextView.class);
    activity.mEnd = ViewFinder.findViewAsType(view, R.id.end, "field 'mEnd'", TextView.class);
    activity.mTime = ViewFinder.findViewAsType(view, R.id.time, "field 'mTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketDetailActivity activity = this.activity;
    // Calling unbind twice throws IllegalStateException.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are cleared, so the binding no longer
    // points at the activity.
    this.activity = null;

    activity.mCodeImg = null;
    activity.mEnglishName = null;
    activity.mDelete = null;
    activity.mTicket = null;
    activity.mNum = null;
    activity.mLocation = null;
    activity.mName = null;
    activity.mEnd = null;
    activity.mTime = null;

    // Base class bindings are released after this class's own fields.
    super.unbind();
  }
}
