/*
 * Shows the account page. initView puts the stored nickname from the data_help preferences into
 * the header and registers the fragment as click listener on seven rows and a logout button.
 * onClick either opens an activity, shows a confirmation popup, or logs out locally by overwriting
 * token_help and restarting at LoginActivity in a cleared task. onLogout instead asks the server
 * first and, on code 0, writes token in the separate data preferences before the same restart.
 */
package com.gartenia.serve.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.gartenia.LoginActivity;
import com.gartenia.serve.R;
import com.gartenia.serve.activity.AboutActivity;
import com.gartenia.serve.activity.BasicFeedBackActivity;
import com.gartenia.serve.activity.KeFuActivity;
import com.gartenia.serve.activity.PersonInfoActivity;
import com.gartenia.serve.activity.ServiceActivity;
import com.gartenia.serve.activity.YinSiActivity;
import com.gartenia.serve.http.Backend;
import com.gartenia.serve.http.JsonoldCallback;
import com.gartenia.serve.jiami.CommonParam;
import com.gartenia.serve.util.ConfirmDestoryPopopView;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends Fragment implements View.OnClickListener {

    /**
     * re1 to re7 are filled in initView and compared by id in onClick; what each row does is set
     * only by the case that handles it.
     */
    RelativeLayout re1;
    RelativeLayout re2; //反馈
    RelativeLayout re3;
    RelativeLayout re4;
    RelativeLayout re5;
    RelativeLayout re6;
    RelativeLayout re7;

    /**
     * The header text is set only in initView, so a nickname changed while this view exists
     * appears only after the view is rebuilt.
     */
    TextView tv_header;

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so container is unused. initView runs before the view is
        // returned, so the header and listeners are in place when it is first shown.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_mine, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        //获取用户信息
        SharedPreferences spdata = getContext().getSharedPreferences("data_help", Context.MODE_PRIVATE);
        // A missing key yields an empty string, so a user with no saved nickname sees a blank
        // header.
        String nickname = spdata.getString("nickname_help", "");

        TextView tv_logout_btn = view.findViewById(R.id.tv_logout_btn);

        tv_header = view.findViewById(R.id.tv_header);

        tv_header.setText(nickname);

        re1 = view.findViewById(R.id.re1);
        re2 = view.findViewById(R.id.re2);
        re3 = view.findViewById(R.id.re3);
        re4 = view.findViewById(R.id.re4);
        re5 = view.findViewById(R.id.re5);
        re6 = view.findViewById(R.id.re6);
        re7 = view.findViewById(R.id.re7);

        re1.setOnClickListener(this);
        re2.setOnClickListener(this);
        re3.setOnClickListener(this);
        re4.setOnClickListener(this);
        re5.setOnClickListener(this);
        re6.setOnClickListener(this);
        re7.setOnClickListener(this);

        // The logout text shares the rows' listener and is handled by its own case in onClick.
        tv_logout_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // There is no default case, so clicks from other ids do nothing. re5 is the only row that
        // stays on this screen, showing a popup instead of starting an activity.
        switch (v.getId()) {
            case R.id.re1:

                Intent intent = new Intent(getContext(), PersonInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.re2:
                Intent intent2 = new Intent(getContext(), BasicFeedBackActivity.class);
                startActivity(intent2);
                break;
            case R.id.re3:
                Intent intent31 = new Intent(getContext(), KeFuActivity.class);
                startActivity(intent31);
                break;
            case R.id.re4:
                Intent intent4 = new Intent(getContext(), YinSiActivity.class);
                startActivity(intent4);
                break;
            case R.id.re5:
                createPopWindow();
                break;
            case R.id.re6:
                Intent intent6 = new Intent(getContext(), AboutActivity.class);
                startActivity(intent6);
                break;
            case R.id.re7:
                Intent intent7 = new Intent(getContext(), ServiceActivity.class);
                startActivity(intent7);
                break;

            case R.id.tv_logout_btn:
                // 用户退出活动

                SharedPreferences.Editor editor = getContext().getSharedPreferences("data_help", Context.MODE_PRIVATE).edit();
                // The token is overwritten with the fixed value 123 rather than removed. commit
                // writes synchronously, so the value is on disk before LoginActivity starts.
                editor.putString("token_help", "123");
                editor.commit();

                Intent loginIntent = new Intent(getContext(), LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK finishes every activity in the current task
                // and makes LoginActivity the new root, so Back cannot return here.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginIntent);
                break;
        }
    }

    private ConfirmDestoryPopopView popupView;

    private void createPopWindow() {
        // Each call builds a new popup and replaces the field. Outside touches pass through to the
        // views below without dismissing it, and the soft keyboard opens when it shows. The cast
        // relies on asCustom returning the view it was given.
        popupView = (ConfirmDestoryPopopView) new XPopup.Builder(getContext())
                .isClickThrough(true)
                .dismissOnTouchOutside(false)
                .autoOpenSoftInput(true)
                .asCustom(new ConfirmDestoryPopopView(getContext()));
        popupView.show();
    }

    private void onLogout() {
        CommonParam commonParam = CommonParam.getInstance();
        commonParam.getHashMap();

        HttpParams httpParams = new HttpParams();
        // The whole request body is one form field named data, holding the JSON string from
        // CommonParam.
        httpParams.put("data", commonParam.getJsonString());

        // Tagging with the fragment lets OkGo cancel this request by that tag.
        PostRequest<String> stringPostRequest = OkGo.<String>post(Backend.url("https://www.service-host.example/auth/account/logout"))
                .tag(this)
                .params(httpParams);

        stringPostRequest.execute(new JsonoldCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt returns 0 when code is absent or not a number, so a JSON body without
                    // a code field is treated as success.
                    int retCode = jsonObject.optInt("code");
                    String errorMsg = jsonObject.optString("msg");
                    if (retCode == 0) {
                        SharedPreferences.Editor editor = getContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                        editor.putString("token", "123");
                        editor.commit();

                        Intent loginIntent = new Intent(getContext(), LoginActivity.class);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(loginIntent);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only logged; the user stays on this screen with
                    // no message.
                    e.printStackTrace();
                }
            }
        });
    }


}
