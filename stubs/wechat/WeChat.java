/*
 * Plays WeChat's part inside the test process: the intent is recorded by Robolectric instead of
 * being sent by the WeChat app, and open builds the activity itself, refusing any class the
 * manifest does not export.
 */
package wechat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.a.a;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Stand-in for the WeChat app, which can't run here (stubs/, test class path only). It plays WeChat's
 * part alone: a response or request goes into a Bundle with WeChat's token and through the SDK's own
 * activity channel, which stamps the checksum and starts the package's wxapi.WXEntryActivity.
 * Android's part is Robolectric's: the started intent is resolved through the app's manifest.
 */
public final class WeChat {

    public static Intent send(String targetPackage, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return send(targetPackage, bundle);
    }

    public static Intent send(String targetPackage, BaseReq req) {
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        return send(targetPackage, bundle);
    }

    private static Intent send(String targetPackage, Bundle bundle) {
        Application app = RuntimeEnvironment.getApplication();
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        a.a args = new a.a();
        args.k = targetPackage;
        args.n = bundle;
        args.m = "weixin://" + targetPackage;
        a.a(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Creates the exported activity that the app's manifest declares for the intent's class. */
    public static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = intent.getComponent().getClassName();
        for (ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.equals(name) && info.exported) {
                return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
            }
        }
        throw new ActivityNotFoundException(name + " is not an exported activity of the manifest");
    }
}
