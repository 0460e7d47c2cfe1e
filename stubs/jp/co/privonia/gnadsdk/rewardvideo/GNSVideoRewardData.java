// Stand-in for GNAdSDK's reward data of a reward video ad.
package jp.co.privonia.gnadsdk.rewardvideo;

public class GNSVideoRewardData {
    public String adName;
    public String type;
    public double amount;

    public GNSVideoRewardData(String adName, String type, double amount){
        this.adName = adName;
        this.type = type;
        this.amount = amount;
    }
}
