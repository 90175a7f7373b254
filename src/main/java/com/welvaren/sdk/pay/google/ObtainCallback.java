/*
 * Result of a promo redemption: failure text, or the caller's payload.
 */
package com.welvaren.sdk.pay.google;

public abstract interface ObtainCallback
{
  public abstract void obtainFailed(String paramString);
  
  public abstract void obtainSuc(Object paramObject);
}
