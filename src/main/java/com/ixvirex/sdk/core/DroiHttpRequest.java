package com.ixvirex.sdk.core;

import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.priv.RestHelper;

import java.nio.ByteBuffer;

/**
 * The SDK's transport helpers: the framing of push's UDP channel, and the Response that HTTP
 * callers hand to their callbacks.
 *
 * A UDP frame is a 10-byte header followed by the payload:
 * bytes 0-1 magic 'D','P'; bytes 2-5 channel id (big-endian int); bytes 6-9 payload length
 * (big-endian int). Frames the client sends carry channel id 0 (CLIENT_CHANNEL).
 */
public class DroiHttpRequest {
    public static final int HEADER_SIZE = 10;
    public static final int CLIENT_CHANNEL = 0;
    private static final byte MAGIC_0 = 'D';
    private static final byte MAGIC_1 = 'P';
    private static final int ERROR_FRAME = 1070001;

    private static DroiHttpRequest instance = null;

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized DroiHttpRequest instance() {
        if (instance == null) {
            instance = new DroiHttpRequest();
        }
        return instance;
    }

    public byte[] packUdpPackets(byte[] packets, DroiError error) {
        if (packets == null) {
            setError(error, 1070012, "no data");
            return null;
        }
        // Frames the client sends always carry channel 0.
        return frame(CLIENT_CHANNEL, packets);
    }

    /**
     * Builds a frame for a channel (the cloud side's frames carry the receiver's channel id).
     */
    public static byte[] frame(int channelId, byte[] payload) {
        // ByteBuffer writes big-endian by default. A 3-byte payload on channel 0 gives 13 bytes:
        // 'D','P', 00 00 00 00, 00 00 00 03, then the payload.
        ByteBuffer buf = ByteBuffer.allocate(HEADER_SIZE + payload.length);
        buf.put(MAGIC_0).put(MAGIC_1).putInt(channelId).putInt(payload.length).put(payload);
        return buf.array();
    }

    /**
     * Reads the payload of the frame in the first realSize bytes of data; the frame must be for
     * channelId.
     */
    public byte[] unpackUdpPackets(byte[] data, int channelId, int realSize, DroiError error) {
        // Checked before any header field is read: at least 10 bytes, realSize within the array,
        // and the magic bytes present.
        if (data == null || realSize < HEADER_SIZE || realSize > data.length
                || data[0] != MAGIC_0 || data[1] != MAGIC_1) {
            setError(error, ERROR_FRAME, "bad frame");
            return null;
        }
        // The buffer's limit is realSize, so bytes past it, such as the unused rest of a receive
        // buffer, are never read.
        ByteBuffer buf = ByteBuffer.wrap(data, 0, realSize);
        // Skips the two magic bytes.
        buf.position(2);
        int channel = buf.getInt();
        int length = buf.getInt();
        if (channel != channelId) {
            setError(error, ERROR_FRAME, "wrong channel " + channel);
            return null;
        }
        // The declared length must fit in the bytes after the header; bytes beyond it are ignored.
        // Example: realSize 15 allows a length of 0 to 5.
        if (length < 0 || length > realSize - HEADER_SIZE) {
            setError(error, ERROR_FRAME, "bad length");
            return null;
        }
        byte[] payload = new byte[length];
        buf.get(payload);
        // The error is reset on success, so a DroiError reused after an earlier failure reads as
        // ok.
        setError(error, 0, null);
        return payload;
    }

    public DroiError validate() {
        return RestHelper.checkReady();
    }

    /**
     * A null error is allowed; the outcome then shows only in the return value.
     */
    private static void setError(DroiError error, int code, String msg) {
        if (error != null) {
            error.setCode(code);
            error.setAppendedMessage(msg);
        }
    }

    /**
     * An HTTP answer: errorCode is the transport result (0 when the request went through),
     * statusCode the HTTP status, data the body.
     */
    public static class Response {
        private final int errorCode;
        private final int statusCode;
        private final byte[] data;

        public Response(int errorCode, int statusCode, byte[] data) {
            this.errorCode = errorCode;
            this.statusCode = statusCode;
            this.data = data;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public byte[] getData() {
            return data;
        }
    }
}
