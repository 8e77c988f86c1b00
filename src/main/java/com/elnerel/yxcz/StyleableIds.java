package com.elnerel.yxcz;

/**
 * Attribute id arrays; the numbers in a field name are the offsets of its ids from 0x7f010000.
 */
public final class StyleableIds {
	/**
	 * Each array lists ascending, consecutive ids. attrs0To13 holds 14 and attrs19To26 holds 8.
	 */
	public static final int[] attrs14To18 = { 2130771982, 2130771983,
			2130771984, 2130771985, 2130771986 };
	public static final int[] attrs29 = { 2130771997 };
	public static final int[] attrs19To26 = { 2130771987, 2130771988,
			2130771989, 2130771990, 2130771991, 2130771992, 2130771993,
			2130771994 };
	/**
	 * These two values lie outside the 0x7f010000 range that the class comment describes.
	 */
	public static final int[] layoutSizeAttrs = { 16842996, 16842997 };
	public static final int[] attrs27To28 = { 2130771995, 2130771996 };
	public static final int[] attrs0To13 = { 2130771968, 2130771969,
			2130771970, 2130771971, 2130771972, 2130771973, 2130771974,
			2130771975, 2130771976, 2130771977, 2130771978, 2130771979,
			2130771980, 2130771981 };
	public static final int[] attrs30 = { 2130771998 };
}
