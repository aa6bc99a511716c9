// Stand-in for the MSA device-id SDK's IdSupplier (com.bun.miitmdid, not served by our registries).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
