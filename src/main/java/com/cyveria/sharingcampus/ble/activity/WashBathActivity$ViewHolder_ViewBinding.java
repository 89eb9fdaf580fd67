/*
 * Binds each view of one list-item layout into the fields of a WashBathActivity.ViewHolder, and
 * clears them again. The constructor looks up every field under the given item root with
 * ButterKnife's Utils.findRequiredViewAsType. A missing id, or a view of the wrong type, fails at
 * once with an IllegalStateException that names the field. The binding keeps the holder until
 * unbind, which nulls every field it set after dropping its own reference. Each binding is
 * single-use: construct it once per holder and root, and unbind it at most once.
 */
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

import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder, so callers can hold it as a generic handle and release the
 * item views through unbind.
 */
public class WashBathActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is non-null from construction until unbind, and unbind treats null
   * here as the sign that the bindings were already cleared.
   */
  public WashBathActivity.ViewHolder viewHolder;

  /**
   * Must run on the UI thread. source is the root of the item's view tree and every lookup
   * searches below it, so that one root must contain all 56 ids listed here.
   */
  @UiThread
  public WashBathActivity$ViewHolder_ViewBinding(WashBathActivity.ViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;

    // Seven groups of eight fields follow, each in the same order: icon, name, message text, check
    // button and onCheckLinear row, then a second text and two LinearLayouts with a longer name.
    // In this first group the first five fields have no prefix and the last three start with aimi.
    viewHolder.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    viewHolder.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    viewHolder.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    viewHolder.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", AppCompatButton.class);
    viewHolder.onCheckLinear = Utils.findRequiredViewAsType(source, R.id.onCheckLinear, "field 'onCheckLinear'", LinearLayout.class);
    // The description string, such as "field 'aimimsg'", is read only to build the exception
    // message when the id is missing or the view is not the requested type.
    viewHolder.aimimsg = Utils.findRequiredViewAsType(source, R.id.aimimsg, "field 'aimimsg'", TextView.class);
    viewHolder.aimitishi = Utils.findRequiredViewAsType(source, R.id.aimitishi, "field 'aimitishi'", LinearLayout.class);
    viewHolder.aimi = Utils.findRequiredViewAsType(source, R.id.aimi, "field 'aimi'", LinearLayout.class);
    // Most groups pair a short prefix with a longer one for their last three fields (ysd with
    // yinshuidou here). Renaming a group means changing both spellings, in the layout and in the
    // holder.
    viewHolder.ysdicon = Utils.findRequiredViewAsType(source, R.id.ysdicon, "field 'ysdicon'", ImageView.class);
    viewHolder.ysdname = Utils.findRequiredViewAsType(source, R.id.ysdname, "field 'ysdname'", TextView.class);
    viewHolder.ysdmsg = Utils.findRequiredViewAsType(source, R.id.ysdmsg, "field 'ysdmsg'", TextView.class);
    viewHolder.ysdcheck = Utils.findRequiredViewAsType(source, R.id.ysdcheck, "field 'ysdcheck'", AppCompatButton.class);
    viewHolder.ysdonCheckLinear = Utils.findRequiredViewAsType(source, R.id.ysdonCheckLinear, "field 'ysdonCheckLinear'", LinearLayout.class);
    viewHolder.yinshuidoumsg = Utils.findRequiredViewAsType(source, R.id.yinshuidoumsg, "field 'yinshuidoumsg'", TextView.class);
    viewHolder.yinshuidoutishi = Utils.findRequiredViewAsType(source, R.id.yinshuidoutishi, "field 'yinshuidoutishi'", LinearLayout.class);
    viewHolder.yinshuidou = Utils.findRequiredViewAsType(source, R.id.yinshuidou, "field 'yinshuidou'", LinearLayout.class);
    viewHolder.tydicon = Utils.findRequiredViewAsType(source, R.id.tydicon, "field 'tydicon'", ImageView.class);
    viewHolder.tydname = Utils.findRequiredViewAsType(source, R.id.tydname, "field 'tydname'", TextView.class);
    viewHolder.tydmsg = Utils.findRequiredViewAsType(source, R.id.tydmsg, "field 'tydmsg'", TextView.class);
    viewHolder.tydcheck = Utils.findRequiredViewAsType(source, R.id.tydcheck, "field 'tydcheck'", AppCompatButton.class);
    viewHolder.tydonCheckLinear = Utils.findRequiredViewAsType(source, R.id.tydonCheckLinear, "field 'tydonCheckLinear'", LinearLayout.class);
    viewHolder.tongyongdoumsg = Utils.findRequiredViewAsType(source, R.id.tongyongdoumsg, "field 'tongyongdoumsg'", TextView.class);
    viewHolder.tongyongdoutishi = Utils.findRequiredViewAsType(source, R.id.tongyongdoutishi, "field 'tongyongdoutishi'", LinearLayout.class);
    viewHolder.tongyongdou = Utils.findRequiredViewAsType(source, R.id.tongyongdou, "field 'tongyongdou'", LinearLayout.class);
    // Every id in this constructor matches its field name exactly, unlike the activity binding,
    // where several ids differ from their fields.
    viewHolder.ywticon = Utils.findRequiredViewAsType(source, R.id.ywticon, "field 'ywticon'", ImageView.class);
    viewHolder.ywtname = Utils.findRequiredViewAsType(source, R.id.ywtname, "field 'ywtname'", TextView.class);
    viewHolder.ywtdmsg = Utils.findRequiredViewAsType(source, R.id.ywtdmsg, "field 'ywtdmsg'", TextView.class);
    viewHolder.ywtcheck = Utils.findRequiredViewAsType(source, R.id.ywtcheck, "field 'ywtcheck'", AppCompatButton.class);
    viewHolder.ywtonCheckLinear = Utils.findRequiredViewAsType(source, R.id.ywtonCheckLinear, "field 'ywtonCheckLinear'", LinearLayout.class);
    viewHolder.yiwangtongmsg = Utils.findRequiredViewAsType(source, R.id.yiwangtongmsg, "field 'yiwangtongmsg'", TextView.class);
    viewHolder.yiwangtongtishi = Utils.findRequiredViewAsType(source, R.id.yiwangtongtishi, "field 'yiwangtongtishi'", LinearLayout.class);
    viewHolder.yiwangtong = Utils.findRequiredViewAsType(source, R.id.yiwangtong, "field 'yiwangtong'", LinearLayout.class);
    viewHolder.wxicon = Utils.findRequiredViewAsType(source, R.id.wxicon, "field 'wxicon'", ImageView.class);
    viewHolder.wxname = Utils.findRequiredViewAsType(source, R.id.wxname, "field 'wxname'", TextView.class);
    viewHolder.wxdmsg = Utils.findRequiredViewAsType(source, R.id.wxdmsg, "field 'wxdmsg'", TextView.class);
    viewHolder.wxcheck = Utils.findRequiredViewAsType(source, R.id.wxcheck, "field 'wxcheck'", AppCompatButton.class);
    viewHolder.wxonCheckLinear = Utils.findRequiredViewAsType(source, R.id.wxonCheckLinear, "field 'wxonCheckLinear'", LinearLayout.class);
    viewHolder.weixinmsg = Utils.findRequiredViewAsType(source, R.id.weixinmsg, "field 'weixinmsg'", TextView.class);
    viewHolder.weixintishi = Utils.findRequiredViewAsType(source, R.id.weixintishi, "field 'weixintishi'", LinearLayout.class);
    viewHolder.weixin = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'weixin'", LinearLayout.class);
    viewHolder.zfbicon = Utils.findRequiredViewAsType(source, R.id.zfbicon, "field 'zfbicon'", ImageView.class);
    viewHolder.zfbname = Utils.findRequiredViewAsType(source, R.id.zfbname, "field 'zfbname'", TextView.class);
    viewHolder.zfbdmsg = Utils.findRequiredViewAsType(source, R.id.zfbdmsg, "field 'zfbdmsg'", TextView.class);
    viewHolder.zfbcheck = Utils.findRequiredViewAsType(source, R.id.zfbcheck, "field 'zfbcheck'", AppCompatButton.class);
    viewHolder.zfbonCheckLinear = Utils.findRequiredViewAsType(source, R.id.zfbonCheckLinear, "field 'zfbonCheckLinear'", LinearLayout.class);
    viewHolder.zhifubaomsg = Utils.findRequiredViewAsType(source, R.id.zhifubaomsg, "field 'zhifubaomsg'", TextView.class);
    viewHolder.zhifubaotishi = Utils.findRequiredViewAsType(source, R.id.zhifubaotishi, "field 'zhifubaotishi'", LinearLayout.class);
    viewHolder.zhifubao = Utils.findRequiredViewAsType(source, R.id.zhifubao, "field 'zhifubao'", LinearLayout.class);
    // In the jd group the short and long prefixes are the same, so jdmsg and jddmsg are two
    // distinct TextViews; swapping them would still compile and bind the wrong view.
    viewHolder.jdicon = Utils.findRequiredViewAsType(source, R.id.jdicon, "field 'jdicon'", ImageView.class);
    viewHolder.jdname = Utils.findRequiredViewAsType(source, R.id.jdname, "field 'jdname'", TextView.class);
    viewHolder.jddmsg = Utils.findRequiredViewAsType(source, R.id.jddmsg, "field 'jddmsg'", TextView.class);
    viewHolder.jdcheck = Utils.findRequiredViewAsType(source, R.id.jdcheck, "field 'jdcheck'", AppCompatButton.class);
    viewHolder.jdonCheckLinear = Utils.findRequiredViewAsType(source, R.id.jdonCheckLinear, "field 'jdonCheckLinear'", LinearLayout.class);
    viewHolder.jdmsg = Utils.findRequiredViewAsType(source, R.id.jdmsg, "field 'jdmsg'", TextView.class);
    viewHolder.jdtishi = Utils.findRequiredViewAsType(source, R.id.jdtishi, "field 'jdtishi'", LinearLayout.class);
    viewHolder.jd = Utils.findRequiredViewAsType(source, R.id.jd, "field 'jd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WashBathActivity.ViewHolder viewHolder = this.viewHolder;
    // A second call finds the field already null and throws, so each binding can be unbound only
    // once.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The field is cleared before the views; the local copy is what the following lines write
    // through.
    this.viewHolder = null;

    // Nulls exactly the 56 fields that the constructor set, in the same order. A field added to
    // the constructor must also be cleared here, or the holder keeps that view.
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
