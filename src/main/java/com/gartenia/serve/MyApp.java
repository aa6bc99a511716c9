/*
 * Application class that sets up shared services at startup. attachBaseContext initializes
 * JLibrary first. onCreate then stores the instance in the static app, prepares SharedPrefUtil and
 * the OkGo HTTP client, and requests device ids; the OAID comes back through appIdsUpdater into
 * static fields. Chat, helper, lifecycle callbacks and crash reporting start in onCreate only when
 * the agreement_show preference is false. initEasemob is also public and static, and it starts the
 * chat SDK only in the process named after the package.
 */
package com.gartenia.serve;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeim.DemoApplication;
import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.push.EMPushConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.gartenia.serve.http.CommonDeviceInfo;
import com.gartenia.serve.jiami.DataEncryptInterceptor;
import com.gartenia.serve.util.MiitHelper;
import com.gartenia.serve.util.SharedPrefUtil;
import com.gartenia.serve.util.UserActivityLifecycleCallbacks;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class MyApp extends DemoApplication {

    /**
     * OAID state is static so any class can read it through the getters; oaid stays null until the
     * callback stores a value.
     */
    private static String oaid;
    private static int errorCode;
    /**
     * Stays true until a setter reports otherwise.
     */
    private static boolean isSupportOaid = true;

    public static String getOaid() {
        return oaid;
    }

    /**
     * Returned as text; before any error code is set this gives "0".
     */
    public static String getErrorCode() {
        return String.valueOf(errorCode);
    }

    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid) {
        MyApp.isSupportOaid = isSupportOaid;
    }

    /**
     * Sets the support flag and the error code together, so getErrorCode matches the latest
     * report.
     */
    public static void setIsSupportOaid(boolean supportOaid, int errorCode) {
        MyApp.isSupportOaid = supportOaid;
        MyApp.errorCode = errorCode;
    }

    private CommonDeviceInfo commonDeviceInfo = new CommonDeviceInfo();

    public static MyApp app;
    private UserActivityLifecycleCallbacks mLifecycleCallbacks = new UserActivityLifecycleCallbacks(app);

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called here rather than in onCreate, so it completes before the device-id request made
        // there.
        JLibrary.InitEntry(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first, since initEasemob, getAppName and DemoHelper.init below all read the static
        // app.
        app = this;
        // Must come before the getBool check below, which reads through this instance.
        SharedPrefUtil.getInstance().init(getApplicationContext());

        initOkGo();

        // The OAID is delivered through appIdsUpdater, not returned by this call.
        MiitHelper miitHelper = new MiitHelper(appIdsUpdater);
        miitHelper.getDeviceIds(getApplicationContext());

        // When agreement_show is stored as true, none of the SDKs in this block start during
        // onCreate.
        if (!SharedPrefUtil.getInstance().getBool("agreement_show")) {
            initEasemob();

            DemoHelper.getInstance().init(app);

            registerActivityLifecycleCallbacks(mLifecycleCallbacks);

            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(app);
            //单独设置渠道
            strategy.setAppChannel("enjoyDaiChannel");
            strategy.setAppVersion("1.1.0");
            strategy.setAppPackageName("com.gartenia.serve");

            CrashReport.initCrashReport(app, "YOUR_BUGLY_APP_ID", false, strategy);
        }
    }

    public static void initEasemob() {
        EMPushConfig.Builder builder = new EMPushConfig.Builder(app);
        builder.enableVivoPush()
                .enableMiPush("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY")
                .enableOppoPush("YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")
                .enableHWPush();
        EMOptions options = new EMOptions();

        options.setAcceptInvitationAlways(false);
        options.setAutoTransferMessageAttachments(true);
        options.setAutoDownloadThumbnail(true);

        options.setPushConfig(builder.build());

        // getAppName matches this pid against the running processes to learn which process is
        // starting.
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        // 如果APP启用了远程的service，此application:onCreate会被调用2次
        // 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
        // 默认的APP会在以包名为默认的process name下运行，如果查到的process name不是APP的process name就立即返回
        if (processAppName != null && processAppName.equalsIgnoreCase(app.getPackageName())) {
            // Debug mode is switched on only when init reports success.
            if (EaseIM.getInstance().init(app, options)) {
                //set debug mode in developing environment
                EMClient.getInstance().setDebugMode(true);
            }

            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(app);
            //单独设置渠道
            strategy.setAppChannel("enjoyDaiChannel");
            strategy.setAppVersion("1.1.0");
            strategy.setAppPackageName("com.gartenia.serve");

            CrashReport.initCrashReport(app, "YOUR_BUGLY_APP_ID", false, strategy);
            // Returns so the service-process log below is reached only when the check fails.
            return;
        }
        // 则此application::onCreate 是被service 调用的
        Log.e("Easemob", "enter the service process!");
    }

    private MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(String oaid) {
            // Stores the id statically so getOaid can return it from anywhere.
            MyApp.oaid = oaid;
        }
    };

    public static MyApp getApp() {
        return app;
    }

    // OkHttp3的okgo库网络请求配置
    private void initOkGo() {
        // 1 创建OkHttpClient.Builder
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 2 全局配置拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");   // 打印请求信息
        // BODY level logs full request and response bodies, including user data, so the logger is
        // added only to debuggable builds.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);    // colors the log
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            builder.addInterceptor(loggingInterceptor);
        }

        // Added after the logger; OkHttp runs application interceptors in order, so the logger
        // sees each request before this interceptor handles it and each response after.
        builder.addInterceptor(new DataEncryptInterceptor());

        // 3 设置全局超时时间
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);//读取超时
        // Each of the three timeouts is 60000 ms, that is 60 seconds.
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);//写入超时
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);//连接超时

        // 4 使用全局的cookieJar
        CookieJarImpl cookieJar = new CookieJarImpl(new DBCookieStore(this));
        // Cookies are kept in a DBCookieStore, a database-backed store, so they persist across app
        // restarts.
        builder.cookieJar(cookieJar);

        // With NO_CACHE set, responses are not cached; a failed request is retried up to 3 times.
        OkGo.getInstance().init(this)         // 5 初始化OkGo
                .setOkHttpClient(builder.build())               // 设置全局OkHttpClient
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(3);
    }


    /**
     * Returns the single CommonDeviceInfo created with this instance.
     */
    public CommonDeviceInfo getCommonDeviceInfo() {
        return commonDeviceInfo;
    }

    /**
     * 根据Pid获取当前进程的名字，一般就是当前app的包名
     * @param context
     * @return 返回进程的名字
     */
    public String getProcessName(Context context) {
        // Looks up the running process whose pid equals this process's pid and returns its name,
        // or null for a null context or no match.
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    // For Easemob
    private static String getAppName(int pID) {
        String processName = null;
        // Uses the static app, so it works only after onCreate has set it.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        app.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                // Returns at the first process with the given pid; with no match the loop ends and
                // null is returned.
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }
}
