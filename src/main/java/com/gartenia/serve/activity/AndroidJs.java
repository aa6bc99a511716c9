/*
 * Java side of the page's payment call. payWx stores the order in static fields, fetches WeChat
 * prepay parameters from the backend on a new thread, and hands a filled PayReq to the WeChat SDK
 * on the activity's main thread. The static pay_no and money outlive this object, so they hold the
 * last order started from any page. The app id comes from WebActivity.WX_appid, which must be set
 * before payWx runs.
 */
package com.gartenia.serve.activity;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.gartenia.serve.UrlApis;
import com.gartenia.serve.http.Backend;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 网页的 JS 桥（WebActivity 以 "android" 注入）：网页调 payWx 发起微信支付。
 */
public class AndroidJs {
    private static final String TAG = "AndroidJs";

    // 当前订单号和金额，WXPayEntryActivity 上报支付结果时读取
    public static String pay_no;
    public static int money;

    private final Activity activity;

    public AndroidJs(Activity activity) {
        this.activity = activity;
    }

    /**
     * 网页调用：记下订单号和金额，向后台要这笔订单的微信预支付参数，再调起微信支付。
     * Runs on the WebView's JS thread; the request goes on a background thread of its own and
     * the PayReq is sent on the main thread. Any failure is only logged.
     */
    @JavascriptInterface
    public void payWx(final String payNo, final int money) {
        pay_no = payNo;
        // The parameter money hides the static field, so the class name is needed to write the
        // field.
        AndroidJs.money = money;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("pay_no", payNo);
                    map.put("money", money);
                    UrlApis urlApis = Backend.apis("https://www.server.example");
                    ResponseBody body = urlApis.getPayForWx(map).blockingFirst();
                    JSONObject json = new JSONObject(body.string());
                    // optInt gives 0 when code is missing, so a reply without code is treated as
                    // refused as well.
                    if (json.optInt("code") != 200) {
                        Log.e(TAG, "prepay refused: " + json);
                        return;
                    }
                    // getJSONObject and getString throw when data or any key is missing. The catch
                    // below then logs the error and no PayReq is sent.
                    JSONObject data = json.getJSONObject("data");
                    final PayReq req = new PayReq();
                    req.appId = data.getString("appid");
                    req.partnerId = data.getString("partnerid");
                    req.prepayId = data.getString("prepayid");
                    req.packageValue = data.getString("package");
                    req.nonceStr = data.getString("noncestr");
                    req.timeStamp = data.getString("timestamp");
                    req.sign = data.getString("sign");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            IWXAPI api = WXAPIFactory.createWXAPI(activity, WebActivity.WX_appid, false);
                            api.registerApp(WebActivity.WX_appid);
                            // registerApp with the same id comes before sendReq. sent reports
                            // whether the request was handed to WeChat, not the payment result.
                            boolean sent = api.sendReq(req);
                            Log.i(TAG, "PayReq for " + payNo + " sent: " + sent);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "payWx failed for " + payNo, e);
                }
            }
        }).start();
    }
}
