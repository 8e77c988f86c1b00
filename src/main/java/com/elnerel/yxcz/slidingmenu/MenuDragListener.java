/*
 * Declares no methods, so implementing it only marks an object's type.
 */
package com.elnerel.yxcz.slidingmenu;

public abstract interface MenuDragListener
{
}
