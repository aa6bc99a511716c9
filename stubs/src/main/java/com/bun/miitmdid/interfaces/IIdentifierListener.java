// Stand-in for the MSA device-id SDK's IIdentifierListener (com.bun.miitmdid, not served by our registries).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
