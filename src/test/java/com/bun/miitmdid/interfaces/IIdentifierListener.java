package com.bun.miitmdid.interfaces;

/** Test double of the MSA OAID SDK 1.0.23 (a device that has it), for OaidProviderTest. */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
