/*
 * Prefs under their own name, used by OverseasAccountDb to persist its database name and path.
 */
package com.welvaren.sdk.base.account;

final class OverseasAccountDbNameProvider extends AccountPrefs {

    @Override
    public String getPrefsName() {
        return "_oversea_account_";
    }
}
