package com.syvero.toon.common.exception;

/**
 * The error an Observable of the network layer ends with. type tells where it came from (-1 no
 * reply or no data, 1 a reply whose meta code is not 0), errorCode is the code to show through
 * ErrorCodeUtil.
 */
public class RxError extends RuntimeException {
    public final int type;
    public final int errorCode;

    private RxError(int type, int errorCode, String message) {
        super(message);
        this.type = type;
        this.errorCode = errorCode;
    }

    public static RxError create(int type, int errorCode) {
        return new RxError(type, errorCode, null);
    }

    public static RxError create(int type, int errorCode, String message) {
        return new RxError(type, errorCode, message);
    }
}
