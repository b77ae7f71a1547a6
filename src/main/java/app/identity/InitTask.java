/*
 * Runnable that starts a collection. It reports error -3 when the tracker has no context;
 * otherwise it records the package name on the tracker and on SessionHolder's session, then runs
 * IdentityManager.collect with the tracker's callback. Anything thrown, including by the callback,
 * is swallowed.
 */
package app.identity;

import app.identity.device.fingerprint.core.store.SessionHolder;

public final class InitTask implements Runnable {

    public IdentityManager tracker;

    @Override
    public final void run() {
        try {
            if(tracker.context == null){
                tracker.callback.onError(-3, "parameter error");
            } else {
                tracker.deviceId = tracker.context.getPackageName();
                SessionHolder.instance.packageName = tracker.deviceId;
                IdentityManager.collect(tracker, tracker.callback);
            }
        }catch (Throwable ignore){ }
    }

    public InitTask(IdentityManager tracker) {
        this.tracker = tracker;
    }
}
