package com.gartenia.serve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.gartenia.serve.activity.DetailActivity;
import com.gartenia.serve.backend.BackendStandIn;
import com.gartenia.serve.http.Backend;
import com.gartenia.serve.http.JsonoldCallback;
import com.gartenia.serve.jiami.CommonParam;
import com.gartenia.serve.util.SharedPrefUtil;
import com.gartenia.serve.util.UserActivityLifecycleCallbacks;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void startSetsUpNetworkAndDeviceIdThenChatAndTrackingAfterConsent() throws Exception {
        BackendStandIn backend = TestSupport.backend();
        CommonParam param = CommonParam.getInstance();
        param.getHashMap().put("phone", "13800000001");
        HttpParams params = new HttpParams();
        params.put("data", param.getJsonString());
        final String[] body = new String[1];
        OkGo.<String>post(Backend.url("https://api.serve-app.example/auth/account/phone-verification-code"))
                .params(params).execute(new JsonoldCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        body[0] = response.body();
                    }
                });
        TestSupport.waitFor(() -> body[0] != null);
        assertEquals(0, new JSONObject(body[0]).getInt("code"));
        assertNotNull(backend.smsCode("13800000001"));

        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        Field oaid = MyApp.class.getDeclaredField("oaid");
        oaid.setAccessible(true);
        oaid.set(null, null);
        SharedPrefUtil.getInstance().putBool("agreement_show", false);
        app.getSharedPreferences("data_help", 0).edit()
                .putString("nickname_help", "u13800000001").putString("token_help", "t1").commit();
        app.onCreate();
        TestSupport.waitFor(() -> MyApp.getOaid() != null);
        assertEquals("u13800000001", EMClient.getInstance().getCurrentUser());

        Field f = MyApp.class.getDeclaredField("mLifecycleCallbacks");
        f.setAccessible(true);
        UserActivityLifecycleCallbacks tracking = (UserActivityLifecycleCallbacks) f.get(app);
        ActivityController<DetailActivity> screen = Robolectric.buildActivity(DetailActivity.class).setup();
        assertEquals(1, tracking.getStartedCount());
        screen.pause().stop();
        assertEquals(0, tracking.getStartedCount());
        backend.stop();
    }
}
