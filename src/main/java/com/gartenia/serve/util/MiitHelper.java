/*
 * Asks MdidSdkHelper for the device identifiers and hands the OAID to an AppIdsUpdater once the
 * SDK calls back. getDeviceIds starts the request and reports four failing init codes to MyApp.
 * For any other code the result depends only on OnSupport being called.
 */
package com.gartenia.serve.util;

import android.content.Context;

import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.gartenia.serve.MyApp;

/**
 * 获取设备 OAID：向移动安全联盟 SDK 请求，结果异步交给 AppIdsUpdater。
 */
public class MiitHelper implements IIdentifierListener {

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        // Only these four codes count as a failure here; any other return code falls through with
        // nothing recorded.
        if (code == ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT
                || code == ErrorCode.INIT_ERROR_LOAD_CONFIGFILE
                || code == ErrorCode.INIT_ERROR_MANUFACTURER_NOSUPPORT
                || code == ErrorCode.INIT_HELPER_CALL_ERROR) {
            // 不支持或初始化失败：记下错误码
            MyApp.setIsSupportOaid(false, code);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // isSupport is not checked: an OAID goes to the updater whenever a supplier arrives. A
        // null supplier produces no callback, so the updater may never be called.
        if (supplier != null) {
            appIdsUpdater.OnIdsAvalid(supplier.getOAID());
        }
    }
}
