package com.bytedance.msdk.api.v2.ad;

import com.bytedance.msdk.api.AdError;

/**
 * Stand-in for the GroMore SDK (not served): the load result of a reward, full video or banner ad.
 */
public interface GMAdLoadCallback {

    void onAdLoaded();

    void onAdLoadFail(AdError adError);
}
