/*
 * Empty data object set on the discovery pane's binding; it holds no state.
 */
package com.ixvirex.biaoqingdaquan.search.ui.discovery;

public class DiscoveryFragmentData {
}
