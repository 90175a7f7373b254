/*
 * Concrete game activity; all of its behavior is inherited from GameAppImpl.
 */
package com.sh.lycs;

public class MyGame extends GameAppImpl {
}
