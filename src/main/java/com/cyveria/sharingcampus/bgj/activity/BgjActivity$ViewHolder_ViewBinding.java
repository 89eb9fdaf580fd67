/*
 * Butter Knife binding for one BgjActivity.ViewHolder. The constructor finds each view by id
 * inside the given source view and stores it in the holder's field of the same name. unbind sets
 * every one of those fields back to null. The views come in seven groups of eight with the same
 * shape, so adding or removing a view means editing both the constructor and unbind. No listeners
 * are attached, so unbind has only fields to clear. The constructor must run on the UI thread with
 * a source that already contains every id, and unbind may run only once.
 */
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

import butterknife.internal.Utils;

public class BgjActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is non-null from construction until the first unbind, which uses
   * null to detect a repeated call.
   */
  public BgjActivity.ViewHolder target;

  /**
   * Binds all 56 views eagerly. Each required lookup throws IllegalStateException if the id is
   * missing from source or the view has another type, and the quoted field text goes into that
   * message. A row layout lacking any one id therefore fails here rather than later with a
   * NullPointerException.
   */
  @UiThread
  public BgjActivity$ViewHolder_ViewBinding(BgjActivity.ViewHolder target, View source) {
    this.target = target;

    // First group, with no id prefix: ImageView, name and msg TextViews, an AppCompatButton and a
    // LinearLayout, then a message TextView and two LinearLayouts. Each later group repeats this
    // order under its own prefixes.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", AppCompatButton.class);
    target.onCheckLinear = Utils.findRequiredViewAsType(source, R.id.onCheckLinear, "field 'onCheckLinear'", LinearLayout.class);
    target.aimimsg = Utils.findRequiredViewAsType(source, R.id.aimimsg, "field 'aimimsg'", TextView.class);
    target.aimitishi = Utils.findRequiredViewAsType(source, R.id.aimitishi, "field 'aimitishi'", LinearLayout.class);
    target.aimi = Utils.findRequiredViewAsType(source, R.id.aimi, "field 'aimi'", LinearLayout.class);
    // Second group: the ysd views followed by the yinshuidou message, hint and container.
    target.ysdicon = Utils.findRequiredViewAsType(source, R.id.ysdicon, "field 'ysdicon'", ImageView.class);
    target.ysdname = Utils.findRequiredViewAsType(source, R.id.ysdname, "field 'ysdname'", TextView.class);
    target.ysdmsg = Utils.findRequiredViewAsType(source, R.id.ysdmsg, "field 'ysdmsg'", TextView.class);
    target.ysdcheck = Utils.findRequiredViewAsType(source, R.id.ysdcheck, "field 'ysdcheck'", AppCompatButton.class);
    target.ysdonCheckLinear = Utils.findRequiredViewAsType(source, R.id.ysdonCheckLinear, "field 'ysdonCheckLinear'", LinearLayout.class);
    target.yinshuidoumsg = Utils.findRequiredViewAsType(source, R.id.yinshuidoumsg, "field 'yinshuidoumsg'", TextView.class);
    target.yinshuidoutishi = Utils.findRequiredViewAsType(source, R.id.yinshuidoutishi, "field 'yinshuidoutishi'", LinearLayout.class);
    target.yinshuidou = Utils.findRequiredViewAsType(source, R.id.yinshuidou, "field 'yinshuidou'", LinearLayout.class);
    // Third group: the tyd views followed by the tongyongdou trio.
    target.tydicon = Utils.findRequiredViewAsType(source, R.id.tydicon, "field 'tydicon'", ImageView.class);
    target.tydname = Utils.findRequiredViewAsType(source, R.id.tydname, "field 'tydname'", TextView.class);
    target.tydmsg = Utils.findRequiredViewAsType(source, R.id.tydmsg, "field 'tydmsg'", TextView.class);
    target.tydcheck = Utils.findRequiredViewAsType(source, R.id.tydcheck, "field 'tydcheck'", AppCompatButton.class);
    target.tydonCheckLinear = Utils.findRequiredViewAsType(source, R.id.tydonCheckLinear, "field 'tydonCheckLinear'", LinearLayout.class);
    target.tongyongdoumsg = Utils.findRequiredViewAsType(source, R.id.tongyongdoumsg, "field 'tongyongdoumsg'", TextView.class);
    target.tongyongdoutishi = Utils.findRequiredViewAsType(source, R.id.tongyongdoutishi, "field 'tongyongdoutishi'", LinearLayout.class);
    target.tongyongdou = Utils.findRequiredViewAsType(source, R.id.tongyongdou, "field 'tongyongdou'", LinearLayout.class);
    // From this group on, the per-row message ids carry an extra d (ywtdmsg, wxdmsg, zfbdmsg,
    // jddmsg). Field names and ids must match the layout exactly as spelled.
    target.ywticon = Utils.findRequiredViewAsType(source, R.id.ywticon, "field 'ywticon'", ImageView.class);
    target.ywtname = Utils.findRequiredViewAsType(source, R.id.ywtname, "field 'ywtname'", TextView.class);
    target.ywtdmsg = Utils.findRequiredViewAsType(source, R.id.ywtdmsg, "field 'ywtdmsg'", TextView.class);
    target.ywtcheck = Utils.findRequiredViewAsType(source, R.id.ywtcheck, "field 'ywtcheck'", AppCompatButton.class);
    target.ywtonCheckLinear = Utils.findRequiredViewAsType(source, R.id.ywtonCheckLinear, "field 'ywtonCheckLinear'", LinearLayout.class);
    target.yiwangtongmsg = Utils.findRequiredViewAsType(source, R.id.yiwangtongmsg, "field 'yiwangtongmsg'", TextView.class);
    target.yiwangtongtishi = Utils.findRequiredViewAsType(source, R.id.yiwangtongtishi, "field 'yiwangtongtishi'", LinearLayout.class);
    target.yiwangtong = Utils.findRequiredViewAsType(source, R.id.yiwangtong, "field 'yiwangtong'", LinearLayout.class);
    // Fifth group: the wx views followed by the weixin trio.
    target.wxicon = Utils.findRequiredViewAsType(source, R.id.wxicon, "field 'wxicon'", ImageView.class);
    target.wxname = Utils.findRequiredViewAsType(source, R.id.wxname, "field 'wxname'", TextView.class);
    target.wxdmsg = Utils.findRequiredViewAsType(source, R.id.wxdmsg, "field 'wxdmsg'", TextView.class);
    target.wxcheck = Utils.findRequiredViewAsType(source, R.id.wxcheck, "field 'wxcheck'", AppCompatButton.class);
    target.wxonCheckLinear = Utils.findRequiredViewAsType(source, R.id.wxonCheckLinear, "field 'wxonCheckLinear'", LinearLayout.class);
    target.weixinmsg = Utils.findRequiredViewAsType(source, R.id.weixinmsg, "field 'weixinmsg'", TextView.class);
    target.weixintishi = Utils.findRequiredViewAsType(source, R.id.weixintishi, "field 'weixintishi'", LinearLayout.class);
    target.weixin = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'weixin'", LinearLayout.class);
    // Sixth group: the zfb views followed by the zhifubao trio.
    target.zfbicon = Utils.findRequiredViewAsType(source, R.id.zfbicon, "field 'zfbicon'", ImageView.class);
    target.zfbname = Utils.findRequiredViewAsType(source, R.id.zfbname, "field 'zfbname'", TextView.class);
    target.zfbdmsg = Utils.findRequiredViewAsType(source, R.id.zfbdmsg, "field 'zfbdmsg'", TextView.class);
    target.zfbcheck = Utils.findRequiredViewAsType(source, R.id.zfbcheck, "field 'zfbcheck'", AppCompatButton.class);
    target.zfbonCheckLinear = Utils.findRequiredViewAsType(source, R.id.zfbonCheckLinear, "field 'zfbonCheckLinear'", LinearLayout.class);
    target.zhifubaomsg = Utils.findRequiredViewAsType(source, R.id.zhifubaomsg, "field 'zhifubaomsg'", TextView.class);
    target.zhifubaotishi = Utils.findRequiredViewAsType(source, R.id.zhifubaotishi, "field 'zhifubaotishi'", LinearLayout.class);
    target.zhifubao = Utils.findRequiredViewAsType(source, R.id.zhifubao, "field 'zhifubao'", LinearLayout.class);
    // In the last group, jddmsg and jdmsg are two different TextViews. jddmsg is the row message,
    // and jdmsg belongs to the trailing trio with jdtishi and jd.
    target.jdicon = Utils.findRequiredViewAsType(source, R.id.jdicon, "field 'jdicon'", ImageView.class);
    target.jdname = Utils.findRequiredViewAsType(source, R.id.jdname, "field 'jdname'", TextView.class);
    target.jddmsg = Utils.findRequiredViewAsType(source, R.id.jddmsg, "field 'jddmsg'", TextView.class);
    target.jdcheck = Utils.findRequiredViewAsType(source, R.id.jdcheck, "field 'jdcheck'", AppCompatButton.class);
    target.jdonCheckLinear = Utils.findRequiredViewAsType(source, R.id.jdonCheckLinear, "field 'jdonCheckLinear'", LinearLayout.class);
    target.jdmsg = Utils.findRequiredViewAsType(source, R.id.jdmsg, "field 'jdmsg'", TextView.class);
    target.jdtishi = Utils.findRequiredViewAsType(source, R.id.jdtishi, "field 'jdtishi'", LinearLayout.class);
    target.jd = Utils.findRequiredViewAsType(source, R.id.jd, "field 'jd'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BgjActivity.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared before the fields, so even a partly finished unbind
    // leaves the binding marked as cleared.
    this.target = null;

    // Nulls the fields in the same group order as the constructor. Code that reads the holder's
    // views after unbind gets null.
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
