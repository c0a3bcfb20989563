/*
 * Stand-in for the vendor game SDK's local state (a sign-in and billing layer, not rebuilt here):
 * the application, the channel from the settings and the account of the last login.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Application;

public class UsLocalSaveHelper {
    private static UsLocalSaveHelper instance;

    private Application fsApplication;
    private long accountID;

    public static UsLocalSaveHelper getInstance() {
        if (instance == null) {
            instance = new UsLocalSaveHelper();
        }
        return instance;
    }

    public Application getFsApplication() {
        return fsApplication;
    }

    public void setFsApplication(Application application) {
        fsApplication = application;
    }

    public String getChannelName() {
        return FusionConfigParamsHelper.getInstance().getValue("channel");
    }

    public String getBiCreative() {
        return FusionConfigParamsHelper.getInstance().getValue("bi_creative");
    }

    public long getAccountID() {
        return accountID;
    }

    public void setAccountID(long accountID) {
        this.accountID = accountID;
    }
}
