/*
 * Static helpers that pass UDP packet packing, unpacking and validation straight to the shared
 * DroiHttpRequest instance, returning its results and letting it fill the caller's DroiError.
 */
package com.ixvirex.sdk.core;

import com.ixvirex.sdk.DroiError;

public class UdpHelper
{
    public static byte[] packUdpPackets(byte[] packets, DroiError error)
    {
        return DroiHttpRequest.instance().packUdpPackets(packets, error);
    }
    
    public static byte[] unpackUdpPackets(byte[] data, int channelId, int realSize, DroiError error)
    {
        return DroiHttpRequest.instance().unpackUdpPackets(data, channelId, realSize, error);
    }
    
    public static DroiError validate()
    {
        return DroiHttpRequest.instance().validate();
    }
}
