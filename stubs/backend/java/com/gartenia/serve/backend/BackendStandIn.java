// Stand-in for the app's backend server (not available here), on okhttp3's MockWebServer.
// Answers the paths the app calls: OkGo calls (the /auth paths) get AES-encrypted bodies with the
// key the app holds, Retrofit calls plain JSON. Compiled with the tests, not into the app.
package com.gartenia.serve.backend;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.Gson;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class BackendStandIn extends Dispatcher {
    /** The AES key that CommonParam and DataEncryptInterceptor hold. */
    public static final String KEY = "6b3f9e21a7c04d58e2f1b6a9c3d7e045";
    public static final String APP_ID = "wx0standin0appid";
    private static final String PAY_KEY = "standin-pay-signing-key";

    private final MockWebServer server = new MockWebServer();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> launches = new ConcurrentHashMap<>();
    public final List<String> feedback = new ArrayList<>();
    public final List<String> failedPayments = new ArrayList<>();
    public final List<String> prepaidOrders = new ArrayList<>();
    /** The code /versionconfig answers: 200 opens the web app, any other the native screens. */
    public volatile int startCode = 200;

    public BackendStandIn start() throws IOException {
        server.setDispatcher(this);
        server.start();
        return this;
    }

    /** scheme://host:port, the value for the serve.backend setting. */
    public String base() {
        return server.url("/").toString().replaceAll("/$", "");
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** The last SMS code sent to a phone, as the user would read it. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        Map<String, String> q = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            q.put(name, url.queryParameter(name));
        }
        switch (url.encodedPath()) {
            case "/versionconfig":
                return startConfig(q);
            case "/staticData":
                return launchReport(q);
            case "/web":
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
                        "<html><body><h3>快享服务</h3><button onclick=\"android.payWx('NO' + Date.now(), 100)\">支付</button>"
                                + "<p id=\"state\"></p><script>function payGo(){document.getElementById('state').innerText='paid';}</script></body></html>");
            case "/auth/account/phone-verification-code":
                return encrypted(sendCode(formData(request)));
            case "/auth/account/phone":
                return encrypted(login(formData(request)));
            case "/feedback":
                return feedback(q);
            case "/web/customer/mycust":
                return customer(q);
            case "/wechatpay":
                return prepay(q);
            case "/wechatfail":
                synchronized (failedPayments) {
                    failedPayments.add(q.get("pay_no"));
                }
                return json(result(200, "ok"));
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private MockResponse startConfig(Map<String, String> q) {
        if (blank(q.get("type")) || blank(q.get("version")) || blank(q.get("app_name"))) {
            return json(result(400, "type, version and app_name are required"));
        }
        Map<String, Object> answer = result(startCode, startCode == 200 ? "欢迎使用" + q.get("app_name") : "请使用原生页面");
        answer.put("url", base() + "/web");
        answer.put("appid", APP_ID);
        return json(answer);
    }

    private MockResponse launchReport(Map<String, String> q) {
        if (blank(q.get("imei"))) {
            return json(result(400, "imei is required"));
        }
        Map<String, Object> data = new HashMap<>();
        data.put("onlineFront", launches.merge(q.get("imei"), 1, Integer::sum));
        Map<String, Object> answer = result(200, "ok");
        answer.put("data", data);
        return json(answer);
    }

    private Map<String, Object> sendCode(Map<?, ?> data) {
        String phone = data == null ? null : (String) data.get("phone");
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            return result(1, "手机号错误");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        // No SMS is sent: the code is only printed to standard output and kept in smsCodes, so a
        // test reads it back with smsCode(phone).
        System.out.println("[backend stand-in] SMS to " + phone + ": 验证码 " + code);
        return result(0, "ok");
    }

    private Map<String, Object> login(Map<?, ?> data) {
        String phone = data == null ? null : (String) data.get("phone");
        String code = data == null ? null : (String) data.get("code");
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            return result(1, "验证码错误");
        }
        smsCodes.remove(phone);
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        Map<String, Object> user = new HashMap<>();
        user.put("token", token);
        user.put("hx_username", "u" + phone);
        user.put("avatar", "");
        user.put("mobile", phone);
        Map<String, Object> answer = result(0, "ok");
        answer.put("data", user);
        return answer;
    }

    private MockResponse feedback(Map<String, String> q) {
        if (blank(q.get("content"))) {
            return json(result(400, "反馈内容为空"));
        }
        synchronized (feedback) {
            feedback.add(q.get("phone") + ": " + q.get("content"));
        }
        return json(result(200, "感谢您的反馈"));
    }

    private MockResponse customer(Map<String, String> q) {
        String phone = q.get("token") == null ? null : tokens.get(q.get("token"));
        if (phone == null) {
            return json(result(401, "请先登录"));
        }
        // Each user keeps one agent, picked from the phone number.
        int n = Math.abs(phone.hashCode() % 3) + 1;
        Map<String, Object> agent = new HashMap<>();
        agent.put("image", "");
        agent.put("name", "客服" + n);
        agent.put("jobnum", "KF00" + n);
        agent.put("mobile", "1380000000" + n);
        agent.put("QQ", "1000" + n);
        Map<String, Object> answer = result(200, "ok");
        answer.put("data", agent);
        return json(answer);
    }

    private MockResponse prepay(Map<String, String> q) {
        if (blank(q.get("pay_no"))) {
            return json(result(400, "pay_no is required"));
        }
        synchronized (prepaidOrders) {
            prepaidOrders.add(q.get("pay_no"));
        }
        TreeMap<String, Object> req = new TreeMap<>();
        req.put("appid", APP_ID);
        req.put("partnerid", "1900000109");
        // The prepay id is made up here and never registered with WeChat Pay, unlike a real
        // merchant backend, which gets it from WeChat's order API, so the WeChat app cannot finish
        // a payment with it.
        req.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        req.put("package", "Sign=WXPay");
        req.put("noncestr", Long.toHexString(random.nextLong()));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, Object> e : req.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        req.put("sign", md5(signed + "key=" + PAY_KEY).toUpperCase());
        Map<String, Object> answer = result(200, "ok");
        answer.put("data", req);
        return json(answer);
    }

    private Map<?, ?> formData(RecordedRequest request) {
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals("data")) {
                try {
                    return gson.fromJson(decrypt(URLDecoder.decode(kv[1], "UTF-8")), Map.class);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> result(int code, String msg) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body));
    }

    private MockResponse encrypted(Object body) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            byte[] bytes = cipher.doFinal(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            return new MockResponse().setBody(Base64.getEncoder().encodeToString(bytes));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private static String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key());
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec key() {
        byte[] k = new byte[KEY.length() / 2];
        for (int i = 0; i < k.length; i++) {
            k[i] = (byte) Integer.parseInt(KEY.substring(2 * i, 2 * i + 2), 16);
        }
        return new SecretKeySpec(k, "AES");
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
