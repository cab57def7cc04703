/*
 * Stores the application Context in a static field when the activity is created, so that the
 * static getReward, called after a WeChat share result, can add one to the integer shareReward in
 * the Cocos2dxPrefsFile preferences.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * The game's launcher activity. The cocos2d-x engine and the C++ game that it hosts are not in this
 * repository; this holds what the Java side calls: WeChat's AppID and the share reward.
 */
public class AppActivity extends Activity {
    // Placeholder of WeChat's form: the AppID that WeChat issued to the app is in no file here.
    public static final String WX_APP_ID = "wx0123456789abcdef";
    // cocos2d-x's UserDefault file, where the game reads the reward count.
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";
    private static final String REWARD_KEY = "shareReward";

    private static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the only assignment of context, so getReward relies on onCreate having run
        // first.
        context = getApplicationContext();
    }

    // Grants one share reward when WeChat reports success; other codes grant nothing.
    public static void getReward(int errCode) {
        if (errCode != BaseResp.ErrCode.ERR_OK) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0, so the first success stores 1 and the third stores 3; apply()
        // updates the in-memory preferences at once and writes to disk later.
        prefs.edit().putInt(REWARD_KEY, prefs.getInt(REWARD_KEY, 0) + 1).apply();
    }
}
