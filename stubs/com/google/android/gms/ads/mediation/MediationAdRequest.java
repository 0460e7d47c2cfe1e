// Stand-in for the Google Mobile Ads SDK's mediation request, which the adapter only passes on.
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
