/*
 * Stand-in for the vendor game SDK's login result (a sign-in and billing layer, not rebuilt here).
 */
package com.welbelix.fusionsdk.entity;

public class LoginUserInfo {
    private final String channelUID;
    private final String accessToken;
    private final long accountID;

    public LoginUserInfo(String channelUID, String accessToken, long accountID) {
        this.channelUID = channelUID;
        this.accessToken = accessToken;
        this.accountID = accountID;
    }

    public String getChannelUID() {
        return channelUID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getAccountID() {
        return accountID;
    }
}
