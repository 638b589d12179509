/*
 * Mutable state for the search screen: the current query text and a list of hint texts.
 */
package com.ixvirex.biaoqingdaquan.search;

import java.util.List;

public class Search2ActivityData {

    public String searchText;

    public List<String> hintSearchText;


}
