package com.cyveria.sharingcampus.ble.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;

import binding.ViewFinder;

/**
 * Binds the child views of one item view to the fields of a WashBathActivity.ViewHolder, and
 * clears them again on unbind. While bound, it keeps a strong reference to the holder.
 */
public class WashBathActivity$ViewHolder_ViewBinding implements Unbinder {
  public WashBathActivity.ViewHolder viewHolder;

  /**
   * Call on the UI thread. Every id below must exist under source with the listed type, because
   * each lookup is a required one. Source should be the item's root view, so the ids resolve
   * inside this item only.
   */
  @UiThread
  public WashBathActivity$ViewHolder_ViewBinding(WashBathActivity.ViewHolder viewHolder, View source) {
    // Stored before the lookups. A non-null value also marks this binding as live, which unbind
    // checks.
    this.viewHolder = viewHolder;

    // The quoted text names the target field. Keep it matching the field when renaming.
    viewHolder.icon = ViewFinder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    viewHolder.name = ViewFinder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    viewHolder.msg = ViewFinder.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    viewHolder.check = ViewFinder.findRequiredViewAsType(source, R.id.check, "field 'check'", AppCompatButton.class);
    viewHolder.onCheckLinear = ViewFinder.findRequiredViewAsType(source, R.id.onCheckLinear, "field 'onCheckLinear'", LinearLayout.class);
    viewHolder.aimimsg = ViewFinder.findRequiredViewAsType(source, R.id.aimimsg, "field 'aimimsg'", TextView.class);
    viewHolder.aimitishi = ViewFinder.findRequiredViewAsType(source, R.id.aimitishi, "field 'aimitishi'", LinearLayout.class);
    // From here on, one pattern repeats per option: icon, name, msg, check button and
    // onCheckLinear row, then a msg text, a tishi row and the option's container layout.
    viewHolder.aimi = ViewFinder.findRequiredViewAsType(source, R.id.aimi, "field 'aimi'", LinearLayout.class);
    viewHolder.ysdicon = ViewFinder.findRequiredViewAsType(source, R.id.ysdicon, "field 'ysdicon'", ImageView.class);
    viewHolder.ysdname = ViewFinder.findRequiredViewAsType(source, R.id.ysdname, "field 'ysdname'", TextView.class);
    viewHolder.ysdmsg = ViewFinder.findRequiredViewAsType(source, R.id.ysdmsg, "field 'ysdmsg'", TextView.class);
    viewHolder.ysdcheck = ViewFinder.findRequiredViewAsType(source, R.id.ysdcheck, "field 'ysdcheck'", AppCompatButton.class);
    viewHolder.ysdonCheckLinear = ViewFinder.findRequiredViewAsType(source, R.id.ysdonCheckLinear, "field 'ysdonCheckLinear'", LinearLayout.class);
    viewHolder.yinshuidoumsg = ViewFinder.findRequiredViewAsType(source, R.id.yinshuidoumsg, "field 'yinshuidoumsg'", TextView.class);
    viewHolder.yinshuidoutishi = ViewFinder.findRequiredViewAsType(source, R.id.yinshuidoutishi, "field 'yinshuidoutishi'", LinearLayout.class);
    viewHolder.yinshuidou = ViewFinder.findRequiredViewAsType(source, R.id.yinshuidou, "field 'yinshuidou'", LinearLayout.class);
    viewHolder.tydicon = ViewFinder.findRequiredViewAsType(source, R.id.tydicon, "field 'tydicon'", ImageView.class);
    viewHolder.tydname = ViewFinder.findRequiredViewAsType(source, R.id.tydname, "field 'tydname'", TextView.class);
    viewHolder.tydmsg = ViewFinder.findRequiredViewAsType(source, R.id.tydmsg, "field 'tydmsg'", TextView.class);
    viewHolder.tydcheck = ViewFinder.findRequiredViewAsType(source, R.id.tydcheck, "field 'tydcheck'", AppCompatButton.class);
    viewHolder.tydonCheckLinear = ViewFinder.findRequiredViewAsType(source, R.id.tydonCheckLinear, "field 'tydonCheckLinear'", LinearLayout.class);
    viewHolder.tongyongdoumsg = ViewFinder.findRequiredViewAsType(source, R.id.tongyongdoumsg, "field 'tongyongdoumsg'", TextView.class);
    viewHolder.tongyongdoutishi = ViewFinder.findRequiredViewAsType(source, R.id.tongyongdoutishi, "field 'tongyongdoutishi'", LinearLayout.class);
    viewHolder.tongyongdou = ViewFinder.findRequiredViewAsType(source, R.id.tongyongdou, "field 'tongyongdou'", LinearLayout.class);
    viewHolder.ywticon = ViewFinder.findRequiredViewAsType(source, R.id.ywticon, "field 'ywticon'", ImageView.class);
    viewHolder.ywtname = ViewFinder.findRequiredViewAsType(source, R.id.ywtname, "field 'ywtname'", TextView.class);
    // Prefixes are not uniform here: this group uses ywtdmsg, but yiwangtongmsg below, and the two
    // are distinct ids.
    viewHolder.ywtdmsg = ViewFinder.findRequiredViewAsType(source, R.id.ywtdmsg, "field 'ywtdmsg'", TextView.class);
    viewHolder.ywtcheck = ViewFinder.findRequiredViewAsType(source, R.id.ywtcheck, "field 'ywtcheck'", AppCompatButton.class);
    viewHolder.ywtonCheckLinear = ViewFinder.findRequiredViewAsType(source, R.id.ywtonCheckLinear, "field 'ywtonCheckLinear'", LinearLayout.class);
    viewHolder.yiwangtongmsg = ViewFinder.findRequiredViewAsType(source, R.id.yiwangtongmsg, "field 'yiwangtongmsg'", TextView.class);
    viewHolder.yiwangtongtishi = ViewFinder.findRequiredViewAsType(source, R.id.yiwangtongtishi, "field 'yiwangtongtishi'", LinearLayout.class);
    viewHolder.yiwangtong = ViewFinder.findRequiredViewAsType(source, R.id.yiwangtong, "field 'yiwangtong'", LinearLayout.class);
    viewHolder.wxicon = ViewFinder.findRequiredViewAsType(source, R.id.wxicon, "field 'wxicon'", ImageView.class);
    viewHolder.wxname = ViewFinder.findRequiredViewAsType(source, R.id.wxname, "field 'wxname'", TextView.class);
    viewHolder.wxdmsg = ViewFinder.findRequiredViewAsType(source, R.id.wxdmsg, "field 'wxdmsg'", TextView.class);
    viewHolder.wxcheck = ViewFinder.findRequiredViewAsType(source, R.id.wxcheck, "field 'wxcheck'", AppCompatButton.class);
    viewHolder.wxonCheckLinear = ViewFinder.findRequiredViewAsType(source, R.id.wxonCheckLinear, "field 'wxonCheckLinear'", LinearLayout.class);
    viewHolder.weixinmsg = ViewFinder.findRequiredViewAsType(source, R.id.weixinmsg, "field 'weixinmsg'", TextView.class);
    viewHolder.weixintishi = ViewFinder.findRequiredViewAsType(source, R.id.weixintishi, "field 'weixintishi'", LinearLayout.class);
    viewHolder.weixin = ViewFinder.findRequiredViewAsType(source, R.id.weixin, "field 'weixin'", LinearLayout.class);
    viewHolder.zfbicon = ViewFinder.findRequiredViewAsType(source, R.id.zfbicon, "field 'zfbicon'", ImageView.class);
    viewHolder.zfbname = ViewFinder.findRequiredViewAsType(source, R.id.zfbname, "field 'zfbname'", TextView.class);
    viewHolder.zfbdmsg = ViewFinder.findRequiredViewAsType(source, R.id.zfbdmsg, "field 'zfbdmsg'", TextView.class);
    viewHolder.zfbcheck = ViewFinder.findRequiredViewAsType(source, R.id.zfbcheck, "field 'zfbcheck'", AppCompatButton.class);
    viewHolder.zfbonCheckLinear = ViewFinder.findRequiredViewAsType(source, R.id.zfbonCheckLinear, "field 'zfbonCheckLinear'", LinearLayout.class);
    viewHolder.zhifubaomsg = ViewFinder.findRequiredViewAsType(source, R.id.zhifubaomsg, "field 'zhifubaomsg'", TextView.class);
    viewHolder.zhifubaotishi = ViewFinder.findRequiredViewAsType(source, R.id.zhifubaotishi, "field 'zhifubaotishi'", LinearLayout.class);
    viewHolder.zhifubao = ViewFinder.findRequiredViewAsType(source, R.id.zhifubao, "field 'zhifubao'", LinearLayout.class);
    viewHolder.jdicon = ViewFinder.findRequiredViewAsType(source, R.id.jdicon, "field 'jdicon'", ImageView.class);
    viewHolder.jdname = ViewFinder.findRequiredViewAsType(source, R.id.jdname, "field 'jdname'", TextView.class);
    // jddmsg here and jdmsg below are separate views with separate ids.
    viewHolder.jddmsg = ViewFinder.findRequiredViewAsType(source, R.id.jddmsg, "field 'jddmsg'", TextView.class);
    viewHolder.jdcheck = ViewFinder.findRequiredViewAsType(source, R.id.jdcheck, "field 'jdcheck'", AppCompatButton.class);
    viewHolder.jdonCheckLinear = ViewFinder.findRequiredViewAsType(source, R.id.jdonCheckLinear, "field 'jdonCheckLinear'", LinearLayout.class);
    viewHolder.jdmsg = ViewFinder.findRequiredViewAsType(source, R.id.jdmsg, "field 'jdmsg'", TextView.class);
    viewHolder.jdtishi = ViewFinder.findRequiredViewAsType(source, R.id.jdtishi, "field 'jdtishi'", LinearLayout.class);
    viewHolder.jd = ViewFinder.findRequiredViewAsType(source, R.id.jd, "field 'jd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WashBathActivity.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so any later unbind call hits the guard above.
    this.viewHolder = null;

    // This list must name every field set in the constructor. A field left out keeps its view, and
    // that view's context, reachable through the holder.
    viewHolder.icon = null;
    viewHolder.name = null;
    viewHolder.msg = null;
    viewHolder.check = null;
    viewHolder.onCheckLinear = null;
    viewHolder.aimimsg = null;
    viewHolder.aimitishi = null;
    viewHolder.aimi = null;
    viewHolder.ysdicon = null;
    viewHolder.ysdname = null;
    viewHolder.ysdmsg = null;
    viewHolder.ysdcheck = null;
    viewHolder.ysdonCheckLinear = null;
    viewHolder.yinshuidoumsg = null;
    viewHolder.yinshuidoutishi = null;
    viewHolder.yinshuidou = null;
    viewHolder.tydicon = null;
    viewHolder.tydname = null;
    viewHolder.tydmsg = null;
    viewHolder.tydcheck = null;
    viewHolder.tydonCheckLinear = null;
    viewHolder.tongyongdoumsg = null;
    viewHolder.tongyongdoutishi = null;
    viewHolder.tongyongdou = null;
    viewHolder.ywticon = null;
    viewHolder.ywtname = null;
    viewHolder.ywtdmsg = null;
    viewHolder.ywtcheck = null;
    viewHolder.ywtonCheckLinear = null;
    viewHolder.yiwangtongmsg = null;
    viewHolder.yiwangtongtishi = null;
    viewHolder.yiwangtong = null;
    viewHolder.wxicon = null;
    viewHolder.wxname = null;
    viewHolder.wxdmsg = null;
    viewHolder.wxcheck = null;
    viewHolder.wxonCheckLinear = null;
    viewHolder.weixinmsg = null;
    viewHolder.weixintishi = null;
    viewHolder.weixin = null;
    viewHolder.zfbicon = null;
    viewHolder.zfbname = null;
    viewHolder.zfbdmsg = null;
    viewHolder.zfbcheck = null;
    viewHolder.zfbonCheckLinear = null;
    viewHolder.zhifubaomsg = null;
    viewHolder.zhifubaotishi = null;
    viewHolder.zhifubao = null;
    viewHolder.jdicon = null;
    viewHolder.jdname = null;
    viewHolder.jddmsg = null;
    viewHolder.jdcheck = null;
    viewHolder.jdonCheckLinear = null;
    viewHolder.jdmsg = null;
    viewHolder.jdtishi = null;
    viewHolder.jd = null;
  }
}
