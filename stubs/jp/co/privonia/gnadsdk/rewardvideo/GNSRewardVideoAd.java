// Stand-in for GNAdSDK's reward video ad: no ad server; a zone ID of digits loads one "coin" ad of
// amount 1, any other zone ID fails with code 1101. Callbacks come on the caller's thread.
package jp.co.privonia.gnadsdk.rewardvideo;

import android.app.Activity;

import jp.co.privonia.gnadsdk.common.GNAdLogger;

public class GNSRewardVideoAd {
    private static final String TAG = "GNSRewardVideoAd";
    private final GNAdLogger logger = GNAdLogger.getInstance();
    private final String zoneId;
    private GNSRewardVideoAdListener listener;
    // 表示可能な広告
    private GNSVideoRewardData ad;

    public GNSRewardVideoAd(String zoneId, Activity activity){
        this.zoneId = zoneId;
    }

    public void setRewardVideoAdListener(GNSRewardVideoAdListener listener){
        this.listener = listener;
    }

    public void loadRequest(){
        if(zoneId == null || !zoneId.matches("[0-9]+")){
            listener.didFailToLoadWithError(new GNSVideoRewardException("GNAdSDK", 1101, "invalid zone ID: " + zoneId));
            return;
        }
        ad = new GNSVideoRewardData("zone " + zoneId, "coin", 1);
        logger.i(TAG, "loadRequest: loaded " + ad.adName);
        listener.rewardVideoAdDidReceiveAd();
    }

    public boolean canShow(){
        return ad != null;
    }

    public void show(){
        GNSVideoRewardData data = ad;
        ad = null;
        listener.rewardVideoAdDidStartPlaying(data);
        listener.didRewardUserWithReward(data);
        listener.rewardVideoAdDidClose(data);
    }

    public void onStart(){
        logger.i(TAG, "onStart zone " + zoneId);
    }

    public void onPause(){
        logger.i(TAG, "onPause zone " + zoneId);
    }

    public void onResume(){
        logger.i(TAG, "onResume zone " + zoneId);
    }

    public void onDestroy(){
        ad = null;
    }
}
