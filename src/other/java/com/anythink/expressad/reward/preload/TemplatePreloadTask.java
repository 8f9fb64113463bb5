/*
 * Defers a reward-video template preload: the constructor captures every argument in final fields,
 * and run() later passes them to RewardResourceManager.preloadTemplate along with the campaign's
 * template URL, whatever ResourceStore holds cached for that URL, and the manager's resource
 * cache.
 */
package com.anythink.expressad.reward.preload;

import com.anythink.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.anythink.expressad.foundation.entity.Campaign;
import com.anythink.expressad.foundation.utils.LogUtil;
import com.anythink.expressad.videocommon.cache.ResourceStore;
import com.anythink.expressad.videocommon.setting.UnitSetting;

import java.util.List;

public final class TemplatePreloadTask implements Runnable {

    public final /* synthetic */ RewardResourceManager manager;
    public final /* synthetic */ Campaign campaignHolder;
    public final /* synthetic */ String cacheKey;
    public final /* synthetic */ boolean flag;
    public final /* synthetic */ List list;
    public final /* synthetic */ String unitId;
    public final /* synthetic */ UnitSetting unitSetting;
    public final /* synthetic */ WindVaneWebView webView;

    /**
     * Stores the arguments only; no work happens until run() is called.
     */
    public TemplatePreloadTask(RewardResourceManager manager, boolean flag, WindVaneWebView webView, Campaign campaignHolder, List list, String unitId, UnitSetting unitSetting, String cacheKey) {
        this.manager = manager;
        this.flag = flag;
        this.webView = webView;
        this.campaignHolder = campaignHolder;
        this.list = list;
        this.unitId = unitId;
        this.unitSetting = unitSetting;
        this.cacheKey = cacheKey;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LogUtil.log("RewardCampaignsResourceManager_test", "\u5f00\u59cb\u9884\u52a0\u8f7d\u64ad\u653e\u6a21\u677f 55");
        // The cache lookup happens when run() executes, not at construction, so it reflects the
        // store's state at that moment. The campaign and its template must be non-null by then,
        // because getTemplate() is dereferenced twice.
        RewardResourceManager.preloadTemplate(this.flag, this.webView, this.campaignHolder.getTemplate().getTemplateUrl(), this.campaignHolder, this.list, ResourceStore.getInstance().getCached(this.campaignHolder.getTemplate().getTemplateUrl()), this.unitId, this.unitSetting, this.cacheKey, RewardResourceManager.getResourceCache(this.manager));
    }
}
