/*
 * Callbacks for page start and finish, each loaded resource, and SslError reports.
 */
package app.webview;

import android.net.http.SslError;

public interface PageLoadListener {

    void onPageStarted(String url);

    void onReceivedSslError(SslError error);

    void onPageFinished(String url);

    void onLoadResource(String url);

}
