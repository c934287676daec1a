/*
 * Builds one process-wide HTTP client on the first request and hands that same instance to every
 * later caller.
 */
package com.garritia.babynames.server.helpers;

import android.os.Build;

import com.garritia.babynames.App;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public class HttpClientFactory {


    private static DefaultHttpClient client;
    
    /**
     * Returns a shared client backed by a thread-safe connection manager,
     * creating it on first use.
     * 
     * @return
     */
    public static synchronized DefaultHttpClient getThreadSafeClient() {

            // The method is synchronized, so two threads never both build a client.
            if (client != null)
                    return client;

            // A temporary default client is made only to borrow its parameters and scheme
            // registry. The user agent (OS release, device model, app version) is set on those
            // params, then a second client is built on a thread-safe connection manager so the
            // shared instance can serve concurrent requests.
            client = new DefaultHttpClient();
            ClientConnectionManager mgr = client.getConnectionManager();
            HttpParams params = client.getParams();
            params.setParameter("http.useragent", "Android (" + Build.VERSION.RELEASE 
            		+ "), Device:" + Build.MODEL + ", App version: " + App.app_version);
            client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, 
                            mgr.getSchemeRegistry()), params);
            return client;
    }
}
