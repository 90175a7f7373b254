/*
 * Callback receiving an action id, a result string and the parameters involved.
 */
package com.welvaren.net;

public interface SsjjHaiWaiListener {

    public void onCallback(int actId, String result, SsjjHaiWaiParams params);
}
