// Stand-in for the Play Install Referrer client (com.android.installreferrer:installreferrer, needs
// the Play Store): there is no Play Store here, so setup answers SERVICE_UNAVAILABLE.
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
