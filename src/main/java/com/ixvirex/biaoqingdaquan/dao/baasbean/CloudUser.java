/*
 * Groups two DroiObject subclasses: Request carries a user id, a name and a portrait URI, and
 * Response carries an int code, a token and an error string.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;

public class CloudUser {

	public static class Request extends DroiObject
	{
		@DroiExpose
		public String userId ;
		@DroiExpose
		public String name ;
		@DroiExpose
		public String portraitUri ;
	}
	
	public static class Response extends DroiObject
	{
		@DroiExpose
		public int code ;
		@DroiExpose
		public String token ;
		@DroiExpose
		public String errorInfo ;
	}
}
