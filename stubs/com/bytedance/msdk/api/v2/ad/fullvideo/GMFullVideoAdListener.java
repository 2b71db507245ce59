package com.bytedance.msdk.api.v2.ad.fullvideo;

/**
 * Stand-in for the GroMore SDK (not served): what a shown full-screen video reports.
 */
public interface GMFullVideoAdListener {

    void onFullVideoAdShow();

    void onFullVideoAdClosed();
}
