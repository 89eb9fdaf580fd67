/*
 * Base for ad-loading strategies: subclasses implement checkStrategy and runStrategy over adapters
 * grouped by integer key. Loaded adapters can be stored in and read from the shared DataManager ad
 * cache by ad id, with a size limit taken from the strategy model. Successes are forwarded to an
 * optional listener.
 */
package com.pribefen.android.strategy;

import com.pribefen.android.core.BaseChanelAdapter;
import com.pribefen.android.custom.LogBuilder;
import com.pribefen.android.db.DataManager;
import com.pribefen.android.model.SdkSupplier;
import com.pribefen.android.model.StrategyModel;
import com.pribefen.android.model.YFAdError;
import com.pribefen.android.utils.YFLog;

import java.util.List;
import java.util.Map;

public abstract class AbsStrategyControl {
    public Map<Integer, List<BaseChanelAdapter>> chanelAdapters;
    public StrategyListener strategyListener;
    public YFAdError yfAdError;
    public String tag;
    public StrategyModel mStrategyModel;

    public AbsStrategyControl(String tag, StrategyModel mStrategyModel, Map<Integer, List<BaseChanelAdapter>> chanelAdapters, StrategyListener strategyListener) {
        this.tag = tag;
        this.mStrategyModel = mStrategyModel;
        this.chanelAdapters = chanelAdapters;
        this.strategyListener = strategyListener;
    }

    /**
     * Returns whatever adapter DataManager holds for this ad id, which may be one stored earlier
     * by addCache.
     */
    public BaseChanelAdapter loadAdapterFromCache(String adId) {
        return DataManager.getInstance().getAdsCache(adId);
    }

    public void addCache(BaseChanelAdapter chanelAdapter, SdkSupplier supplier) {
        // Bidding suppliers and adapters without cache support are never cached
        if (supplier.isBidding() || !chanelAdapter.isSupportCache()) {
            LogBuilder.log(new StringBuilder(), tag, "add cache is not support or isBidding, return. ");
            return;
        }
        // An adapter that has already started showing is not cached, so it is not stored for
        // reuse.
        if (chanelAdapter.isStartShow()) {
            LogBuilder.log(new StringBuilder(), tag, "cache has start show, do not add. ");
            return;
        }
        YFLog.traceDebug("add cache start " + supplier);
        // mStrategyModel must be non-null here because the cache limit comes from it.
        DataManager.getInstance().addAdsCache(supplier.getAdId(), chanelAdapter, mStrategyModel.getCacheMax());
    }

    /**
     * With no listener set, a success is silently dropped.
     */
    public void adapterDidSuccess(BaseChanelAdapter adapter, SdkSupplier supplier) {
        if (strategyListener != null) {
            strategyListener.adapterDidSuccess(adapter, supplier);
        }
    }

    public void destroy() {

    }

    /**
     * The base class calls neither this nor runStrategy itself.
     */
    public abstract boolean checkStrategy();

    public abstract void runStrategy();
}
