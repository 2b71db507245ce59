package com.bytedance.msdk.api.v2.ad.reward;

/**
 * Stand-in for the GroMore SDK (not served): what a shown reward video reports.
 */
public interface GMRewardedAdListener {

    void onRewardedAdShow();

    void onRewardVerify();

    void onRewardedAdClosed();
}
