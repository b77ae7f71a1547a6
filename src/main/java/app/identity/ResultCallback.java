/*
 * Receives collect's outcome: the stored and fresh ids, or an error code -1, -2 or -3 with a
 * message.
 */
package app.identity;

public interface ResultCallback {
    void onSuccess(String cache, String dfp);

    void onError(int code, String msg);
}
