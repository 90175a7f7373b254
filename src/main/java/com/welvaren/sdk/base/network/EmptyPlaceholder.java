/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.welvaren.sdk.base.network;

class EmptyPlaceholder {
}
