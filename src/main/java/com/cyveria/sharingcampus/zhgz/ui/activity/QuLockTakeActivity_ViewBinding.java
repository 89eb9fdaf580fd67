package com.cyveria.sharingcampus.zhgz.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import binding.ViewFinder;

public class QuLockTakeActivity_ViewBinding extends BaseActivity_ViewBinding {
  public QuLockTakeActivity target;

  /**
   * Looks views up under the window's decor view, so the layout must already be set.
   */
  @UiThread
  public QuLockTakeActivity_ViewBinding(QuLockTakeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuLockTakeActivity_ViewBinding(QuLockTakeActivity target, View source) {
    super(target, source);
    this.target = target;

    target.erweima = ViewFinder.find(source, R.id.erweima, "field 'erweima'", ImageView.class);
    target.weizhi = ViewFinder.find(source, R.id.weizhi, "field 'weizhi'", TextView.class);
    target.daxiao = ViewFinder.find(source, R.id.daxiao, "field 'daxiao'", TextView.class);
    target.quhuoren = ViewFinder.find(source, R.id.quhuoren, "field 'quhuoren'", TextView.class);
    target.dianhua = ViewFinder.find(source, R.id.dianhua, "field 'dianhua'", TextView.class);
    target.feiyong = ViewFinder.find(source, R.id.feiyong, "field 'feiyong'", TextView.class);
    target.createDate = ViewFinder.find(source, R.id.createDate, "field 'createDate'", TextView.class);
    target.endDate = ViewFinder.find(source, R.id.endDate, "field 'endDate'", TextView.class);
    target.payType = ViewFinder.find(source, R.id.payType, "field 'payType'", TextView.class);
    target.datetime = ViewFinder.find(source, R.id.datetime, "field 'datetime'", TextView.class);
  }

  @Override
  public void unbind() {
    QuLockTakeActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the view fields are null. Anything that runs later, such as a late network
    // callback, must not touch them.
    target.erweima = null;
    target.weizhi = null;
    target.daxiao = null;
    target.quhuoren = null;
    target.dianhua = null;
    target.feiyong = null;
    target.createDate = null;
    target.endDate = null;
    target.payType = null;
    target.datetime = null;

    super.unbind();
  }
}
