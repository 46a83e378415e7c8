package ren.yale.android.cachewebviewlib;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * Stand-in for the web cache library's interceptor, which is not served here: it keeps no cache,
 * so interceptRequest answers null and the web view loads every resource itself.
 */
public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst instance = new WebViewCacheInterceptorInst();

    public static WebViewCacheInterceptorInst getInstance() {
        return instance;
    }

    public WebResourceResponse interceptRequest(String url) {
        return null;
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        return null;
    }

    public void enableForce(boolean force) {
    }

    public void clearCache() {
    }

    public void loadUrl(String url, String userAgent) {
    }
}
