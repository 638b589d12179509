/*
 * Holds compile-time constants for a service layer: a zero RESULT_OK and negative ERROR_CODE
 * values, small state, mode, type and flag numbers, HTTP header names, a request path, a key file
 * name, key sizes and two timeouts. Only IP_LIST_URL is not final. The final primitive and String
 * fields are inlined into calling classes at compile time, so those callers must be recompiled
 * after a value changes.
 */
package com.teltaria.aidlservice.internal;

public class ServiceConstants {
	/**
	 * RESULT_OK, STATE_ZERO and MODE_ZERO all equal 0, so an int alone cannot tell which set it
	 * came from.
	 */
	public final static int RESULT_OK = 0;
	/**
	 * Every ERROR_CODE constant is negative, so a sign test separates them from RESULT_OK.
	 */
	public final static int ERROR_CODE_10000 = -10000;
	public final static int ERROR_CODE_10001 = -10001;
	public final static int ERROR_CODE_10002 = -10002;
	public final static int ERROR_CODE_10004 = -10004;
	/**
	 * This has the same value as ERROR_CODE_10004, so one switch cannot use both as case labels,
	 * and a code cannot be told back apart from the other.
	 */
	public final static int ERROR_CODE_10004_ALT = -10004;
	public final static int ERROR_CODE_10006 = -10006;
	public final static int ERROR_CODE_10007 = -10007;

	public final static int ERROR_CODE_1001 = -1001;
	public final static int ERROR_CODE_1002 = -1002;
	public final static int ERROR_CODE_1003 = -1003;
	public final static int ERROR_CODE_1004 = -1004;
	public final static int ERROR_CODE_1005 = -1005;
	public final static int ERROR_CODE_1006 = -1006;
	public final static int ERROR_CODE_1007 = -1007;
	public final static int ERROR_CODE_1008 = -1008;
	public final static int ERROR_CODE_1009 = -1009;
	public final static int ERROR_CODE_1010 = -1010;
	public final static int ERROR_CODE_1011 = -1011;
	public final static int ERROR_CODE_1012 = -1012;
	public final static int ERROR_CODE_1013 = -1013;
	public final static int ERROR_CODE_1014 = -1014;
	public final static int ERROR_CODE_1015 = -1015;
	public final static int ERROR_CODE_12 = -12;
	public final static int ERROR_CODE_13 = -13;
	public final static int ERROR_CODE_14 = -14;
	public final static int ERROR_CODE_21 = -21;
	public final static int ERROR_CODE_22 = -22;
	public final static int ERROR_CODE_23 = -23;
	public final static int ERROR_CODE_99 = -99;
	public final static int ERROR_CODE_1016 = -1016;
	public final static int ERROR_CODE_1017 = -1017;
	public final static int ERROR_CODE_1018 = -1018;
	public final static int ERROR_CODE_1019 = -1019;
	public final static int ERROR_CODE_1030 = -1030;
	public final static int ERROR_CODE_1099 = -1099;
	public final static int ERROR_CODE_1100 = -1100;
	public final static int ERROR_CODE_10201 = -10201;
	public final static int ERROR_CODE_10202 = -10202;
	public final static int ERROR_CODE_10203 = -10203;
	public final static int ERROR_CODE_10211 = -10211;
	public final static int ERROR_CODE_10212 = -10212;
	/**
	 * STATE values run from 2 down to -11 with no gaps.
	 */
	public final static int STATE_ONE = 1;
	public final static int STATE_TWO = 2;
	public final static int STATE_ZERO = 0;
	public final static int STATE_MINUS_ONE = -1;
	public final static int STATE_MINUS_TWO = -2;
	public final static int STATE_MINUS_THREE = -3;
	public final static int STATE_MINUS_FOUR = -4;
	public final static int STATE_MINUS_FIVE = -5;
	public final static int STATE_MINUS_SIX = -6;
	public final static int STATE_MINUS_SEVEN = -7;
	public final static int STATE_MINUS_EIGHT = -8;
	public final static int STATE_MINUS_NINE = -9;
	public final static int STATE_MINUS_TEN = -10;
	public final static int STATE_MINUS_ELEVEN = -11;
	public final static String VALIDATE_PATH = "/validate";
	public final static String VENDOR_NAME = "Droi";
	public final static String HEADER_VENDOR_ID = "X-Droi-ID";
	/**
	 * FLAG_ONE and FLAG_N_ONE both equal 1.
	 */
	public final static int FLAG_ONE = 1;
	/**
	 * The cast is needed because 0xA2 is 162, above the byte maximum of 127; the stored byte is
	 * -94, or 162 when widened with & 0xFF.
	 */
	public final static byte MASK_BYTE = (byte) 0xA2;
	public final static String HEADER_CONTENT_ENCODING = "Content-Encoding";
	/**
	 * This is built from VENDOR_NAME, a hyphen and gzip; it stays a compile-time constant and
	 * changes whenever VENDOR_NAME changes.
	 */
	public final static String VENDOR_GZIP_ENCODING = VENDOR_NAME + '-' + "gzip";
	public final static String HEADER_VENDOR_STATUS = "X-Droi-Status";
	public final static String HEADER_VENDOR_OTP = "X-Droi-Otp";
	public final static String HEADER_VENDOR_TIMESTAMP = "X-Droi-TS";
	public final static String HEADER_VENDOR_ZC = "X-Droi-ZC";
	public final static String HEADER_VENDOR_API_KEY = "X-Droi-Api-Key";
	public final static String HEADER_DRID = "Drid";
	public final static int FLAG_N_ONE = 1;
	/**
	 * The timeouts are in milliseconds: 1000 is one second and 5000 is five seconds.
	 */
	public final static int TIMEOUT_MILLIS_SHORT = 1000;
	public final static int TIMEOUT_MILLIS_LONG = 5000;
	public final static int MODE_ZERO = 0;
	public final static int MODE_ONE = 1;
	public final static int MODE_TWO = 2;
	public final static int TYPE_ONE = 1;
	public final static int TYPE_TWO = 2;
	public final static int TYPE_THREE = 3;
	public final static int TYPE_FOUR = 4;
	/**
	 * Without final, this can be reassigned at runtime and is read at each use rather than
	 * inlined, so every caller sees the current value.
	 */
	public static  String IP_LIST_URL = "http://203.0.113.10:18080" + "/v2/ip_list";
	public final static String KEY_FILE_NAME = "droi.key";
	public final static String GZIP_ENCODING = "gzip";
	/**
	 * 16 bytes is 128 bits.
	 */
	public final static int KEY_LENGTH_BYTES = 16;
	public final static int KEY_ROUNDS = 4;
	public final static int CODE_TWO = 2;
}
