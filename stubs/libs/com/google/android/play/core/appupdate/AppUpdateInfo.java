// Stand-in for Play Core in-app updates (com.google.android.play:core 1.9, needs the Play Store):
// no update is ever available here.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {
    private final int availableVersionCode;
    private final int updateAvailability;

    AppUpdateInfo(int availableVersionCode, int updateAvailability) {
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
    }

    public int availableVersionCode() { return availableVersionCode; }

    public int updateAvailability() { return updateAvailability; }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE;
    }
}
