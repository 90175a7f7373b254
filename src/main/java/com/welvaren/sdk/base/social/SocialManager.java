/*
 * Declares an empty class that has no fields or methods.
 */
package com.welvaren.sdk.base.social;

public class SocialManager {
}
