/*
 * Connects the activity's @BindView fields to views in its layout and disconnects them again. Each
 * constructor first runs the base binding, then looks up every view by id in the source view and
 * assigns it to the matching field. The one-argument form searches the whole window. unbind
 * reverses this: it nulls every field and then clears the base bindings, and a second call fails.
 */
package com.cyveria.sharingcampus.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ALMMSearchActivity2_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the bound activity until unbind; null means the bindings are already cleared.
     */
    public ALMMSearchActivity2 activity;

    @UiThread
    public ALMMSearchActivity2_ViewBinding(ALMMSearchActivity2 target) {
        // Uses the window's decor view as the root, so ids are looked up anywhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ALMMSearchActivity2_ViewBinding(ALMMSearchActivity2 target, View source) {
        // Base-class fields are bound before this class's own fields.
        super(target, source);

        this.activity = target;

        // findRequiredViewAsType fails if the id is missing or the view has a different type; the
        // quoted field name identifies the failing field in that error.
        target.edittextMall = Utils.findRequiredViewAsType(source, R.id.edittextMall, "field 'edittextMall'", TextView.class);
        target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", AutoLinearLayout.class);
        target.myyuyuefragmentheader = Utils.findRequiredViewAsType(source, R.id.myyuyuefragmentheader, "field 'myyuyuefragmentheader'", ClassicsHeader.class);
        target.myyuyuefragmentrecyclerView = Utils.findRequiredViewAsType(source, R.id.myyuyuefragmentrecyclerView, "field 'myyuyuefragmentrecyclerView'", RecyclerView.class);
        target.myyuyuefragmentfooter = Utils.findRequiredViewAsType(source, R.id.myyuyuefragmentfooter, "field 'myyuyuefragmentfooter'", ClassicsFooter.class);
        target.myyuyuefragmenthomeRefresh = Utils.findRequiredViewAsType(source, R.id.myyuyuefragmenthome_refresh, "field 'myyuyuefragmenthomeRefresh'", SmartRefreshLayout.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
        target.id_flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'id_flowlayout'", TagFlowLayout.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
        target.linearLishi = Utils.findRequiredViewAsType(source, R.id.linearLishi, "field 'linearLishi'", LinearLayout.class);
        target.contentLinear = Utils.findRequiredViewAsType(source, R.id.contentLinear, "field 'contentLinear'", LinearLayout.class);
        target.xialliangTv = Utils.findRequiredViewAsType(source, R.id.xialliangTv, "field 'xialliangTv'", TextView.class);
        target.xialliangImg = Utils.findRequiredViewAsType(source, R.id.xialliangImg, "field 'xialliangImg'", ImageView.class);
        target.xialliang = Utils.findRequiredViewAsType(source, R.id.xialliang, "field 'xialliang'", LinearLayout.class);
        target.jiageTv = Utils.findRequiredViewAsType(source, R.id.jiageTv, "field 'jiageTv'", TextView.class);
        target.jiageImg = Utils.findRequiredViewAsType(source, R.id.jiageImg, "field 'jiageImg'", ImageView.class);
        target.jiage = Utils.findRequiredViewAsType(source, R.id.jiage, "field 'jiage'", LinearLayout.class);
        target.saixuanTv = Utils.findRequiredViewAsType(source, R.id.saixuanTv, "field 'saixuanTv'", TextView.class);
        target.saixuanImg = Utils.findRequiredViewAsType(source, R.id.saixuanImg, "field 'saixuanImg'", ImageView.class);
        target.saixuan = Utils.findRequiredViewAsType(source, R.id.saixuan, "field 'saixuan'", LinearLayout.class);
        target.bantouming = Utils.findRequiredViewAsType(source, R.id.bantouming, "field 'bantouming'", LinearLayout.class);
        target.caidan = Utils.findRequiredViewAsType(source, R.id.caidan, "field 'caidan'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ALMMSearchActivity2 target = this.activity;
        // Guards against a second unbind, which would otherwise null fields on an activity that is
        // already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first, so the guard above trips on any later unbind.
        this.activity = null;

        // After unbind these fields are null, so any handler of the activity that still touches
        // them would get null views.
        target.edittextMall = null;
        target.rlBar = null;
        target.myyuyuefragmentheader = null;
        target.myyuyuefragmentrecyclerView = null;
        target.myyuyuefragmentfooter = null;
        target.myyuyuefragmenthomeRefresh = null;
        target.imgBack = null;
        target.id_flowlayout = null;
        target.delete = null;
        target.linearLishi = null;
        target.contentLinear = null;
        target.xialliangTv = null;
        target.xialliangImg = null;
        target.xialliang = null;
        target.jiageTv = null;
        target.jiageImg = null;
        target.jiage = null;
        target.saixuanTv = null;
        target.saixuanImg = null;
        target.saixuan = null;
        target.bantouming = null;
        target.caidan = null;

        // Base bindings are cleared last, mirroring the constructor's order in reverse.
        super.unbind();
    }
}
