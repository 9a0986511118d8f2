package com.syvero.network.utils.errorcode;

import android.util.SparseArray;

/**
 * Turns an error code (the network layer's own or a server's meta code) into the text shown to
 * the user.
 */
public class ErrorCodeUtil {

    /**
     * No reply: no address for the domain, no connection, or a reply that is not the envelope.
     */
    public static final int CODE_NO_REPLY = -1;

    private static final SparseArray<String> MESSAGES = new SparseArray<>();

    static {
        MESSAGES.put(CODE_NO_REPLY, "网络不给力，请稍后再试");
        MESSAGES.put(1, "操作失败，请稍后再试");
        MESSAGES.put(404, "请求的服务不存在");
        MESSAGES.put(500, "服务器繁忙，请稍后再试");
    }

    /**
     * A code's text for the user.
     */
    public static class ErrorMessage {
        public final int code;
        public final String userMessage;

        ErrorMessage(int code, String userMessage) {
            this.code = code;
            this.userMessage = userMessage;
        }
    }

    public static ErrorMessage getMessage(int code) {
        String message = MESSAGES.get(code);
        return new ErrorMessage(code, message != null ? message : "请求失败（" + code + "）");
    }

    public static ErrorMessage getString(int code) {
        return getMessage(code);
    }
}
