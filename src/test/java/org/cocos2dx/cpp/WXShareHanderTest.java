/*
 * Robolectric tests that open the game from its launcher intent, which sets AppActivity's static
 * context, before each case. Each case then uses WeChat.send to build the intent WeChat would
 * start and WeChat.open to create the target WXEntryActivity. The assertions cover the latest
 * toast, the reward count that AppActivity stores and whether the entry finishes. The reward count
 * is shared by all channel packages because it lives in the one application's preferences.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import wechat.WeChat;

@RunWith(RobolectricTestRunner.class)
public class WXShareHanderTest {
    private static final String APP = "com.brasatix.GoJumping";

    private Context app;

    // The game is open, as when the player shares from it.
    @Before
    public void startGame() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(APP);
        // The manifest's launcher must be AppActivity, because only building that activity runs
        // the onCreate that getReward depends on.
        assertEquals(AppActivity.class.getName(), launcher.getComponent().getClassName());
        Activity game = Robolectric.buildActivity(AppActivity.class, launcher).setup().get();
        assertFalse(game.isFinishing());
    }

    /**
     * Reads the same file and key that AppActivity.getReward writes; the result is 0 while no
     * reward has been granted.
     */
    private int rewards() {
        return app.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getInt("shareReward", 0);
    }

    private static SendMessageToWX.Resp resp(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void shareSuccessRewardsOnceInEachChannel() throws Exception {
        // Every channel package has its own wxapi.WXEntryActivity but shares one reward count, so
        // after the channel at index i the count is i + 1, for example 3 after the .oppo channel.
        String[] channels = {APP, APP + ".lenovo", APP + ".oppo", APP + ".pp"};
        for (int i = 0; i < channels.length; i++) {
            // WeChat.open throws if the manifest does not export an activity under that channel's
            // class name.
            Activity entry = WeChat.open(WeChat.send(channels[i], resp(BaseResp.ErrCode.ERR_OK))).get();
            assertEquals(channels[i] + ".wxapi.WXEntryActivity", entry.getClass().getName());
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            assertEquals(i + 1, rewards());
            assertTrue(entry.isFinishing());
        }
    }

    @Test
    public void otherResultsShowTheirToastWithoutReward() throws Exception {
        int[] codes = {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_SENT_FAILED};
        // Each expected toast belongs to the code at the same index.
        String[] toasts = {"取消分享", "发送被拒绝", "未知错误:-3"};
        for (int i = 0; i < codes.length; i++) {
            Activity entry = WeChat.open(WeChat.send(APP, resp(codes[i]))).get();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
        // Checked once after the loop: none of the three codes may add a reward.
        assertEquals(0, rewards());
    }

    @Test
    public void requestIsOnlyLoggedAndAResponseReachesTheOpenEntry() throws Exception {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        // A request from WeChat is only logged: the entry stays open with no toast and no reward,
        // ready for the response below.
        ActivityController<? extends Activity> entry = WeChat.open(WeChat.send(APP + ".pp", req));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, rewards());
        assertFalse(entry.get().isFinishing());

        Intent result = WeChat.send(APP + ".pp", resp(BaseResp.ErrCode.ERR_OK));
        // Delivers the response to the activity that is already open, as onNewIntent would,
        // instead of building a second one; the assertSame shows the entry has taken the new
        // intent as its own.
        entry.newIntent(result);
        assertSame(result, entry.get().getIntent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rewards());
        assertTrue(entry.get().isFinishing());
    }

    @Test
    public void intentNotFromWeChatIsRejected() throws Exception {
        Bundle extras = new Bundle();
        resp(BaseResp.ErrCode.ERR_OK).toBundle(extras);
        // This bundle holds the same response but skips WeChat.send, so it carries neither the
        // token nor anything the SDK call in send adds; the entry must ignore it, giving no toast
        // and no reward.
        WeChat.open(new Intent().setClassName(app, APP + ".wxapi.WXEntryActivity").putExtras(extras));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, rewards());
    }
}
