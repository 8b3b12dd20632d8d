package com.quarenia.common.network;

/**
 * Codes of the server's answers.
 */
public class HttpNetCode {
    public static final int SUCCESS = 200;
    public static final int SENSITIVE_WORD = 110;
    /** The token validator's answer for a dead token (119 only starts the re-validation, see ApiEventInterceptor). */
    public static final int TOKEN_EXPIRED = 120;
    public static final int ACCOUNT_BLOCKED = 130;

    public static boolean isSucces(int code) {
        return code == SUCCESS;
    }
}
