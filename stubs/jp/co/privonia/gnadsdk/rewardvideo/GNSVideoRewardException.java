// Stand-in for GNAdSDK's reward video load error.
package jp.co.privonia.gnadsdk.rewardvideo;

public class GNSVideoRewardException extends Exception {
    private final String adnetworkName;
    private final int code;

    public GNSVideoRewardException(String adnetworkName, int code, String message){
        super(message);
        this.adnetworkName = adnetworkName;
        this.code = code;
    }

    public String getAdnetworkName(){
        return adnetworkName;
    }

    public int getCode(){
        return code;
    }
}
