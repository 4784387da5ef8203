/*
 * Holds one LoginService answer as three public, mutable fields, which the constructor sets
 * together; userInfo carries the protocol's login data and may be null.
 */
package com.tormelin.zone.sessionmanage.task;

import com.tormelin.netprotocol.ProtocolData;

/**
 * What LoginService hands back from a login or user-info request: its result code, the server's
 * message and the user's info (null when the request failed).
 */
public class LoginResponse {
    public int code;
    public String message;
    public ProtocolData.LoginResponse userInfo;

    public LoginResponse(int code, String message, ProtocolData.LoginResponse userInfo) {
        this.code = code;
        this.message = message;
        this.userInfo = userInfo;
    }
}
