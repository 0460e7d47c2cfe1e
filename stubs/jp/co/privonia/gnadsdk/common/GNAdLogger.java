// Stand-in for GNAdSDK's logger: writes to android.util.Log at the priority set in the app's manifest.
package jp.co.privonia.gnadsdk.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class GNAdLogger {
    // マニフェストのmeta-dataでログの優先度を指定するキー
    private static final String PRIORITY_KEY = "GNAdLogPriority";
    private static final GNAdLogger instance = new GNAdLogger();
    private int priority = Log.INFO;

    public static GNAdLogger getInstance(){
        return instance;
    }

    public void setManifestMetaData(Context context){
        try{
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            priority = metaData == null ? Log.INFO : metaData.getInt(PRIORITY_KEY, Log.INFO);
        }catch(PackageManager.NameNotFoundException e){
            w("GNAdLogger", "setManifestMetaData: " + e);
        }
    }

    public void i(String tag, String message){
        if(priority <= Log.INFO){
            Log.i(tag, message);
        }
    }

    public void w(String tag, String message){
        if(priority <= Log.WARN){
            Log.w(tag, message);
        }
    }
}
