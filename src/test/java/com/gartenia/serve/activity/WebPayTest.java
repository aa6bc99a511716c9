/*
 * Tests the WebActivity JavaScript bridge and the WeChat callback activities. WebActivity gets a
 * load_url under the server and the WeChat app id. Its WebView exposes an AndroidJs object named
 * android. payWx gets a prepay answer from the server, logs its progress under the AndroidJs tag,
 * and hands a PayReq to WeChat, which is registered in the shadow package manager.
 * WXPayEntryActivity turns a pay response into either a payGo() call in the page or a failure
 * recorded by the server.
 */
package com.gartenia.serve.activity;

import static com.gartenia.serve.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gartenia.serve.R;
import com.gartenia.serve.TestSupport;
import com.gartenia.serve.backend.BackendStandIn;
import com.gartenia.serve.http.Backend;
import com.gartenia.serve.wxapi.WXEntryActivity;
import com.gartenia.serve.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPayTest {

    private WebActivity web(BackendStandIn b) {
        Intent i = new Intent().putExtra("load_url", b.base() + "/web").putExtra("wx_appid", BackendStandIn.APP_ID);
        return Robolectric.buildActivity(WebActivity.class, i).setup().get();
    }

    /**
     * The page's WebView is reached as child 0 of webview_root, not by an id of its own.
     */
    private static WebView page(WebActivity a) {
        return (WebView) ((ViewGroup) a.findViewById(R.id.webview_root)).getChildAt(0);
    }

    /**
     * Scans the log lines Robolectric captured for the AndroidJs tag. The bridge reports its
     * progress there, so the tests wait on these lines.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AndroidJs")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void webAppLoadsPageAndPaysThroughBridgeWithThePrepayAnswer() throws Exception {
        // The anonymous dispatcher copies the body of each /wechatpay answer into prepay[0]. The
        // PayReq fields can then be compared with exactly what the server sent. An array holder is
        // used because the inner class can only capture effectively final variables.
        final String[] prepay = new String[1];
        BackendStandIn b = new BackendStandIn() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                MockResponse m = super.dispatch(r);
                if (r.getPath().startsWith("/wechatpay")) {
                    prepay[0] = m.getBody().readUtf8();
                }
                return m;
            }
        }.start();
        System.setProperty(Backend.PROPERTY, b.base());
        // WeChat, as far as the SDK asks: installed, with its pay entry
        ApplicationInfo wx = new ApplicationInfo();
        wx.packageName = "com.tencent.mm";
        wx.metaData = new Bundle();
        wx.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.PayEntry");
        PackageInfo wxPackage = new PackageInfo();
        wxPackage.packageName = wx.packageName;
        wxPackage.applicationInfo = wx;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wxPackage);

        ShadowWebView sw = shadowOf(page(web(b)));
        assertEquals(b.base() + "/web", sw.getLastLoadedUrl());
        AndroidJs js = (AndroidJs) sw.getJavascriptInterface("android");
        // An empty order number must end in the prepay refused log line rather than a PayReq.
        js.payWx("", 5);
        waitFor(() -> logged("prepay refused"));
        js.payWx("NO1", 100);
        waitFor(() -> logged("PayReq for NO1 sent: true"));
        // The PayReq travels as intent extras to a component in the com.tencent.mm package.
        // fromBundle reads them back so each field can be matched against the data object of the
        // prepay answer.
        Intent toWeChat = TestSupport.started();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        PayReq sent = new PayReq();
        sent.fromBundle(toWeChat.getExtras());
        JSONObject data = new JSONObject(prepay[0]).getJSONObject("data");
        assertEquals(data.getString("appid"), sent.appId);
        assertEquals(data.getString("partnerid"), sent.partnerId);
        assertEquals(data.getString("prepayid"), sent.prepayId);
        assertEquals(data.getString("package"), sent.packageValue);
        assertEquals(data.getString("noncestr"), sent.nonceStr);
        assertEquals(data.getString("timestamp"), sent.timeStamp);
        assertEquals(data.getString("sign"), sent.sign);
        b.stop();
    }

    private static WXPayEntryActivity payResult(BaseResp r) {
        // The activity is built but never created, so onCreate does not run. onResp is called
        // directly and its effect is read from isFinishing().
        WXPayEntryActivity a = Robolectric.buildActivity(WXPayEntryActivity.class).get();
        a.onResp(r);
        return a;
    }

    private static PayResp resp(int code) {
        PayResp r = new PayResp();
        r.errCode = code;
        return r;
    }

    @Test
    public void payResultRunsPayGoOrReportsFailure() throws Exception {
        final BackendStandIn b = TestSupport.backend();
        WebView wv = page(web(b));
        AndroidJs js = (AndroidJs) shadowOf(wv).getJavascriptInterface("android");
        // For codes -1 and -2, an order F-1 or F-2 is prepaid first so the server knows it. The
        // pay result then closes the entry screen, and that order shows up in failedPayments.
        for (final int code : new int[]{-1, -2}) {
            js.payWx("F" + code, 1);
            waitFor(() -> b.prepaidOrders.contains("F" + code));
            assertTrue(payResult(resp(code)).isFinishing());
            waitFor(() -> b.failedPayments.contains("F" + code));
        }
        // A login response is not a pay response. The entry screen stays open and no JavaScript
        // reaches the page.
        assertFalse(payResult(new SendAuth.Resp()).isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(wv).getLastEvaluatedJavascript());

        // Code 0 runs javascript:payGo() in the page and records no failure, so the count stays at
        // the two from the loop.
        assertTrue(payResult(resp(0)).isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:payGo()", shadowOf(wv).getLastEvaluatedJavascript());
        assertEquals(2, b.failedPayments.size());
        b.stop();
    }

    @Test
    public void weChatEntryCloses() {
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        // WXEntryActivity must finish both when set up without an intent and after onResp for each
        // of these codes.
        for (int code : new int[]{0, -2, -4, -5}) {
            WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class).get();
            a.onResp(resp(code));
            assertTrue(a.isFinishing());
        }
    }
}
