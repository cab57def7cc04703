/*
 * Prints the toast, the reward count and the finish state for one share result chosen by system
 * properties, and asserts nothing.
 */
package wechat;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): the game opens from the manifest's launcher intent, then WeChat returns a share
 * result with -DerrCode to the -Dchannel package's WXEntryActivity; prints the toast and the reward count.
 */
@RunWith(RobolectricTestRunner.class)
public class Share {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WeChat.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = Integer.getInteger("errCode", 0);
        boolean finished = WeChat.open(WeChat.send(System.getProperty("channel", app.getPackageName()), resp)).get().isFinishing();

        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("reward count: " + app.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getInt("shareReward", 0));
        System.out.println("entry finished: " + finished);
    }
}
