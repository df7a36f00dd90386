/*
 * Holds one interstitial ad built from a single reused AdRequest. The constructor starts loading,
 * and showAdThenFinish shows the ad only if it has loaded, then requests the next one; callers
 * finish their activity themselves.
 */
package com.melneria.photowondereffect;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdHelper {

    private InterstitialAd interstitialAd;
    AdRequest adRequest ;
    public InterstitialAdHelper(Context context){
        adRequest = new AdRequest.Builder().build();

        interstitialAd=new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.ADMOB_INTRESTITIAL_ADUNIT_ID));
        interstitialAd.loadAd(adRequest);
    }

    public void loadAd(){
        interstitialAd.loadAd(adRequest);
    }

    public void showAdThenFinish(){
        if(interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        loadAd();
    }
}
