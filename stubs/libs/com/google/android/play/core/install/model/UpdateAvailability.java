// Stand-in for Play Core in-app updates (com.google.android.play:core 1.9, needs the Play Store):
// no update is ever available here.
package com.google.android.play.core.install.model;

public class UpdateAvailability {
    public static final int UNKNOWN = 0;
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;
    public static final int DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS = 3;
}
