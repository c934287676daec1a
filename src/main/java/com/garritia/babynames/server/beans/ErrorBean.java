/*
 * Describes a server error as a message, an HTTP status and an error code, keeping the enum code
 * and its integer number together. Setting the enum code also copies its number, while
 * ErrorCode.get maps a number back to its constant through a lookup map filled on first use.
 */
package com.garritia.babynames.server.beans;

import com.garritia.babynames.server.parser.ParsedObject;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class ErrorBean extends ParsedObject {

    private ErrorCode errorCode;
    private Integer errorCodeNumber;
    private String errorMsg;
    private int errorHttpStatus;

    public ErrorBean() {
    }

    public ErrorBean(String errorMsg, int errorHttpStatus,
            ErrorCode errorCode) {
        this.errorMsg = errorMsg;
        this.errorHttpStatus = errorHttpStatus;
        // Goes through the setter so that errorCodeNumber is filled from the enum as well.
        setErrorCode(errorCode);
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getErrorHttpStatus() {
        return errorHttpStatus;
    }

    public void setErrorHttpStatus(int errorHttpStatus) {
        this.errorHttpStatus = errorHttpStatus;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
        // A null code leaves the previously stored number in place rather than clearing it.
        if (errorCode != null) {
            this.errorCodeNumber = errorCode.getCode();
        }
    }

    public Integer getErrorCodeNumber() {
        return errorCodeNumber;
    }

    /**
     * Sets only the number; errorCode is not updated to match.
     */
    public void setErrorCodeNumber(Integer errorCodeNumber) {
        this.errorCodeNumber = errorCodeNumber;
    }

    @Override
    public String toString() {
        return "ErrorBean [errorMsg=" + errorMsg + ", errorHttpStatus="
                + errorHttpStatus + ", errorCode=" + errorCode
                + ", errorCodeNumber=" + errorCodeNumber + "]";
    }

    /**
     * Each constant carries a fixed integer code, for example NOT_LOGGED_EXCEPTION carries 3.
     */
    public enum ErrorCode {
        INTERNAL_SERVER_ERROR(0), FACEBOOK_LOGIN_FAILED(1), AUTHORIZATION_EXCEPTION(
                2), NOT_LOGGED_EXCEPTION(3);

        private static final Map<Integer, ErrorCode> lookupMap = new HashMap<Integer, ErrorCode>();

        private int code;

        ErrorCode(final int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Returns the constant whose code matches, or null if none does: get(2) gives
         * AUTHORIZATION_EXCEPTION and get(9) gives null, on the first call or any later one.
         */
        public static synchronized ErrorCode get(final int code) {
            ErrorCode errorCode = null;
            // The first call fills the map while scanning and returns its match from the scan;
            // later calls read the map. Calls are synchronized, so none reads a half-filled map.
            if (lookupMap.isEmpty()) {
                for (ErrorCode errorEnum : EnumSet.allOf(ErrorCode.class)) {
                    lookupMap.put(errorEnum.getCode(), errorEnum);
                    if (errorEnum.getCode() == code)
                        errorCode = errorEnum;
                }
                return errorCode;
            } else {
                errorCode = lookupMap.get(code);
                return errorCode;
            }
        }
    }
}
