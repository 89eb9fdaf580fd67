package com.cyveria.sharingcampus.bgj.activity;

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
 * Binds the views of a BgjActivity.ViewHolder from one row view, and clears them again on unbind.
 * The views come in seven blocks of eight, one block per option. Each block holds an icon, a name,
 * a message, a check button and a check row, then a message, a hint row and an outer row.
 */
public class BgjActivity$ViewHolder_ViewBinding implements Unbinder {
  public BgjActivity.ViewHolder target;

  @UiThread
  public BgjActivity$ViewHolder_ViewBinding(BgjActivity.ViewHolder target, View source) {
    // The holder is kept so unbind can clear it. A null here marks the binding as already cleared.
    this.target = target;

    // The first block mixes plain names (icon, name, msg, check, onCheckLinear) with aimi names.
    // Every later block shares one prefix. Keep the block order the same here and in unbind.
    target.icon = ViewFinder.findViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = ViewFinder.findViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.msg = ViewFinder.findViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.check = ViewFinder.findViewAsType(source, R.id.check, "field 'check'", AppCompatButton.class);
    target.onCheckLinear = ViewFinder.findViewAsType(source, R.id.onCheckLinear, "field 'onCheckLinear'", LinearLayout.class);
    target.aimimsg = ViewFinder.findViewAsType(source, R.id.aimimsg, "field 'aimimsg'", TextView.class);
    target.aimitishi = ViewFinder.findViewAsType(source, R.id.aimitishi, "field 'aimitishi'", LinearLayout.class);
    target.aimi = ViewFinder.findViewAsType(source, R.id.aimi, "field 'aimi'", LinearLayout.class);
    target.ysdicon = ViewFinder.findViewAsType(source, R.id.ysdicon, "field 'ysdicon'", ImageView.class);
    target.ysdname = ViewFinder.findViewAsType(source, R.id.ysdname, "field 'ysdname'", TextView.class);
    target.ysdmsg = ViewFinder.findViewAsType(source, R.id.ysdmsg, "field 'ysdmsg'", TextView.class);
    target.ysdcheck = ViewFinder.findViewAsType(source, R.id.ysdcheck, "field 'ysdcheck'", AppCompatButton.class);
    target.ysdonCheckLinear = ViewFinder.findViewAsType(source, R.id.ysdonCheckLinear, "field 'ysdonCheckLinear'", LinearLayout.class);
    target.yinshuidoumsg = ViewFinder.findViewAsType(source, R.id.yinshuidoumsg, "field 'yinshuidoumsg'", TextView.class);
    target.yinshuidoutishi = ViewFinder.findViewAsType(source, R.id.yinshuidoutishi, "field 'yinshuidoutishi'", LinearLayout.class);
    target.yinshuidou = ViewFinder.findViewAsType(source, R.id.yinshuidou, "field 'yinshuidou'", LinearLayout.class);
    target.tydicon = ViewFinder.findViewAsType(source, R.id.tydicon, "field 'tydicon'", ImageView.class);
    target.tydname = ViewFinder.findViewAsType(source, R.id.tydname, "field 'tydname'", TextView.class);
    target.tydmsg = ViewFinder.findViewAsType(source, R.id.tydmsg, "field 'tydmsg'", TextView.class);
    target.tydcheck = ViewFinder.findViewAsType(source, R.id.tydcheck, "field 'tydcheck'", AppCompatButton.class);
    target.tydonCheckLinear = ViewFinder.findViewAsType(source, R.id.tydonCheckLinear, "field 'tydonCheckLinear'", LinearLayout.class);
    target.tongyongdoumsg = ViewFinder.findViewAsType(source, R.id.tongyongdoumsg, "field 'tongyongdoumsg'", TextView.class);
    target.tongyongdoutishi = ViewFinder.findViewAsType(source, R.id.tongyongdoutishi, "field 'tongyongdoutishi'", LinearLayout.class);
    target.tongyongdou = ViewFinder.findViewAsType(source, R.id.tongyongdou, "field 'tongyongdou'", LinearLayout.class);
    target.ywticon = ViewFinder.findViewAsType(source, R.id.ywticon, "field 'ywticon'", ImageView.class);
    target.ywtname = ViewFinder.findViewAsType(source, R.id.ywtname, "field 'ywtname'", TextView.class);
    target.ywtdmsg = ViewFinder.findViewAsType(source, R.id.ywtdmsg, "field 'ywtdmsg'", TextView.class);
    target.ywtcheck = ViewFinder.findViewAsType(source, R.id.ywtcheck, "field 'ywtcheck'", AppCompatButton.class);
    target.ywtonCheckLinear = ViewFinder.findViewAsType(source, R.id.ywtonCheckLinear, "field 'ywtonCheckLinear'", LinearLayout.class);
    target.yiwangtongmsg = ViewFinder.findViewAsType(source, R.id.yiwangtongmsg, "field 'yiwangtongmsg'", TextView.class);
    target.yiwangtongtishi = ViewFinder.findViewAsType(source, R.id.yiwangtongtishi, "field 'yiwangtongtishi'", LinearLayout.class);
    target.yiwangtong = ViewFinder.findViewAsType(source, R.id.yiwangtong, "field 'yiwangtong'", LinearLayout.class);
    target.wxicon = ViewFinder.findViewAsType(source, R.id.wxicon, "field 'wxicon'", ImageView.class);
    target.wxname = ViewFinder.findViewAsType(source, R.id.wxname, "field 'wxname'", TextView.class);
    target.wxdmsg = ViewFinder.findViewAsType(source, R.id.wxdmsg, "field 'wxdmsg'", TextView.class);
    target.wxcheck = ViewFinder.findViewAsType(source, R.id.wxcheck, "field 'wxcheck'", AppCompatButton.class);
    target.wxonCheckLinear = ViewFinder.findViewAsType(source, R.id.wxonCheckLinear, "field 'wxonCheckLinear'", LinearLayout.class);
    target.weixinmsg = ViewFinder.findViewAsType(source, R.id.weixinmsg, "field 'weixinmsg'", TextView.class);
    target.weixintishi = ViewFinder.findViewAsType(source, R.id.weixintishi, "field 'weixintishi'", LinearLayout.class);
    target.weixin = ViewFinder.findViewAsType(source, R.id.weixin, "field 'weixin'", LinearLayout.class);
    target.zfbicon = ViewFinder.findViewAsType(source, R.id.zfbicon, "field 'zfbicon'", ImageView.class);
    target.zfbname = ViewFinder.findViewAsType(source, R.id.zfbname, "field 'zfbname'", TextView.class);
    target.zfbdmsg = ViewFinder.findViewAsType(source, R.id.zfbdmsg, "field 'zfbdmsg'", TextView.class);
    target.zfbcheck = ViewFinder.findViewAsType(source, R.id.zfbcheck, "field 'zfbcheck'", AppCompatButton.class);
    target.zfbonCheckLinear = ViewFinder.findViewAsType(source, R.id.zfbonCheckLinear, "field 'zfbonCheckLinear'", LinearLayout.class);
    target.zhifubaomsg = ViewFinder.findViewAsType(source, R.id.zhifubaomsg, "field 'zhifubaomsg'", TextView.class);
    target.zhifubaotishi = ViewFinder.findViewAsType(source, R.id.zhifubaotishi, "field 'zhifubaotishi'", LinearLayout.class);
    target.zhifubao = ViewFinder.findViewAsType(source, R.id.zhifubao, "field 'zhifubao'", LinearLayout.class);
    target.jdicon = ViewFinder.findViewAsType(source, R.id.jdicon, "field 'jdicon'", ImageView.class);
    target.jdname = ViewFinder.findViewAsType(source, R.id.jdname, "field 'jdname'", TextView.class);
    // jddmsg here and jdmsg at the end of this block are two different TextViews. Don't merge
    // them.
    target.jddmsg = ViewFinder.findViewAsType(source, R.id.jddmsg, "field 'jddmsg'", TextView.class);
    target.jdcheck = ViewFinder.findViewAsType(source, R.id.jdcheck, "field 'jdcheck'", AppCompatButton.class);
    target.jdonCheckLinear = ViewFinder.findViewAsType(source, R.id.jdonCheckLinear, "field 'jdonCheckLinear'", LinearLayout.class);
    target.jdmsg = ViewFinder.findViewAsType(source, R.id.jdmsg, "field 'jdmsg'", TextView.class);
    target.jdtishi = ViewFinder.findViewAsType(source, R.id.jdtishi, "field 'jdtishi'", LinearLayout.class);
    target.jd = ViewFinder.findViewAsType(source, R.id.jd, "field 'jd'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BgjActivity.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields, so any later call fails the check above.
    this.target = null;

    // Nulls every bound field so the holder no longer references the row's views. This list must
    // match the constructor field for field, or a view stays referenced.
    target.icon = null;
    target.name = null;
    target.msg = null;
    target.check = null;
    target.onCheckLinear = null;
    target.aimimsg = null;
    target.aimitishi = null;
    target.aimi = null;
    target.ysdicon = null;
    target.ysdname = null;
    target.ysdmsg = null;
    target.ysdcheck = null;
    target.ysdonCheckLinear = null;
    target.yinshuidoumsg = null;
    target.yinshuidoutishi = null;
    target.yinshuidou = null;
    target.tydicon = null;
    target.tydname = null;
    target.tydmsg = null;
    target.tydcheck = null;
    target.tydonCheckLinear = null;
    target.tongyongdoumsg = null;
    target.tongyongdoutishi = null;
    target.tongyongdou = null;
    target.ywticon = null;
    target.ywtname = null;
    target.ywtdmsg = null;
    target.ywtcheck = null;
    target.ywtonCheckLinear = null;
    target.yiwangtongmsg = null;
    target.yiwangtongtishi = null;
    target.yiwangtong = null;
    target.wxicon = null;
    target.wxname = null;
    target.wxdmsg = null;
    target.wxcheck = null;
    target.wxonCheckLinear = null;
    target.weixinmsg = null;
    target.weixintishi = null;
    target.weixin = null;
    target.zfbicon = null;
    target.zfbname = null;
    target.zfbdmsg = null;
    target.zfbcheck = null;
    target.zfbonCheckLinear = null;
    target.zhifubaomsg = null;
    target.zhifubaotishi = null;
    target.zhifubao = null;
    target.jdicon = null;
    target.jdname = null;
    target.jddmsg = null;
    target.jdcheck = null;
    target.jdonCheckLinear = null;
    target.jdmsg = null;
    target.jdtishi = null;
    target.jd = null;
  }
}
