/*
 * Decides at launch which screen follows. onCreate shows AgreementDialog while the stored
 * agreement_show flag is true; agreeing runs the Easemob and DemoHelper setup and then initData,
 * refusing closes the activity. initData asks the backend for a start URL and opens WebActivity or
 * LoginActivity, finishing this screen either way. initOnline posts device info and also ends in
 * initData, but this class never calls it. Requests run on RxJava's io scheduler and results
 * arrive on the main thread, so the screen changes happen there.
 */
package com.gartenia.serve.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.hyphenate.easeim.DemoHelper;
import com.gartenia.LoginActivity;
import com.gartenia.serve.MyApp;
import com.gartenia.serve.R;
import com.gartenia.serve.UrlApis;
import com.gartenia.serve.UrlBean;
import com.gartenia.serve.bean.OnlineBean;
import com.gartenia.serve.http.Backend;
import com.gartenia.serve.dialog.AgreementDialog;
import com.gartenia.serve.util.SharedPrefUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WelcomActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcom);
        // AgreementDialog stores false under agreement_show when the user agrees, so the dialog
        // appears only until the first agreement; until then no request is sent.
        if (SharedPrefUtil.getInstance().getBool("agreement_show")) {
            AgreementDialog agreementDialog = new AgreementDialog(this, R.style.styleTipDialog,
                    new AgreementDialog.OnCustomListener() {
                        @Override
                        public void callBack() {
                            // The chat setup runs before initData, in this order, and only on the
                            // agreement path.
                            MyApp.initEasemob();
                            DemoHelper.getInstance().init(MyApp.app);
                            initData();
                        }

                        @Override
                        public void exit() {
                            finish();
                        }
                    });

            agreementDialog.show();

        } else {
            initData();
        }
    }

    /**
     * Posts device and launch info to the status endpoint, then continues to initData(), also when
     * the report fails. The parsed onlineFront value is read but not used.
     */
    public void initOnline() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Request body: an empty sysver, launch_mode 1, net "unknown", the OAID prefixed
                // with "customer" as imei, and a fixed version string.
                Map<String, Object> map = new HashMap<>();
                map.put("sysver", "");
                map.put("launch_mode", 1);
                map.put("net", "unknown");
                map.put("imei", "customer" + MyApp.getOaid());
                map.put("version", "1.0.0");
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(Backend.url("https://www.api-host.example"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                final UrlApis urlApis = retrofit.create(UrlApis.class);
                Observable<ResponseBody> urlApi = urlApis.getLoginStaus(map);
                urlApi.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // ResponseBody.string() reads the body once and closes it; an
                            // IOException here is passed to onError, which still continues to
                            // initData.
                            String json = responseBody.string();
                            Gson gson = new Gson();
                            OnlineBean fromJson = gson.fromJson(json, OnlineBean.class);
                            // If the body has no data object, getData() returns null here and this
                            // line throws; the error path then goes on to initData().
                            fromJson.getData().getOnlineFront();
                            initData();

                        } catch (IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        initData();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        }).start();
    }

    /**
     * Fetches the web start URL and, on code 200, opens WebActivity and closes this screen. Any
     * other code, a network error or an unreadable answer opens LoginActivity instead.
     */
    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Fixed values sent to getUrlApi; the version string matches the one in
                // initOnline.
                Map<String, Object> map = new HashMap<>();
                map.put("type", 1);
                map.put("version", "1.0.0");
                map.put("app_name", "kuaixiang");

                // The answer is taken as a raw ResponseBody and parsed with Gson by hand below, so
                // the registered Gson converter is not what reads it.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(Backend.url("https://www.api-host.example"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                final UrlApis urlApis = retrofit.create(UrlApis.class);
                Observable<ResponseBody> urlApi = urlApis.getUrlApi(map);
                // The new thread only builds the client and subscribes; subscribeOn moves the
                // request to the io scheduler and observeOn delivers onNext and onError on the
                // main thread, where startActivity and finish run.
                urlApi.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            Gson gson = new Gson();
                            // A body that is not JSON makes Gson throw an unchecked exception, which
                            // reaches onError.
                            UrlBean urlBean = gson.fromJson(json, UrlBean.class);

                            // Only the code field picks the route: a body with code 200 sends its
                            // url and appid to WebActivity as load_url and wx_appid, while a code
                            // such as 0 or 500 goes to LoginActivity.
                            if (urlBean.getCode() == 200) {
                                Intent intent = new Intent(WelcomActivity.this, WebActivity.class);
                                Log.e("loadUrl",urlBean.getUrl());

                                intent.putExtra("load_url", urlBean.getUrl());
                                intent.putExtra("wx_appid", urlBean.getAppid());

                                // The msg field is saved under "kefu_kuaixiang" so other screens
                                // can read it later.
                                SharedPreferences sp = getSharedPreferences("kefu_kuaixiang", MODE_PRIVATE);
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putString("msg", urlBean.getMsg());
                                // commit writes synchronously, so the value is stored before
                                // WebActivity starts and can read it.
                                edit.commit();

                                startActivity(intent);
                                // finish removes this screen so Back from the next screen does not
                                // return here.
                                finish();
                            } else {
                                startActivity(new Intent(WelcomActivity.this, LoginActivity.class));
                                finish();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures and the IOException passed in from onNext both end
                        // here, on the login screen.
                        startActivity(new Intent(WelcomActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

            }
        }).start();

    }
}
