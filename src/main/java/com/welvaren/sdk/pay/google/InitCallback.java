/*
 * Reports whether billing initialization succeeded or failed.
 */
package com.welvaren.sdk.pay.google;

abstract interface InitCallback
{
  public abstract void onInitFailure();
  
  public abstract void onInitSuccess();
}
