/*
 * Receives WeChat share results. onCreate and onNewIntent pass the incoming intent to the WeChat
 * API, which calls back onReq or onResp on this activity. onResp turns the result code into a
 * toast text, passes the raw code to AppActivity.getReward, shows the toast and finishes. The api
 * field is set only in onCreate, which Android runs before onNewIntent, so the later call finds it
 * ready.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXShareHander extends Activity implements IWXAPIEventHandler {
    public static final String WxFlag = "WXEntryFlg";
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, AppActivity.WX_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it, not the one that first started
        // the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d(WxFlag, "-----call WXEntryActivity.onReq");
        switch (req.getType()) {
            default:
                break;
        }        
    }
    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        Log.d(WxFlag, "-----call WXEntryActivity.onResp resp.errCode="+resp.errCode);
        String result = "";
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            result = "分享成功";
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            result = "取消分享";
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            result = "发送被拒绝";
            break;
        default:
            // Any code not listed above shows its number after the text.
            result = "未知错误:" + resp.errCode;
            break;
        }

        // This runs for every result code, including cancel and denial, and always gets the raw
        // code.
        AppActivity.getReward(resp.errCode);
        
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        // Closes this activity once the result is handled, so the screen does not stay open.
        finish();
    }
}
