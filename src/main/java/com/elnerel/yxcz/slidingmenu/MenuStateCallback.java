/*
 * Declares no methods; MenuStateListener reads a menu's instance when the position is 0.
 */
package com.elnerel.yxcz.slidingmenu;

public abstract interface MenuStateCallback
{
}
