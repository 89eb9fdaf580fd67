/*
 * Handles the ad-server reply for one ad row in a list. It parses the body into an RSAdModel and
 * then either removes the row or renders its HTML creative in a WebView, sends tracking events and
 * pings the impression URLs. The static BaseApplication.closedAdMap and shownAdMap are shared
 * across rows, and both are keyed by cid. Together with the row bean's pos, they let only one
 * position show a given cid. Nothing is rendered for closed ads. The row bean is filled before
 * those checks run, because the rendering steps read the markup and tracking list back from it.
 */
package com.cyveria.sharingcampus.home.newadapter.provider;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdHelper;
import com.cyveria.sharingcampus.ad.AdItem;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.SharedPrefsUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.model.CatInformationBean;
import com.cyveria.sharingcampus.home.model.RSAdModel;
import com.google.gson.Gson;
import com.lzy.okgo.request.GetRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import http.HttpRequests;
import callback.StringCallback;
import response.HttpResponse;

public class AdRsProvider3$4
extends StringCallback {
    /**
     * Outer provider; supplies context, the remove listener and the static setupWebView helper.
     */
    public final AdRsProvider3 this$0;
    /**
     * Row container; set to 0 (visible) when the ad is shown and 8 (gone) when the row is dropped.
     */
    public final LinearLayout ad404View;
    /**
     * Row bean; receives the ad markup in title, tagid in cat, and in pos the adapter position
     * that claimed this cid.
     */
    public final CatInformationBean data;
    /**
     * Adapter position reported to listener.onRemove when this row is dropped.
     */
    public final int position;
    public final RelativeLayout rs_ad_item;
    /**
     * Holder from which the AdwebView is fetched for rendering.
     */
    public final BaseViewHolder holder;

	public AdRsProvider3$4(AdRsProvider3 p, LinearLayout ad404View, CatInformationBean data,
			int position, RelativeLayout rs_ad_item, BaseViewHolder holder) {
		 super();
         this.this$0 = p;
         this.ad404View = ad404View;
         this.data = data;
         this.position = position;
         this.rs_ad_item = rs_ad_item;
         this.holder = holder;
	}
    
	/**
	 * Runs when the ad request succeeds; an empty adm is handled like a failed request.
	 */
	@Override
    public void onSuccess(HttpResponse<String> t) {
        try {
            Gson gson = new Gson();
            new AdRsProvider3$4$ModelTypeToken(this).getType();
            RSAdModel last = gson.fromJson(t.getBody(), RSAdModel.class);
            if (last != null && !StringUtils2.isEmpty(last.getAdm())) {
                this.ad404View.setVisibility(0);
                // The adm markup is kept in title because the rendering branches load
                // data.getTitle() into the WebView.
                this.data.setTitle(last.getAdm());
                this.data.setClk_tracking(last.getClk_tracking());
                this.data.setImp_tracking(last.getImp_tracking());
                this.data.setCat(last.getTagid());
            } else {
                this.ad404View.setVisibility(8);
                this.this$0.listener.onRemove(this.position);
                return;
            }
            this.rs_ad_item.setOnClickListener(new AdRsProvider3$4$2(this, last));
            // A null model has already returned above, after the row was hidden and
            // removed.
            String catinfo = BaseApplication.closedAdMap.get(last.getCid());
            // closedAdMap is looked up by cid; the ad counts as closed only when the stored value
            // equals the cid itself.
            if (!StringUtils2.isEmpty(catinfo)) {
                if (catinfo.equals(last.getCid())) {
                    if (this.this$0.listener != null) {
                    	this.ad404View.setVisibility(8);
                    	// Persists the closure under the key PREF_KEY + cid, in preferences named
                    	// PREF_KEY.
                    	SharedPrefsUtils.putString(this.this$0.context, AdRsProvider3.PREF_KEY, AdRsProvider3.PREF_KEY + last.getCid(), last.getCid());
                        this.this$0.listener.onRemove(this.position);
                    }
                } else if (!StringUtils2.isEmpty(BaseApplication.shownAdMap.get(last.getCid()))) {
                    // an ad with this cid is already shown at another position
                    if (this.data.getPos() != this.position) {
                    	this.ad404View.setVisibility(8);
                        this.this$0.listener.onRemove(this.position);
                    }
                } else {
                    // pos and the shownAdMap entry are set before rendering, so a later binding of
                    // the same cid at another position is removed rather than shown twice.
                    this.data.setPos(this.position);
                    BaseApplication.shownAdMap.put(last.getCid(), last.getCid());
                    this.ad404View.setVisibility(0);
                    WebView msg = (WebView)this.holder.getView(R.id.AdwebView);
                    WebSettings webSettings = msg.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setAllowFileAccess(false);
                    webSettings.setLoadsImagesAutomatically(true);
                    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                    webSettings.setCacheMode(1);
                    // The encoding argument is null, so the charset comes from the MIME type
                    // string.
                    msg.loadData(this.data.getTitle(), "text/html; charset=UTF-8", null);
                    msg.setDownloadListener(new AdRsProvider3$4$FirstDownloadListener(this));
                    try {
                        AdItem item = new AdItem();
                        item.setTitle(last.getTagid());
                        item.setRemark("");
                        item.setSubtitle(last.getTagid());
                        item.setSourceType(last.getTagid());
                        // The event tracking is wrapped so that any exception it throws is dropped
                        // and the impression pings below still run.
                        AdHelper.trackAdEvent(this.this$0.context, item, "\u66dd\u5149", last.getTagid(), "RS");
                    } catch (Exception e) {
                    }
                    String impurl;
                    // Each non-empty impression URL fires one GET tagged with this callback; empty
                    // entries are skipped.
                    for (int y = 0; y < this.data.getImp_tracking().size(); ++y) {
                        if (!StringUtils2.isEmpty((String)this.data.getImp_tracking().get(y))) {
                            impurl = (String)this.data.getImp_tracking().get(y);
                            LogUtil.logWithTag("XYZ\u7b2c\u4e09\u65b9\u66dd\u5149\u5730\u5740=", impurl);
                            ((GetRequest)HttpRequests.get(impurl).tag(this)).execute(new AdRsProvider3$4$FirstImpCallback(this));
                        }
                    }
                    // Runs last, after the content and download listener are set on the WebView.
                    AdRsProvider3.setupWebView(this.this$0, msg, this.data);
                }
            } else if (!StringUtils2.isEmpty(BaseApplication.shownAdMap.get(last.getCid()))) {
                // an ad with this cid is already shown at another position
                if (this.data.getPos() != this.position) {
                    // Example: cid A is already shown. If this bean's pos is 1 and the row is at
                    // position 3, row 3 is hidden and removed. If pos is 3, this is a rebind of
                    // the owning row and nothing is changed.
                    LogUtil.log("XYZ_POSITION=" + this.position + "," + "DATA=" + this.data.getPos());
                    this.ad404View.setVisibility(8);
                    this.this$0.listener.onRemove(this.position);
                }
            } else {
                // Same rendering path as the branch above; it is reached when the cid has no entry
                // in closedAdMap.
                this.data.setPos(this.position);
                BaseApplication.shownAdMap.put(last.getCid(), last.getCid());
                this.ad404View.setVisibility(0);
                WebView msg = (WebView)this.holder.getView(R.id.AdwebView);
                WebSettings webSettings = msg.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setAllowFileAccess(false);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setCacheMode(1);
                msg.loadData(this.data.getTitle(), "text/html; charset=UTF-8", null);
                msg.setDownloadListener(new AdRsProvider3$4$SecondDownloadListener(this));
                try {
                    AdItem item = new AdItem();
                    item.setTitle(last.getTagid());
                    item.setSubtitle(last.getTagid());
                    item.setRemark("");
                    item.setSourceType(last.getTagid());
                    AdHelper.trackAdEvent(this.this$0.context, item, "\u66dd\u5149", last.getTagid(), "RS");
                } catch (Exception e) {
                }
                String impurl;
                for (int y = 0; y < this.data.getImp_tracking().size(); ++y) {
                    if (!StringUtils2.isEmpty((String)this.data.getImp_tracking().get(y))) {
                        impurl = (String)this.data.getImp_tracking().get(y);
                        LogUtil.logWithTag("XYZ\u7b2c\u4e09\u65b9\u66dd\u5149\u5730\u5740=", impurl);
                        ((GetRequest)HttpRequests.get(impurl).tag(this)).execute(new AdRsProvider3$4$SecondImpCallback(this));
                    }
                }
                // Configures the WebView after loading, matching the order of the other rendering
                // branch.
                AdRsProvider3.setupWebView(this.this$0, msg, this.data);
            }
        } catch (Exception e2) {
            // Any exception ends the callback quietly, leaving the views as the earlier steps left
            // them.
            return;
        }
    }

    @Override
    public void onError(HttpResponse<String> t) {
        super.onError(t);
        // A failed request drops the row just like an empty ad: hide it, then report its position.
        this.ad404View.setVisibility(8);
        this.this$0.listener.onRemove(this.position);
    }

    @Override
    public void onFinish() {
        // Adds nothing beyond the superclass behaviour.
        super.onFinish();
    }
}
