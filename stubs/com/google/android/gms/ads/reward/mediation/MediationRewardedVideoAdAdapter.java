// Stand-in for the Google Mobile Ads SDK's rewarded-video mediation adapter interface.
package com.google.android.gms.ads.reward.mediation;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdRequest;

/**
 * Declares the lifecycle methods itself, whereas the SDK interface inherits them from
 * MediationAdapter.
 */
public interface MediationRewardedVideoAdAdapter {
    void initialize(Context context, MediationAdRequest adRequest, String userId, MediationRewardedVideoAdListener listener, Bundle serverParameters, Bundle customEventExtras);

    void loadAd(MediationAdRequest adRequest, Bundle serverParameters, Bundle customEventExtras);

    void showVideo();

    boolean isInitialized();

    void onDestroy();

    void onPause();

    void onResume();
}
