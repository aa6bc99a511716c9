/*
 * Receives WeChat payment results and passes them on. The app keeps some shared state that must be
 * set before a result arrives: AndroidJs.pay_no, AndroidJs.money and WebActivity.mAgentWeb.
 * onCreate and onNewIntent give the intent to the SDK, which calls onResp. onResp records the
 * order with TCAgent. On success it runs the page's payGo() in the shared WebView. On a
 * communication error or a user cancel, payFinish reports the order number to the backend.
 */
package com.gartenia.serve.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.gartenia.serve.UrlApis;
import com.gartenia.serve.http.Backend;
import com.gartenia.serve.activity.AndroidJs;
import com.gartenia.serve.activity.WebActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    
    private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WebActivity.WX_appid, false);
		// An intent that the SDK does not recognise produces no callback, so the activity is
		// closed.
		if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so that later getIntent() calls return it and not the one that
        // first launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        // The place-order event is recorded for every response, before the type check, so a
        // non-payment response also logs an order.
        TCAgent.onPlaceOrder(AndroidJs.pay_no, AndroidJs.money, "CNY");
		// Only payment responses are acted on, and only these reach finish(); any other response
		// type leaves the activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if ( resp.errCode == BaseResp.ErrCode.ERR_OK) {
				TCAgent.onOrderPaySucc(AndroidJs.pay_no, AndroidJs.money, "CNY", "wechat");
				// The script call is posted to the WebView's own thread, which is where WebView
				// methods have to run.
				WebActivity.mAgentWeb.getWebCreator().getWebView().post(new Runnable() {
					@Override
					public void run() {
						// evaluateJavascript exists only from KitKat on, so older devices run the
						// script by loading a javascript: URL, and no result is returned.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
							WebActivity.mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:payGo()");
						} else {
							WebActivity.mAgentWeb.getWebCreator().getWebView().evaluateJavascript("javascript:payGo()", new ValueCallback<String>() {
	                                    @Override
	                                    public void onReceiveValue(String value) {
	                                    }
	                                });
						}
					}

				});
				
			} else if ( resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                // Other error codes, such as an auth denial, get no backend report, but the
                // activity still closes.
                payFinish(AndroidJs.pay_no);
            }else if ( resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                TCAgent.onCancelOrder(AndroidJs.pay_no, AndroidJs.money, "CNY");
                payFinish(AndroidJs.pay_no);
            }
			finish();
		}
	}
	
	/**
	 * Builds a new Retrofit client on each call and sends pay_no to getWeChatFail. The observer
	 * ignores every result and error, so a failed report is silently dropped.
	 */
	public void payFinish(final String pay_no) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> filterMap = new HashMap<>();
                filterMap.put("pay_no", pay_no);
                UrlApis homeApis = new Retrofit.Builder()
                        .baseUrl(Backend.url("https://www.server.example"))
                        .addConverterFactory(GsonConverterFactory.create()) //设置 Json 转换器
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                        .create(UrlApis.class);
                Observable<ResponseBody> getSort = homeApis.getWeChatFail(filterMap);
                // The request runs on the io scheduler whatever thread subscribes, so the raw
                // Thread only covers building the client and subscribing.
                getSort.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        }).start();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
