/*
 * A single-method callback that is given the URL of a load.
 */
package app.webview;

public interface UrlLoadListener {
    void onUrlLoading(String url);
}
