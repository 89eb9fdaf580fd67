/*
 * Binds the nine views of TicketDetailActivity to their layout ids, and on unbind sets each of
 * them back to null. The constructor calls super first, so the base class binds its own views
 * before these fields are set. unbind reverses that order: it clears this class's fields, then
 * calls super.unbind. The activity field doubles as the bound flag, because unbind nulls it and a
 * second unbind throws. Each lookup is required, so a missing id or a view of another class fails
 * at bind time.
 */
package com.cyveria.sharingcampus.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class TicketDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null.
   */
  public TicketDetailActivity activity;

  @UiThread
  public TicketDetailActivity_ViewBinding(TicketDetailActivity activity) {
    // Delegates with the decor view, so the lookups search the whole window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public TicketDetailActivity_ViewBinding(TicketDetailActivity activity, View view) {
    super(activity, view);
    this.activity = activity;

    // A failed lookup throws with the field name given here in the message.
    activity.mCodeImg = Utils.findRequiredViewAsType(view, R.id.code_img, "field 'mCodeImg'", ImageView.class);
    activity.mEnglishName = Utils.findRequiredViewAsType(view, R.id.english_name, "field 'mEnglishName'", TextView.class);
    activity.mDelete = Utils.findRequiredViewAsType(view, R.id.delete, "field 'mDelete'", ImageView.class);
    activity.mTicket = Utils.findRequiredViewAsType(view, R.id.ticket, "field 'mTicket'", TextView.class);
    activity.mNum = Utils.findRequiredViewAsType(view, R.id.num, "field 'mNum'", TextView.class);
    activity.mLocation = Utils.findRequiredViewAsType(view, R.id.location, "field 'mLocation'", TextView.class);
    activity.mName = Utils.findRequiredViewAsType(view, R.id.name, "field 'mName'", TextView.class);
    activity.mEnd = Utils.findRequiredViewAsType(view, R.id.end, "field 'mEnd'", TextView.class);
    activity.mTime = Utils.findRequiredViewAsType(view, R.id.time, "field 'mTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketDetailActivity activity = this.activity;
    // A second unbind throws instead of clearing again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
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

    // The base bindings are released last, after this class's fields.
    super.unbind();
  }
}
