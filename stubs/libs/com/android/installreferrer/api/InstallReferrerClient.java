// Stand-in for the Play Install Referrer client (com.android.installreferrer:installreferrer, needs
// the Play Store): there is no Play Store here, so setup answers SERVICE_UNAVAILABLE.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

public abstract class InstallReferrerClient {
    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;
        public static final int PERMISSION_ERROR = 4;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract void startConnection(InstallReferrerStateListener listener);

    public abstract void endConnection();

    public abstract boolean isReady();

    public abstract ReferrerDetails getInstallReferrer() throws RemoteException;

    public static final class Builder {
        /**
         * The context is ignored, while the library keeps it to bind to the Play Store's referrer
         * service.
         */
        private Builder(Context context) {
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient() {
                @Override
                public void startConnection(InstallReferrerStateListener listener) {
                    // Always answers SERVICE_UNAVAILABLE and never connects, so isReady stays
                    // false and getInstallReferrer throws.
                    listener.onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE);
                }

                @Override
                public void endConnection() {
                }

                @Override
                public boolean isReady() {
                    return false;
                }

                @Override
                public ReferrerDetails getInstallReferrer() throws RemoteException {
                    throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
                }
            };
        }
    }
}
