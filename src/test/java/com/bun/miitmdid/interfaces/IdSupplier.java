package com.bun.miitmdid.interfaces;

/** Test double of the MSA OAID SDK 1.0.23, for OaidProviderTest. */
public interface IdSupplier {
    String getOAID();
}
