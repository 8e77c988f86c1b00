/*
 * Numeric result codes for the status and code fields: RequestProxy uses ERROR_1005 when no
 * response map arrives and ERROR_1006 when the response text can't be parsed as JSON. The fields
 * are static but not final, so they aren't compile-time constants and any code can reassign them.
 */
package com.elnerel.yxcz.util;

public final class ResultCode {
	public static int NO_ERROR = 0;

	public static int HTTP_OK = 200;

	public static int ERROR_1000 = 1000;

	public static int ERROR_1001 = 1001;

	public static int ERROR_1002 = 1002;

	public static int ERROR_1003 = 1003;

	public static int ERROR_1004 = 1004;

	public static int ERROR_1005 = 1005;

	public static int ERROR_1006 = 1006;

	public static int ERROR_1007 = 1007;

	public static int ERROR_9010001 = 9010001;

	public static int ERROR_9010002 = 9010002;

	public static int ERROR_9010003 = 9010003;

	public static int ERROR_9010004 = 9010004;

	public static int ERROR_9010005 = 9010005;

	public static int ERROR_9010006 = 9010006;

	public static int ERROR_9010007 = 9010007;

	public static int ERROR_9010008 = 9010008;

	public static int ERROR_9010009 = 9010009;

	public static int ERROR_90200002 = 90200002;

	public static int ERROR_90200003 = 90200003;

	public static int ERROR_10020 = 10020;

	public static int ERROR_10021 = 10021;

	/**
	 * The only negative value here; ResponseUtil.errorMessage renders it with a leading
	 * underscore.
	 */
	public static int ERROR_10801102 = -10801102;
}
