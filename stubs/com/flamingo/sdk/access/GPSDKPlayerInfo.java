/*
 * Stand-in for the channel SDK's player info (a sign-in and billing service, not rebuilt here).
 */
package com.flamingo.sdk.access;

public class GPSDKPlayerInfo {
    public int mType;
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public String mPartyName;
    public String mGameVipLevel;
    public int mBalance;
}
