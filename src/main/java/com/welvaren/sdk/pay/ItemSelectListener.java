/*
 * Callback that receives the integer position of a selected item.
 */
package com.welvaren.sdk.pay;

public interface ItemSelectListener {
    void onItemSelected(int i);
}
