/*
 * Declares one action, onAction, which takes no arguments and returns nothing.
 */
package com.elnerel.yxcz.slidingmenu;

public abstract interface VoidCallback
{
  public abstract void onAction();
}
