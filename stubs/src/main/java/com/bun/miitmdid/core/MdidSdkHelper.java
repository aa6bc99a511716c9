// Stand-in for the MSA device-id SDK's MdidSdkHelper (com.bun.miitmdid, not served by our
// registries): answers on a background thread with a random id made once per install and kept in
// SharedPreferences.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        final Context ctx = context != null ? context.getApplicationContext() : JLibrary.context;
        if (ctx == null || listener == null) {
            return ErrorCode.INIT_HELPER_CALL_ERROR;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String oaid = loadOrCreateId(ctx);
                listener.OnSupport(true, new IdSupplier() {
                    @Override
                    public String getOAID() {
                        return oaid;
                    }
                });
            }
        }, "mdid").start();
        return 0;
    }

    private static synchronized String loadOrCreateId(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("miit_mdid", Context.MODE_PRIVATE);
        String id = prefs.getString("oaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", id).commit();
        }
        return id;
    }
}
