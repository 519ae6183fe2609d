// Stand-in for the channel SDK's (com.qyhj.qcfx) pay result, which can't be had here.
package com.qyhj.qcfx.common.result;

public class PayResult {

    public enum Type { SUCCESS, FAIL }

    private final Type type;

    public PayResult(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
