package com.ixvirex.sdk.push.data;

import java.io.Serializable;

/**
 * The heartbeat interval the server set, in seconds; kept in the push cache.
 */
public class HeartBeatBean implements Serializable {
    /**
     * The value is fixed, so beans cached by one build stay readable by the next as long as the
     * fields do not change.
     */
    private static final long serialVersionUID = 1L;

    private final int time;

    public HeartBeatBean(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
