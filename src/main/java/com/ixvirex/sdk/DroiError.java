/*
 * Holds an integer code and an optional message. isOk is true only when the code is 0, and the
 * no-argument constructor starts in that OK state.
 */
package com.ixvirex.sdk;

/**
 * Result of an SDK call: code 0 means OK, any other code is an error with an optional message.
 */
public class DroiError {
    private int code;
    private String appendedMessage;

    public DroiError() {
        this(0, null);
    }

    public DroiError(int code, String msg) {
        this.code = code;
        this.appendedMessage = msg;
    }

    public boolean isOk() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setAppendedMessage(String msg) {
        this.appendedMessage = msg;
    }

    /**
     * Overwrites both fields from other; a null source leaves this object unchanged.
     */
    public void copy(DroiError other) {
        if (other == null) {
            return;
        }
        this.code = other.code;
        this.appendedMessage = other.appendedMessage;
    }

    @Override
    public String toString() {
        // Code 5 with message "x" prints DroiError{code=5, x}; with no message, that part is left
        // out.
        return "DroiError{code=" + code + (appendedMessage != null ? ", " + appendedMessage : "") + "}";
    }
}
