/*
 * Bridges a GNAdSDK rewarded video ad into the DFP mediation rewarded-video adapter interface.
 * initialize records the DFP request and listener, reads the zone ID from the server parameters,
 * builds the SDK ad object on an Activity and registers the inner listener. It then reports
 * initialization and starts a load. Loading and showing both check canShow first, and the inner
 * listener turns each SDK callback into the matching DFP listener call. Every lifecycle method
 * forwards to the SDK object, so initialize must run before any of them.
 */
package jp.co.privonia.gnaddfprewardmediationadapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

import jp.co.privonia.gnadsdk.common.GNAdLogger;
import jp.co.privonia.gnadsdk.rewardvideo.GNSRewardVideoAd;
import jp.co.privonia.gnadsdk.rewardvideo.GNSRewardVideoAdListener;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardException;

/**
 * GNAdSDKのリワード広告をDFP（Double Click For Publisher）のメディエーションのアドネットワーク側で
 * 配信するためのアダプター。
 */
public class GNAdDFPRewardMediationAdapter implements MediationRewardedVideoAdAdapter{
    // ロガー
    private GNAdLogger logger;
    // ログタグ
    private String logTag = "GNAdDFPRewardMediationAdapter";

    // 初期化済みフラグ
    private Boolean initialized = false;
    // ゾーンID
    private String zoneId;
    // DFPから送られてくるリクエスト
    private MediationAdRequest adRequest;
    // DFPリワード動画広告リスナー
    private MediationRewardedVideoAdListener adListener;

    // GNAdSDKのリワード動画広告
    private GNSRewardVideoAd rewardVideoAd;
    // GNAdSDKのリワード動画広告リスナー
    private GNSRewardVideoAdListener rewardVideoAdListener = new GNSRewardVideoAdListener(){
        /**
         * 広告のロードが正常に完了した時に実行されます。
         */
        @Override
        public void rewardVideoAdDidReceiveAd(){
            // canShowで広告の表示可否を確認する
            if(rewardVideoAd.canShow()){
                // A load is reported as successful only when canShow confirms a playable ad. A
                // "received" callback without a showable ad is reported to DFP as an internal
                // error instead.
                logger.i(logTag , "rewardVideoAdDidReceiveAd Load Success");
                adListener.onAdLoaded(GNAdDFPRewardMediationAdapter.this);
            }else{
                logger.w(logTag , "rewardVideoAdDidReceiveAd Load Failed canShow=" + rewardVideoAd.canShow());
                adListener.onAdFailedToLoad(GNAdDFPRewardMediationAdapter.this, AdRequest.ERROR_CODE_INTERNAL_ERROR);
            }
        }

        /**
         * 広告のロードに失敗した時に実行されます。
         * @param error リクエストエラー情報
         */
        @Override
        public void didFailToLoadWithError(GNSVideoRewardException error){
            // The SDK's network name, code and message are logged before mapping, because only the
            // mapped code reaches DFP.
            logger.w(logTag , "didFailToLoadWithError: AdNetwardName" + error.getAdnetworkName() + " ErrorCode = " + error.getCode() + " ErrorMessage = " + error.getMessage());

            int errorCode;
            String errorMessage;

            // Maps SDK error codes onto AdRequest constants. For example, 80011 becomes
            // ERROR_CODE_NO_FILL, both 1101 and 1201 become ERROR_CODE_INVALID_REQUEST, and any
            // unlisted code such as 500 falls to ERROR_CODE_INTERNAL_ERROR.
            switch(error.getCode()){
                case 1101:      //不正なリクエスト
                case 1201:
                    errorCode = AdRequest.ERROR_CODE_INVALID_REQUEST;
                    errorMessage = "The ad request was invalid for instance, the ad unit ID was incorrect";
                    break;
                case 1001:      //ネットワークエラー
                    errorCode = AdRequest.ERROR_CODE_NETWORK_ERROR;
                    errorMessage = "The ad request was unsuccessful due to network connectivit";
                    break;
                case 80011:     //広告が見つからない
                    errorCode = AdRequest.ERROR_CODE_NO_FILL;
                    errorMessage = "The ad request was successful, but no ad was returned due to lack of ad inventory";
                    break;
                default:        //上記以外のエラー
                    errorCode = AdRequest.ERROR_CODE_INTERNAL_ERROR;
                    errorMessage = "Something happened internally for instance, an invalid response was received from the ad server";
                    break;
            }

            logger.w(logTag, "didFailToLoadWithError: DFP ErrorCode:" + errorCode + " ErrorMessage:" + errorMessage);

            // Only the mapped code is passed on; the English message is used for the log alone.
            adListener.onAdFailedToLoad(GNAdDFPRewardMediationAdapter.this, errorCode);
        }

        /**
         * 動画の再生が開始した時に実行されます。
         * @param data リワード情報
         */
        @Override
        public void rewardVideoAdDidStartPlaying(GNSVideoRewardData data){
            logger.i(logTag, "rewardVideoAdDidStartPlaying: " + data.adName);

            adListener.onVideoStarted(GNAdDFPRewardMediationAdapter.this);
        }

        /**
         * 動画広告の再生が完了しリワードが付与されます。
         * @param data リワード情報
         */
        @Override
        public void didRewardUserWithReward(GNSVideoRewardData data){
            logger.i(logTag, "didRewardUserWithReward: " + data.adName);

            // The RewardItem reads the captured SDK data each time DFP calls getType or getAmount,
            // logging every read.
            adListener.onRewarded(GNAdDFPRewardMediationAdapter.this, new RewardItem(){
                @Override
                public String getType(){
                    logger.i(logTag, "didRewardUserWithReward: getType " + data.type);
                    return data.type;
                }

                @Override
                public int getAmount(){
                    logger.i(logTag, "didRewardUserWithReward: getAmount " + data.amount);
                    // The cast narrows the SDK amount to the int that RewardItem requires.
                    return (int)data.amount;
                }
            });
        }

        /**
         * 動画広告が閉じられた時に実行されます。
         * @param data リワード情報
         */
        @Override
        public void rewardVideoAdDidClose(GNSVideoRewardData data){
            logger.i(logTag , "rewardVideoAdDidClose" + data.adName);

            adListener.onAdClosed(GNAdDFPRewardMediationAdapter.this);
        }
    };

    /**
     * コンストラクタ
     */
    public GNAdDFPRewardMediationAdapter(){
        // The shared logger instance is fetched here so that the inner listener can log from its
        // callbacks.
        logger = GNAdLogger.getInstance();
    }

    /**
     * 広告の初期化
     *
     * @param context           コンテキスト
     * @param adRequest         DFPから送られてくるリクエスト
     * @param userId            ユーザID
     * @param listener          メディエーションアドリスナー
     * @param serverParameters  サーバーパラメータ
     * @param customEventExtras カスタムイベントエクストラ
     */
    @Override
    public void initialize(Context context, MediationAdRequest adRequest, String userId, MediationRewardedVideoAdListener listener, Bundle serverParameters, Bundle customEventExtras){
        // The logger is configured from the context's manifest metadata before the first log line
        // is written.
        logger.setManifestMetaData(context);

        logger.i(logTag, "initialize start");
        logger.i(logTag, "GNAdDFPRewardMediationAdapter version = " + "5.1.4.0");

        // 初期化済みの場合は、表示可能な広告がなければロードを実行
        if(isInitialized()){
            // On a repeat call, the request stored on the first call is reused. The newly passed
            // request and listener are ignored, so callbacks keep going to the first listener.
            if(!rewardVideoAd.canShow()){
                loadAd(this.adRequest, serverParameters, customEventExtras);
            }

            return;
        }

        // 初回の場合、初期化してからロードを実行
        this.adRequest = adRequest;
        adListener = listener;

        // The zone ID comes from the server parameter key "parameter". If that key is absent, the
        // ID is null and null is handed to the SDK.
        zoneId = serverParameters.getString("parameter");
        logger.i(logTag , "zoneId: " + zoneId);

        // The context must be an Activity; any other context fails here with a ClassCastException.
        rewardVideoAd = new GNSRewardVideoAd(zoneId, (Activity)context);
        rewardVideoAd.setRewardVideoAdListener(rewardVideoAdListener);
        rewardVideoAd.onStart();

        // Success is reported before the flag is set and before the first load request is sent.
        adListener.onInitializationSucceeded(this);
        initialized = true;

        loadAd(this.adRequest, serverParameters, customEventExtras);
    }

    /**
     * 広告のロードリクエスト送信
     *
     * @param adRequest         DFPから送られてくるリクエスト
     * @param serverParameters  サーバーパラメータ
     * @param customEventExtras カスタムイベントエクストラ
     */
    @Override
    public void loadAd(MediationAdRequest adRequest, Bundle serverParameters, Bundle customEventExtras){
        // All arguments are ignored. Loading depends only on the state that initialize set up.
        loadRewardVideo();
    }

    /**
     * リワード動画広告の読み込み
     */
    private synchronized void loadRewardVideo(){
        // Before initialization, or after onDestroy, this does nothing and sends no callback.
        if(initialized){
            // すでに表示可能な広告がある場合は、ロードせずに通知する
            if(rewardVideoAd.canShow()){
                logger.i(logTag, "It did not loadRequest. Because canShow = ture");

                // When an ad is already showable but no listener is set, control falls through and
                // a fresh load request is sent anyway.
                if(adListener != null){
                    adListener.onAdLoaded(GNAdDFPRewardMediationAdapter.this);
                    return;
                }
            }

            // 広告の読み込み
            logger.i(logTag, "GNSRewardVideoAd loadRequest");
            // The result arrives asynchronously through rewardVideoAdListener, as either a
            // received or a failed callback.
            rewardVideoAd.loadRequest();
        }
    }

    /**
     * リワード動画広告の表示
     */
    @Override
    public void showVideo(){
        showRewardVideo();
    }

    /**
     * リワード動画広告の表示
     */
    private synchronized void showRewardVideo(){
        // When no ad is showable, nothing happens beyond the log; DFP receives no callback.
        if(rewardVideoAd.canShow()){
            // 広告の表示
            logger.i(logTag, "GNSRewardVideoAd show");
            rewardVideoAd.show();
        }else{
            logger.i(logTag , "It did not showVideo. Because  canShow = false");
        }
    }


    /**
     * 初期化済みか判定する
     *
     * @return 初期化済みかのフラグ
     */
    @Override
    public boolean isInitialized(){
        logger.i(logTag, "isInitialize=" + initialized);
        return initialized;
    }

    @Override
    public void onDestroy(){
        logger.i(logTag, "onDestroy");
        // Clearing the flag makes the next initialize rebuild the SDK object and take the new
        // request and listener.
        initialized = false;
        rewardVideoAd.onDestroy();
    }

    @Override
    public void onPause(){
        logger.i(logTag, "onPause");
        // Pause and resume forward to the SDK object, which exists only after initialize.
        rewardVideoAd.onPause();
    }

    @Override
    public void onResume(){
        logger.i(logTag, "onResume");
        rewardVideoAd.onResume();
    }
}
