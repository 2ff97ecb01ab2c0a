/*
 * Callbacks for a failed load, with its code and URL, and for progress.
 */
package app.webview;

public interface ErrorListener {

    void onReceivedError(int errorCode, String description, String failedUrl);

    void onProgressChanged(int newProgress);
}
