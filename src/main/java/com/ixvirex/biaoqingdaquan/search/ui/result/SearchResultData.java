/*
 * Declares an empty class with no fields or methods.
 */
package com.ixvirex.biaoqingdaquan.search.ui.result;

public class SearchResultData {
}
