/*
 * Callbacks for rewarded video ads: a reward with its type and amount, ad loaded, and ad closed.
 */
package com.obvovan.crastals.interfaces;

public interface VideoEventListener {
    void onRewardedEvent(String type, int amount);
    void onRewardedVideoAdLoadedEvent();
    void onRewardedVideoAdClosedEvent();
}
