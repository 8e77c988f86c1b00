/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.elnerel.yxcz;

public final class PlaceholderTwo {
}
