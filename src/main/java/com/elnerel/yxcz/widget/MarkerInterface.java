/*
 * Empty interface with no methods; implementing it adds only the type.
 */
package com.elnerel.yxcz.widget;

public interface MarkerInterface {
}
