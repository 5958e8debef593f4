package com.ixdavio.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.ixdavio.IxdaVioApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the WeChat app as a stand-in package (with WeChat's certificate, so the SDK sees it
 * installed, and its pay entry), and WeChat's answers delivered to the entry activities the way the
 * SDK expects them.
 */
public final class WeChatIntents {
    private WeChatIntents() {
    }

    /** Installs a "com.tencent.mm" package signed with the certificate the SDK checks. */
    public static void installWeChat() throws Exception {
        Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.tencent.mm";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = "com.tencent.mm";
        pi.applicationInfo.metaData = new Bundle();
        pi.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000D00);
        // where WeChat takes payments (the SDK reads it from WeChat's package before a PayReq)
        pi.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        pi.signatures = new Signature[] {new Signature((String) f.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
    }

    /** WeChat's answer as the Intent it sends to an entry activity (with the SDK's checksum). */
    public static Intent answer(Class<?> entryActivity, BaseResp resp) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=" + IxdaVioApp.WX_APP_ID;
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        String text = (content + sdkVersion + "com.tencent.mm" + "mMcShCsTr").substring(1, 9);
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", x & 0xff));
        }
        return new Intent(ctx, entryActivity).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", hex.toString().getBytes(StandardCharsets.UTF_8));
    }
}
