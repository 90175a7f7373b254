/*
 * Stand-in for the Facebook SDK's ShareContent (AAR only), not the real one.
 */
package com.facebook.share.model;

public abstract class ShareContent {
}
