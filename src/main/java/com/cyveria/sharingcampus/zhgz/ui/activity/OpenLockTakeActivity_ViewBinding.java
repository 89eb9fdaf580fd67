/*
 * Connects the ten view fields of OpenLockTakeActivity to the views in its layout, and releases
 * them again. The constructor looks up each id under the source view, and unbind sets the same
 * fields back to null.
 */
package com.cyveria.sharingcampus.zhgz.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class OpenLockTakeActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Holds the bound activity until unbind. Its null state is how a second unbind is detected.
     */
    public OpenLockTakeActivity target44;

    @UiThread
    public OpenLockTakeActivity_ViewBinding(OpenLockTakeActivity target) {
        // With no source given, the window's decor view is used as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenLockTakeActivity_ViewBinding(OpenLockTakeActivity target, View source) {
        super(target, source);

        target44 = target;
        // findRequiredViewAsType throws if the id is missing under source or the view is not of
        // the expected class.
        target.erweima = Utils.findRequiredViewAsType(source, R.id.erweima, "field 'erweima'", ImageView.class);
        target.weizhi = Utils.findRequiredViewAsType(source, R.id.weizhi, "field 'weizhi'", TextView.class);
        target.quhuoren = Utils.findRequiredViewAsType(source, R.id.quhuoren, "field 'quhuoren'", TextView.class);
        target.daxiao = Utils.findRequiredViewAsType(source, R.id.daxiao, "field 'daxiao'", TextView.class);
        target.dianhua = Utils.findRequiredViewAsType(source, R.id.dianhua, "field 'dianhua'", TextView.class);
        target.feiyong = Utils.findRequiredViewAsType(source, R.id.feiyong, "field 'feiyong'", TextView.class);
        target.createDate = Utils.findRequiredViewAsType(source, R.id.createDate, "field 'createDate'", TextView.class);
        target.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", TextView.class);
        target.payType = Utils.findRequiredViewAsType(source, R.id.payType, "field 'payType'", TextView.class);
        target.datetime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
    }

    @Override
    public void unbind() {
        OpenLockTakeActivity target = target44;
        // Calling unbind twice throws instead of failing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target44 = null;

        target.erweima = null;
        target.weizhi = null;
        target.quhuoren = null;
        target.daxiao = null;
        target.dianhua = null;
        target.feiyong = null;
        target.createDate = null;
        target.endDate = null;
        target.payType = null;
        target.datetime = null;

        // The base bindings are released after this class's own fields.
        super.unbind();
    }
}
