// Stand-in for the channel SDK's (com.qyhj.qcfx) login result, which can't be had here.
package com.qyhj.qcfx.common.result;

public class LoginResult {

    public enum Type { SUCCESS, FAIL }

    private final Type type;
    private final String uid;
    private final String token;

    public LoginResult(Type type, String uid, String token) {
        this.type = type;
        this.uid = uid;
        this.token = token;
    }

    public Type getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
