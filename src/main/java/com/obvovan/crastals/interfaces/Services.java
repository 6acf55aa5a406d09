/*
 * Declares the platform services the game can call: connectivity check, interstitial and rewarded
 * video ads, sharing, rating, outside links and version name.
 */
package com.obvovan.crastals.interfaces;

public interface Services {

    boolean isWifiConnected();


    /**
     * The runnable is passed to the ad call as the step to run afterwards.
     */
    void showInterstitialAd(Runnable then);

    boolean hasVideoLoaded();
    void loadRewardedVideoAd();
    void showRewardedVideoAd();
    void setVideoEventListener(VideoEventListener listener);

    void share(String subject, String message);
    void rate();
    void linkCredits();
    void link1();
    void link2();

    String getVersionName();
}
