/*
 * Stand-in for Google Play services' Scope (not on Maven Central), not the real class: an OAuth scope.
 */
package com.google.android.gms.common.api;

public final class Scope {

    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return uri;
    }
}
