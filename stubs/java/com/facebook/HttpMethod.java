/*
 * Stand-in for the Facebook SDK's HttpMethod (AAR only), not the real one.
 */
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
