/*
 * Integer ids that data binding uses to name bindable variables, with _all as 0.
 */
package com.selvorix.base;

/**
 * 自动生成
 */

public class BR {
    public static final int _all = 0;
    public static final int callback = 1;
    public static final int card = 2;
    public static final int data = 3;
    public static final int key = 4;
    public static final int pos = 5;
}
