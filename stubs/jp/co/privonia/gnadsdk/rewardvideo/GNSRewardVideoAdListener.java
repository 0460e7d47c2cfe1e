// Stand-in for GNAdSDK's reward video listener.
package jp.co.privonia.gnadsdk.rewardvideo;

public interface GNSRewardVideoAdListener {
    void rewardVideoAdDidReceiveAd();

    void didFailToLoadWithError(GNSVideoRewardException error);

    void rewardVideoAdDidStartPlaying(GNSVideoRewardData data);

    void didRewardUserWithReward(GNSVideoRewardData data);

    void rewardVideoAdDidClose(GNSVideoRewardData data);
}
