/*
 * Wraps an X5 WebResourceRequest so code written against android.webkit.WebResourceRequest can
 * read it. Each getter forwards to the wrapped request when called, so the adapter holds no values
 * of its own.
 */
package com.sc.nslmqy.abc;

import android.net.Uri;

import java.util.Map;

/**
 * X5 的 WebResourceRequest 转为 android.webkit 的，交给缓存库
 */
public class WebResourceRequestAdapter implements android.webkit.WebResourceRequest {
    /**
     * The wrapped request, fixed for the adapter's life.
     */
    private final com.tencent.smtt.export.external.interfaces.WebResourceRequest request;

    private WebResourceRequestAdapter(com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
        this.request = request;
    }

    /**
     * Factory in place of the private constructor; each call makes a new wrapper.
     */
    public static WebResourceRequestAdapter adapter(com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
        return new WebResourceRequestAdapter(request);
    }

    @Override
    public Uri getUrl() {
        return request.getUrl();
    }

    @Override
    public boolean isForMainFrame() {
        return request.isForMainFrame();
    }

    @Override
    public boolean isRedirect() {
        return request.isRedirect();
    }

    @Override
    public boolean hasGesture() {
        return request.hasGesture();
    }

    @Override
    public String getMethod() {
        return request.getMethod();
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // Passes on the header map that the X5 request returns.
        return request.getRequestHeaders();
    }
}
