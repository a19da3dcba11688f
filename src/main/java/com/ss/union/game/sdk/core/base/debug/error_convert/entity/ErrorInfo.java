package com.ss.union.game.sdk.core.base.debug.error_convert.entity;

/**
 * A converted error code with its type name and message. Two infos are equal when type and code
 * match, so each code is recorded once whatever its message.
 */
public class ErrorInfo {
    public final String type;
    public final String code;
    public final String msg;

    public ErrorInfo(String type, String code, String msg) {
        this.type = type;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ErrorInfo)) {
            return false;
        }
        ErrorInfo other = (ErrorInfo) o;
        // String.valueOf lets a null type or code compare as "null" without throwing. msg takes no
        // part.
        return String.valueOf(type).equals(String.valueOf(other.type))
                && String.valueOf(code).equals(String.valueOf(other.code));
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so hashed sets hold one info per type and
        // code.
        return String.valueOf(type).hashCode() * 31 + String.valueOf(code).hashCode();
    }

    @Override
    public String toString() {
        return type + " " + code + ": " + msg;
    }
}
