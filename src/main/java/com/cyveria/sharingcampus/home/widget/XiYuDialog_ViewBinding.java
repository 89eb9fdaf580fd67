/*
 * Copies XiYuDialog's title, quxiao and queding views into its public fields by id, and sets those
 * fields back to null on unbind.
 */
package com.cyveria.sharingcampus.home.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;

import butterknife.internal.Utils;

public class XiYuDialog_ViewBinding implements Unbinder {
  public XiYuDialog target;

  @UiThread
  public XiYuDialog_ViewBinding(XiYuDialog target) {
    // Uses the dialog window's decor view as the root in which all three ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XiYuDialog_ViewBinding(XiYuDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so the
    // layout must hold all three.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.quxiao = Utils.findRequiredViewAsType(source, R.id.quxiao, "field 'quxiao'", LinearLayout.class);
    target.queding = Utils.findRequiredViewAsType(source, R.id.queding, "field 'queding'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiYuDialog target = this.target;
    // Unbinding works once. A second call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.quxiao = null;
    target.queding = null;
  }
}
