/*
 * Drives the adapter against the stub SDK and checks what it reports to a recording DFP listener.
 * Digit-only zone IDs load at once, so "initialized" and "loaded" arrive before initialize
 * returns. Events the stub cannot produce are fired by reading the adapter's private SDK listener
 * through reflection and calling it directly.
 */
package jp.co.privonia.gnaddfprewardmediationadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jp.co.privonia.gnadsdk.rewardvideo.GNSRewardVideoAdListener;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GNAdDFPRewardMediationAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * JUnit makes a new instance for each test method, so every test starts with its own
     * uninitialized adapter and activity.
     */
    private final GNAdDFPRewardMediationAdapter adapter = new GNAdDFPRewardMediationAdapter();

    /** DFPのリスナー: 受け取った呼び出しを記録する */
    static class Recorder implements MediationRewardedVideoAdListener {
        /**
         * Callback names in order of arrival; tests compare the whole list, so extra or reordered
         * calls fail them.
         */
        final List<String> calls = new ArrayList<>();
        RewardItem reward;

        public void onInitializationSucceeded(MediationRewardedVideoAdAdapter a){ calls.add("initialized"); }
        public void onAdLoaded(MediationRewardedVideoAdAdapter a){ calls.add("loaded"); }
        public void onAdFailedToLoad(MediationRewardedVideoAdAdapter a, int code){ calls.add("failed " + code); }
        public void onVideoStarted(MediationRewardedVideoAdAdapter a){ calls.add("started"); }
        public void onRewarded(MediationRewardedVideoAdAdapter a, RewardItem item){ reward = item; calls.add("rewarded " + item.getType() + " " + item.getAmount()); }
        public void onAdClosed(MediationRewardedVideoAdAdapter a){ calls.add("closed"); }
    }

    private void initialize(String zoneId, Recorder listener){
        Bundle serverParameters = new Bundle();
        serverParameters.putString("parameter", zoneId);
        adapter.initialize(activity, null, "user", listener, serverParameters, new Bundle());
    }

    private Object field(String name) throws Exception {
        // Names must match the adapter's private fields; after a rename, getDeclaredField throws
        // and the test fails.
        Field field = GNAdDFPRewardMediationAdapter.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(adapter);
    }

    private GNSRewardVideoAdListener gnadListener() throws Exception {
        return (GNSRewardVideoAdListener)field("rewardVideoAdListener");
    }

    @Test
    public void initializeLoadsAnAd(){
        Recorder listener = new Recorder();
        initialize("1234", listener);
        assertEquals(List.of("initialized", "loaded"), listener.calls);
        assertTrue(adapter.isInitialized());

        // An ad already held is reported loaded without a new request.
        adapter.loadAd(null, new Bundle(), new Bundle());
        assertEquals(List.of("initialized", "loaded", "loaded"), listener.calls);
    }

    @Test
    public void loadFailuresMapToDfpErrorCodes() throws Exception {
        Recorder listener = new Recorder();
        initialize(null, listener);
        assertEquals(List.of("initialized", "failed 1"), listener.calls);

        listener.calls.clear();
        for(int code : new int[]{1101, 1201, 1001, 80011, 9999}){
            gnadListener().didFailToLoadWithError(new GNSVideoRewardException("net", code, "error"));
        }
        // Received but not showable.
        gnadListener().rewardVideoAdDidReceiveAd();
        assertEquals(List.of("failed 1", "failed 1", "failed 2", "failed 3", "failed 0", "failed 0"), listener.calls);
    }

    @Test
    public void showVideoPlaysTheAdOnce(){
        Recorder listener = new Recorder();
        initialize("1234", listener);
        listener.calls.clear();

        adapter.showVideo();
        assertEquals(List.of("started", "rewarded coin 1", "closed"), listener.calls);
        adapter.showVideo();
        assertEquals(3, listener.calls.size());
    }

    @Test
    public void rewardItemReadsTheDataWhenAsked() throws Exception {
        Recorder listener = new Recorder();
        initialize("1234", listener);
        GNSVideoRewardData data = new GNSVideoRewardData("ad", "coin", 1);
        gnadListener().didRewardUserWithReward(data);

        data.type = "gem";
        data.amount = 2.9;
        assertEquals("gem", listener.reward.getType());
        assertEquals(2, listener.reward.getAmount());
    }

    @Test
    public void repeatInitializeLoadsOnlyWithoutAnAdAndKeepsTheFirstListener(){
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        initialize("1234", first);
        initialize("1234", second);
        assertEquals(List.of("initialized", "loaded"), first.calls);

        adapter.showVideo();
        first.calls.clear();
        initialize("1234", second);
        assertEquals(List.of("loaded"), first.calls);
        assertTrue(second.calls.isEmpty());
    }

    @Test
    public void destroyLetsTheNextInitializeStartAnew() throws Exception {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        initialize("1234", first);
        Object ad = field("rewardVideoAd");

        adapter.onDestroy();
        assertFalse(adapter.isInitialized());
        initialize("5678", second);
        assertNotSame(ad, field("rewardVideoAd"));
        assertEquals(List.of("initialized", "loaded"), second.calls);
        assertEquals(2, first.calls.size());
    }
}
