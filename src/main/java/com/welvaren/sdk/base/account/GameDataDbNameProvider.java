/*
 * Prefs under their own name, used by GameDataDb to persist its database name and path.
 */
package com.welvaren.sdk.base.account;

final class GameDataDbNameProvider extends AccountPrefs {
    @Override
    public String getPrefsName() {
        return "_game_data_";
    }
}
