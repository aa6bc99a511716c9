/*
 * Read-only source of device values. The id and system version are looked up on each call, and
 * getVersion builds a new Version from the installed package each time.
 */
package com.gartenia.serve.http;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.gartenia.serve.MyApp;

/**
 * 设备和安装包信息，CommonParam 放进每个请求。
 */
public class CommonDeviceInfo {

    /**
     * 设备标识：MyApp 拿到的 OAID，拿到之前为 null。
     */
    public String getDevice_IMIE() {
        return MyApp.getOaid();
    }

    /**
     * Never null: 0 when the package cannot be read.
     */
    @SuppressWarnings("deprecation")
    public Version getVersion() {
        Version version = new Version();
        // When getApp returns null the lookup is skipped and versioncode stays 0, as it does after
        // any exception.
        MyApp app = MyApp.getApp();
        if (app != null) {
            try {
                PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                version.versioncode = info.versionCode;
            } catch (Exception e) {
                // keep 0
            }
        }
        return version;
    }

    public String getSystem_Version() {
        return Build.VERSION.RELEASE;
    }

    public static class Version {
        private int versioncode;

        public int getVersioncode() {
            return versioncode;
        }
    }
}
