/*
 * Handles callbacks from the WeChat SDK. onCreate builds the API with WebActivity.WX_appid,
 * registers the app and passes the launching intent to the SDK. The SDK then calls back onReq or
 * onResp on this activity. Every response closes the activity, and only denied, cancelled and
 * unknown codes are logged.
 */
package com.gartenia.serve.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.gartenia.serve.R;
import com.gartenia.serve.activity.WebActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_w_x_entry);
        api = WXAPIFactory.createWXAPI(this,WebActivity.WX_appid,false);
        api.registerApp(WebActivity.WX_appid);

        // If the SDK does not recognise the intent, no callback will come, so the activity closes
        // at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }
    
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A later intent is not given to the SDK; the activity just closes.
		finish();
	}
    
	@Override
	public void onReq(BaseReq baseReq) {
	}


	@Override
	public void onResp(BaseResp baseResp) {
		// Each branch ends in finish(), so the result code only changes what gets logged.
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:{
			Log.i("wx_share", "BaseResp.ErrCode.ERR_AUTH_DENIED:");
			finish();
		}break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:{
			Log.i("wx_share", "BaseResp.ErrCode.ERR_USER_CANCEL");
			finish();
		} break;
		case BaseResp.ErrCode.ERR_OK:
			finish();
			break;
		default:
			Log.i("wx_share", "default");
			finish();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
}
