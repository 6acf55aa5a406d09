package com.obvovan.crastals.desktop;

import com.obvovan.crastals.interfaces.Services;
import com.obvovan.crastals.interfaces.VideoEventListener;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Stand-in for the phone's platform services (ads, share, store and browser): on the desktop it
 * prints what was asked instead. A rewarded video pays 1 coin, the shop's video.
 */
public class DesktopServices implements Services {
    private VideoEventListener listener;
    private boolean videoLoaded;

    @Override
    public boolean isWifiConnected() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp() && !networkInterface.isLoopback()) return true;
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void showInterstitialAd(Runnable then) {
        System.out.println("Interstitial ad shown");
        then.run();
    }

    @Override
    public boolean hasVideoLoaded() {
        return videoLoaded;
    }

    @Override
    public void loadRewardedVideoAd() {
        videoLoaded = true;
        if (listener != null) listener.onRewardedVideoAdLoadedEvent();
    }

    @Override
    public void showRewardedVideoAd() {
        System.out.println("Rewarded video shown");
        videoLoaded = false;
        listener.onRewardedEvent("coins", 1);
        listener.onRewardedVideoAdClosedEvent();
        loadRewardedVideoAd();
    }

    @Override
    public void setVideoEventListener(VideoEventListener listener) {
        this.listener = listener;
        loadRewardedVideoAd();
    }

    @Override
    public void share(String subject, String message) {
        System.out.println("Share: " + subject + " - " + message);
    }

    @Override
    public void rate() {
        System.out.println("Rate the game");
    }

    @Override
    public void linkCredits() {
        System.out.println("Open link: credits");
    }

    @Override
    public void link1() {
        System.out.println("Open link: link 1");
    }

    @Override
    public void link2() {
        System.out.println("Open link: link 2");
    }

    @Override
    public String getVersionName() {
        return System.getProperty("crastals.version", "");
    }
}
