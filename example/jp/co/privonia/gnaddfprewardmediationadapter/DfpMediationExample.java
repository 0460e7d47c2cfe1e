/*
 * Plays DFP mediation for each zone ID in the zones system property (comma separated, 1234 if
 * unset). For each zone, a fresh adapter gets the zone under the server parameter "parameter",
 * then is initialized, shown, paused, resumed and destroyed in that order. Each listener callback
 * prints tagged with its zone, beside the SDK logger's lines. The stub SDK loads only all-digit
 * zone IDs, so abc in the sample command takes the failure path.
 */
package jp.co.privonia.gnaddfprewardmediationadapter;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * DFPメディエーションの役をして、ゾーンごとにアダプターを初期化・表示・破棄する例。
 * mvn -B -q test -Dtest=DfpMediationExample -Dzones=1234,5678,abc
 */
@RunWith(RobolectricTestRunner.class)
public class DfpMediationExample {
    @Test
    public void run(){
        // Without a stream, Robolectric only keeps android.util.Log output in memory, so the SDK
        // logger's lines would not print.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for(String zone : System.getProperty("zones", "1234").split(",")){
            // A repeat initialize keeps the first listener, as the tests expect, so each zone
            // needs its own adapter to report under its own tag.
            GNAdDFPRewardMediationAdapter adapter = new GNAdDFPRewardMediationAdapter();
            Bundle serverParameters = new Bundle();
            serverParameters.putString("parameter", zone);
            adapter.initialize(activity, new MediationAdRequest(){}, "example-user", listener(zone), serverParameters, new Bundle());
            // Nothing waits for onAdLoaded; this works because the stub SDK calls back on this
            // thread before initialize returns.
            adapter.showVideo();
            adapter.onPause();
            adapter.onResume();
            adapter.onDestroy();
        }
    }

    private static MediationRewardedVideoAdListener listener(String zone){
        return new MediationRewardedVideoAdListener(){
            public void onInitializationSucceeded(MediationRewardedVideoAdAdapter adapter){ print("onInitializationSucceeded"); }
            public void onAdLoaded(MediationRewardedVideoAdAdapter adapter){ print("onAdLoaded"); }
            public void onAdFailedToLoad(MediationRewardedVideoAdAdapter adapter, int errorCode){ print("onAdFailedToLoad " + errorCode); }
            public void onVideoStarted(MediationRewardedVideoAdAdapter adapter){ print("onVideoStarted"); }
            public void onRewarded(MediationRewardedVideoAdAdapter adapter, RewardItem reward){ print("onRewarded " + reward.getType() + " " + reward.getAmount()); }
            public void onAdClosed(MediationRewardedVideoAdAdapter adapter){ print("onAdClosed"); }

            private void print(String call){
                System.out.println("DFP zone " + zone + ": " + call);
            }
        };
    }
}
