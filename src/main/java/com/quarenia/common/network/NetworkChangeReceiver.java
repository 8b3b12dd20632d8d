/*
 * Turns system connectivity broadcasts into disconnect, Wi-Fi or mobile callbacks on a static
 * observer list. At most one receiver is registered at a time, and it is registered on the
 * application context. Registration of the receiver and of observers is independent, and both are
 * guarded by the class lock.
 */
package com.quarenia.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its observers when the connection goes away or comes back (over Wi-Fi or mobile data).
 * Screens register the receiver while they run and observe it.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public interface NetStateChangeObserver {
        void onDisconnect();

        void onMobileConnect();

        void onWifiConnect();

        /**
         * The default does nothing, so observers may leave it out.
         */
        default void quality() {
        }
    }

    /**
     * Shared by all instances and guarded by the class lock. Observers stay here until they
     * unregister, so each one must unregister to be released.
     */
    private static final List<NetStateChangeObserver> OBSERVERS = new ArrayList<>();
    private static NetworkChangeReceiver sReceiver;

    public static synchronized void registerReceiver(Context context) {
        // A second registration is a no-op, so only one receiver ever gets the broadcasts.
        if (sReceiver != null) return;
        sReceiver = new NetworkChangeReceiver();
        context.getApplicationContext().registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized void unRegisterReceiver(Context context) {
        if (sReceiver == null) return;
        // Unregistering a receiver that the system no longer has throws IllegalArgumentException.
        // It is ignored, and the field is cleared either way.
        try {
            context.getApplicationContext().unregisterReceiver(sReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        sReceiver = null;
    }

    public static synchronized void registerObserver(NetStateChangeObserver observer) {
        // Null and duplicate observers are ignored, so each observer gets one callback per
        // broadcast.
        if (observer != null && !OBSERVERS.contains(observer)) OBSERVERS.add(observer);
    }

    public static synchronized void unRegisterObserver(NetStateChangeObserver observer) {
        if (observer != null) OBSERVERS.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) return;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        List<NetStateChangeObserver> observers;
        // The list is copied under the lock so callbacks run outside it. This lets an observer
        // unregister itself during a callback without a ConcurrentModificationException.
        synchronized (NetworkChangeReceiver.class) {
            observers = new ArrayList<>(OBSERVERS);
        }
        for (NetStateChangeObserver observer : observers) {
            // No active network, or one that is not connected, counts as a disconnect. Wi-Fi calls
            // onWifiConnect, and every other connected type, not only mobile, calls
            // onMobileConnect.
            if (info == null || !info.isConnected()) {
                observer.onDisconnect();
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                observer.onWifiConnect();
            } else {
                observer.onMobileConnect();
            }
        }
    }
}
