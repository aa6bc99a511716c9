// Stand-in for the MSA device-id SDK's JLibrary (com.bun.miitmdid, not served by our registries):
// records the context the app hands over early.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    static Context context;

    public static void InitEntry(Context ctx) {
        context = ctx;
    }
}
