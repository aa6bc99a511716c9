/*
 * Runs a phone-number login screen. The user must tick the agreement toggle, enter a number that
 * ToolUtils.isMobileNO accepts, request an SMS code, and then submit the number and code to the
 * login endpoint. Text watchers keep isPhoneNumber and isVerify current and enable the login
 * button only when both are true, while the click handlers check again before any request. A
 * successful code request starts a 60-second countdown, in which mHandler re-posts WHATREQUEST
 * every second. A successful login stores the returned user fields in the "data_help" preferences
 * and opens MainActivity; until "agree" is stored under "isAgree", each resume shows a modal
 * agreement popup, and refusing it ends the process.
 */
package com.gartenia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.imagepicker.view.SystemBarTintManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.gartenia.serve.BaseActivity;
import com.gartenia.serve.MainActivity;
import com.gartenia.serve.MyApp;
import com.gartenia.serve.R;
import com.gartenia.serve.activity.ServiceActivity;
import com.gartenia.serve.activity.YinSiActivity;
import com.gartenia.serve.http.Backend;
import com.gartenia.serve.http.CBResponse;
import com.gartenia.serve.http.JsonCallBack;
import com.gartenia.serve.http.JsonoldCallback;
import com.gartenia.serve.http.ToolUtils;
import com.gartenia.serve.http.UserEntity;
import com.gartenia.serve.jiami.CommonParam;
import com.gartenia.serve.util.BaseHandler;
import com.gartenia.serve.util.NoDoubleClickListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.ed_phone)
    EditText ed_phone;//输入手机号
    @BindView(R.id.ed_verify)
    EditText ed_verify;//输入验证码
    @BindView(R.id.btn_verify)
    TextView btn_verify;//获取验证码
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;//用户协议
    @BindView(R.id.tv_agreement1)
    TextView tv_agreement1;//隐私政策
    @BindView(R.id.rl_xieyi)
    RelativeLayout rl_xieyi;
    @BindView(R.id.im_xieyi)
    ImageView im_xieyi;//是否阅读选择
    @BindView(R.id.btn_login)
    TextView btn_login;//登录
    Unbinder mUnbinder;

    /**
     * isPhoneNumber and isVerify are written both by the text watchers and by
     * verifyPhoneNumber/verifyNumber, so the login button reflects whichever of them ran last.
     */
    private boolean isPhoneNumber = false;//手机号是否合法
    private boolean isVerify = false;//验证码是否合法
    private boolean isSelecy = false;//是否选择同意协议
    /**
     * Blocks a second code request while one is in flight or the countdown runs; it is reset on a
     * non-zero code, an unparsable body, a request error, or when the countdown reaches zero.
     */
    private boolean isGetCode = false;//是否正在获取验证码

    /**
     * Seconds left in the resend countdown; set to 60 only after the server answers code 0, and
     * lowered by one on each WHATREQUEST tick.
     */
    private int mRequesTime = 0;

    /**
     * Message id shared by the countdown sender and onMeaageHandle; messages with any other what
     * value are ignored there.
     */
    private static int WHATREQUEST = 1; // 发送验证码handler

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must happen before initView, which attaches listeners to the injected view
        // fields.
        mUnbinder = ButterKnife.bind(this);
        setStatusBarColor(this, R.color.white);
        initView();
        // Runs after setStatusBarColor and replaces the decor view's whole system UI flag set,
        // asking for dark status bar icons over the white bar set just above.
        setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFinishing()) {
            // Posted on every resume so the popup is shown shortly after the window is up rather
            // than inside onResume; popupHandler decides whether to show it.
            popupHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    /**
     * Runs on the main thread. It fires 100 ms after each resume and shows the agreement popup
     * only while the stored "isAgree" value is still the default "noagree" and the popup is not
     * already on screen.
     */
    private Handler popupHandler = new Handler() {
        public void handleMessage(Message msg) {
            SharedPreferences sharedPreferences = getSharedPreferences("kefu_kuaixiang", MODE_PRIVATE);
            // A missing key reads as "noagree", so the popup shows until the popup's agree button
            // writes "agree".
            String isagree = sharedPreferences.getString("isAgree", "noagree");
            if(msg.what ==0){
                if(isagree.equals("noagree")){
                    if (!isFinishing() && (popupWindow == null || !popupWindow.isShowing())) {
                        showPop();
                    }
                }
            }
        }
    };


    /**
     * Passes countdown messages to the activity through BaseHandler and drops them once the
     * activity is finishing, so a late tick does not touch the views during teardown.
     */
    private static final class MyHandler extends BaseHandler<LoginActivity> {

        public MyHandler(LoginActivity activity) {
            super(activity);
        }


        @Override
        protected void handleMessage(LoginActivity activity, Message msg) {
            if (!activity.isFinishing()) {
                activity.onMeaageHandle(msg);
            }
        }

    }

    /**
     * Used only for the verification countdown; onDestroy clears its queue and sets it to null.
     */
    private Handler mHandler = new MyHandler(this);
    /*
     * 用户点击发送验证码,60s倒计时
     */
    private void onMeaageHandle(Message msg) {
        // Each tick shows the remaining seconds, lowers the count and posts the next tick one
        // second later; removeMessages first keeps at most one tick pending. Example: starting at
        // 60, the button shows 60, 59 … 1, and the tick after 1 finds 0 and re-enables the button
        // with the resend text, about 60 seconds after the send.
        if (msg.what == WHATREQUEST) {
            if (mRequesTime > 0) {
                if (btn_verify != null) {
                    btn_verify.setTextColor(Color.parseColor("#999999"));
                }
                if (btn_verify != null) {
                    btn_verify.setText("重新发送" + mRequesTime + getString(R.string.second));
                }
                mRequesTime--;
                mHandler.removeMessages(WHATREQUEST);
                mHandler.sendEmptyMessageDelayed(WHATREQUEST, 1000);
            } else {
                if (btn_verify != null) {
                    btn_verify.setTextColor(Color.parseColor("#EB3E32"));
                }
                if (btn_verify != null) {
                    btn_verify.setText(R.string.resend);
                }
                if (btn_verify != null) {
                    btn_verify.setEnabled(true);
                }
                mHandler.removeMessages(WHATREQUEST);
                // Clearing the flag lets the next tap on btn_verify send a new request.
                isGetCode = false;
            }
        }
    }

    private void initView() {
        //登录
        btn_login.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //请求登陆接口
                phone = ed_phone.getText().toString();
                timestamp = String.valueOf(System.currentTimeMillis()/1000);
                // The agreement toggle is checked before any format check, so with it off only the
                // agreement toast appears.
                if (!isSelecy) {
                    Toast.makeText(LoginActivity.this, R.string.agree_xieye, Toast.LENGTH_SHORT).show();
                    return;
                }
                // verifyNumber needs at least four characters, a stricter test than the watcher's
                // non-empty check, so the button can be enabled while this check still fails;
                // verifyPhoneNumber toasts by itself for a non-empty invalid number.
                verifyNumber();
                verifyPhoneNumber();
                if (isPhoneNumber && isVerify) {
                    onLogin();

                } else {
                    // Only one toast is chosen, and a bad phone number takes precedence over a bad
                    // code.
                    if (!isPhoneNumber) {
                        Toast.makeText(LoginActivity.this, R.string.correct_phone_number, Toast.LENGTH_SHORT).show();
                    } else if (!isVerify) {
                        Toast.makeText(LoginActivity.this, R.string.correct_verify_number, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        //获取验证码
        btn_verify.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The number is checked again on tap because the stored flag could be stale;
                // isGetCode then stops a second request while one is pending or counting down.
                verifyPhoneNumber();
                if (!isPhoneNumber) {
                    Toast.makeText(LoginActivity.this, R.string.correct_phone_number, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isGetCode) {
                    isGetCode = true;
                    setGetCode();
                }

            }
        });
        //用户协议
        tv_agreement.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ServiceActivity.class);
                startActivity(intent);
            }
        });
        //隐私政策
        tv_agreement1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(LoginActivity.this, YinSiActivity.class);
                startActivity(intent);
            }
        });
        //是否阅读协议
        rl_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling changes the checkbox image and recomputes the login button, but
                // setLoginBtnStatus does not read isSelecy; the agreement is only checked when
                // login is tapped.
                isSelecy = !isSelecy;
                changeXieYiStatus();
                setLoginBtnStatus();
            }
        });

        verifyTextChanged();
        phoneTextChanged();

    }

    //手机号码
    private void phoneTextChanged() {
        ed_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a text of exactly one character is tested: typing "5" into an empty field
                // wipes it, and clear() re-runs this watcher with empty text. A pasted longer
                // string starting with another digit goes straight to isMobileNO.
                if (editable.toString().length() == 1) {
                    if (!"1".equals(editable.toString())) {
                        editable.clear();
                        return;
                    }
                }
                isPhoneNumber = ToolUtils.isMobileNO(editable.toString());
                setLoginBtnStatus();
            }
        });
    }

    //验证码
    private void verifyTextChanged() {
        ed_verify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty code counts here; the four-character minimum is applied only by
                // verifyNumber when login is tapped.
                isVerify = !TextUtils.isEmpty(editable.toString());
                setLoginBtnStatus();
            }
        });
    }

    /**
     * 验证验证码
     */
    private void verifyNumber() {
        String inputNumber = ed_verify.getText().toString();
        // Example: "123" gives false, while "1234" or "12345" gives true; there is no upper bound
        // and no digit check.
        if (inputNumber.length() >= 4) {
            isVerify = true;
        } else {
            isVerify = false;
        }
    }

    /**
     * 验证手机号号码是否合法
     */
    private void verifyPhoneNumber() {
        String phoneNumber = ed_phone.getText().toString();
        // Empty input sets false without a toast; only a non-empty number rejected by isMobileNO
        // shows a toast here.
        if (TextUtils.isEmpty(phoneNumber)) {
            isPhoneNumber = false;
        } else {
            if (ToolUtils.isMobileNO(phoneNumber)) {
                isPhoneNumber = true;
            } else {
                isPhoneNumber = false;
                Toast.makeText(LoginActivity.this, R.string.correct_phone_number, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 设置登陆按钮状态
     */
    private void setLoginBtnStatus() {
        if (isPhoneNumber && isVerify) {
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }
    }

    /**
     * 是否选择阅读协议改变
     */
    private void changeXieYiStatus() {
        if (isSelecy) {
            im_xieyi.setImageResource(R.mipmap.argree_xieye);
        } else {
            im_xieyi.setImageResource(R.mipmap.no_argree_xieye);
        }
    }

    /**
     * 获取手机验证码
     */
    private void setGetCode() {

        // The number is read again at send time, so the request carries whatever the field holds
        // now.
        phone = ed_phone.getText().toString();
        isGetCode = true;
        // The button stays disabled with the sending text until the response arrives; success
        // keeps it disabled for the countdown, and every failure path re-enables it with the
        // resend text.
        btn_verify.setEnabled(false);
        btn_verify.setText(getString(R.string.sending));

        CommonParam commonParam = CommonParam.getInstance();
        // Fields go into the map from CommonParam, and the string from getJsonString is sent as
        // the single "data" form field.
        HashMap<String, Object> hashMap = commonParam.getHashMap();
        hashMap.put("phone", phone);
        hashMap.put("capacity", 1);
        //请求发送验证码接口
        HttpParams params = new HttpParams();
        params.put("data", commonParam.getJsonString());
        OkGo.<String>post(Backend.url("https://api.serve-app.example/auth/account/phone-verification-code"))
                .tag(this)
                .params(params)
                .execute(new JsonoldCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Only a "code" of 0 counts as sent; another value shows a failure
                            // toast, and a missing key or an unparsable body falls into the catch,
                            // which restores the button without a toast.
                            if (jsonObject.getInt("code") == 0) {
                                // Posting WHATREQUEST at once starts the countdown in
                                // onMeaageHandle; isGetCode stays true until the countdown ends.
                                mRequesTime = 60;
                                btn_verify.setEnabled(false);
                                mHandler.sendEmptyMessage(WHATREQUEST);
                                Toast.makeText(LoginActivity.this, R.string.send_succed, Toast.LENGTH_SHORT).show();
                            } else {
                                btn_verify.setEnabled(true);
                                btn_verify.setText(getString(R.string.resend));
                                isGetCode = false;
                                Toast.makeText(LoginActivity.this, R.string.send_no_succed, Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            btn_verify.setEnabled(true);
                            btn_verify.setText(getString(R.string.resend));
                            isGetCode = false;
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request restores the resend button and clears isGetCode, so the
                        // user can retry.
                        super.onError(response);
                        btn_verify.setEnabled(true);
                        btn_verify.setText(getString(R.string.resend));
                        isGetCode = false;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Overwritten on every login tap and code request; phone is also the value passed to
     * setLoginphone after login.
     */
    String phone;
    String timestamp;
    /**
     * 请求登陆接口
     */
    private void onLogin() {
        // Repeats the agreement and format checks of the login tap handler, so this method sends
        // nothing without them even when called directly.
        phone = ed_phone.getText().toString();
        String code = ed_verify.getText().toString();
        timestamp = String.valueOf(System.currentTimeMillis()/1000);
        if (!isSelecy) {
            Toast.makeText(LoginActivity.this, R.string.agree_xieye, Toast.LENGTH_SHORT).show();
            return;
        }
        verifyNumber();
        verifyPhoneNumber();
        if (isPhoneNumber && isVerify) {

            //加密
            CommonParam commonParam = CommonParam.getInstance();
            HashMap<String, Object> hashMap = commonParam.getHashMap();
            hashMap.put("phone", phone);
            hashMap.put("code", code);
            hashMap.put("imei", MyApp.getOaid());

            //请求接口
            HttpParams params = new HttpParams();
            params.put("data", commonParam.getJsonString());
            // JsonCallBack parses the body into CBResponse<UserEntity>; onSuccess goes on only
            // when getData() is non-null, and otherwise nothing happens on screen.
            OkGo.<CBResponse<UserEntity>>post(Backend.url("https://api.serve-app.example/auth/account/phone"))
                    .tag(this)
                    .params(params)
                    .execute(new JsonCallBack<CBResponse<UserEntity>>() {
                        @Override
                        protected void onSuccess(CBResponse<UserEntity> response) {
                            UserEntity userEntity = response.getData();
                            if (userEntity!=null){
                                // commit() writes synchronously, so the token is stored before
                                // MainActivity starts below.
                                SharedPreferences.Editor edit = getSharedPreferences("data_help", MODE_PRIVATE).edit();
                                edit.putString("token_help", userEntity.getToken());
                                edit.putString("nickname_help", userEntity.getHx_username());
                                edit.putString("avatar_help", userEntity.getAvatar());
                                edit.putString("phone_help", userEntity.getMobile());
                                edit.commit();
                                Toast.makeText(LoginActivity.this,"登录成功",Toast.LENGTH_SHORT).show();
                                // Called on the returned entity after the preferences are written,
                                // so the entered number does not go into "data_help" here.
                                userEntity.setLoginphone(phone);//登录成功后存储登录时输入的手机号
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        }

                        @Override
                        public void onError(Response<CBResponse<UserEntity>> response) {
                            super.onError(response);
                            // A success response with null data does not reach here and shows no
                            // message.
                            Toast.makeText(LoginActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
        }
    }

    /**
     * Kept as a field so popupHandler can skip a second popup while one is showing, and the agree
     * button can dismiss it.
     */
    PopupWindow popupWindow;

    public void showPop() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_pop_agree, null);
        TextView tv_agreemenpt = inflate.findViewById(R.id.tv_service);
        TextView tv_noagree = inflate.findViewById(R.id.tv_noagree);
        TextView tv_agree = inflate.findViewById(R.id.tv_agree);
        popupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(inflate, Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.showAsDropDown(inflate, Gravity.CENTER, 0, 0);
        popupWindow.update();
        // The window is faded to 0.618 alpha with FLAG_DIM_BEHIND while the popup is up; the
        // dismiss listener below restores alpha 1 and clears the flag.
        setBackgroundAlpha(0.618f);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//设置windown遮罩层

        // The message is built from two builders, each with one clickable span; appending
        // buildertwo keeps its span, shifted by the length of builderone.
        final SpannableStringBuilder builderone = new SpannableStringBuilder("请你务必认真阅读、充分理解《隐私协议》和《用户服务协议》各条款，包括但不限于：为了向您提供数据，分享等服务所需要获取的权限信息。您可以阅读《用户服务协议》");
        // Both link spans use the same blue text without underline; each opens its own agreement
        // screen.
        ClickableSpan kefuspan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2AA9E1"));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, ServiceActivity.class);
                startActivity(intent);
            }
        };
        final SpannableStringBuilder buildertwo = new SpannableStringBuilder("和《隐私政策》了解详细信息，如果您同意，请点击“同意”开始接受我们的服务。如果您拒绝，请点击‘暂不使用”，那您将不能使用我们提供的服务。");
        ClickableSpan privacyspan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2AA9E1"));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, YinSiActivity.class);
                startActivity(intent);
            }
        };
        // Offsets are character indices into each builder's own text, end exclusive: 69 to 77 in
        // the first and 1 to 7 in the second. Rewording either text means recomputing them, or the
        // link covers the wrong characters or setSpan throws when out of range.
        builderone.setSpan(kefuspan, 69, 77, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        buildertwo.setSpan(privacyspan, 1, 7, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; the transparent
        // highlight hides the tint after a tap.
        tv_agreemenpt.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreemenpt.setText(builderone.append(buildertwo));
        tv_agreemenpt.setHighlightColor(Color.parseColor("#00000000"));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//取消windown遮罩层
                setBackgroundAlpha((float) 1);
            }
        });
        // 同意
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button stores "agree", which stops popupHandler from showing the popup
                // on later resumes; dismissing runs the listener that restores the window.
                SharedPreferences.Editor edit = getSharedPreferences("kefu_kuaixiang", MODE_PRIVATE).edit();
                edit.putString("isAgree", "agree");
                edit.commit();
                popupWindow.dismiss();
            }
        });

        //不同意
        tv_noagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing closes the activity and ends the whole process without storing
                // anything, so the popup appears again on the next launch.
                finish();
                System.exit(0);
            }
        });
    }



    /**
     * 请求权限的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 请求权限
     */
    public boolean checkReadPermission(String mPermissionString, int mRequestCode) {
        // Returns true only when the permission is already granted; otherwise it starts the system
        // request and returns false at once, and the outcome arrives later in
        // onRequestPermissionsResult under mRequestCode.
        int permission = ContextCompat.checkSelfPermission(this,
                mPermissionString);
        boolean hasPermission = true;
        if (permission != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;
            ActivityCompat.requestPermissions(this, new String[]{mPermissionString}, mRequestCode);
        }
        return hasPermission;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so none run after destruction; mHandler is null afterwards
        // and must not be used.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    /**
     * 设置屏幕透明背景
     */
    public void setBackgroundAlpha(float alpha) {
        // Changing the window's alpha fades the whole activity window; a value of 1 restores full
        // opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // The color argument is a resource id. From Lollipop the window colors the bar itself; on
        // KitKat the bar is made translucent and SystemBarTintManager draws a tinted view under
        // it; below KitKat nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            //取消设置透明状态栏，使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(activity.getResources().getColor(color));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            transparencyBar(activity);
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(color);
        }
    }

    /**
     * 透明化StatusBar
     */
    public static void transparencyBar(Activity activity) {
        // From Lollipop the bar becomes transparent with content laid out under it; on KitKat it
        // only gets the translucent flag; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置状态栏图标深色或浅色
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean bDec) {
        // setSystemUiVisibility replaces the whole flag set, so flags set earlier, such as
        // LAYOUT_STABLE, are dropped when bDec is true; LIGHT_STATUS_BAR takes effect from API 23.
        View decor = activity.getWindow().getDecorView();
        if (bDec) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

}
