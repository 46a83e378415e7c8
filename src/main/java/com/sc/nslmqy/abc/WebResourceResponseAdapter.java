/*
 * Copies an android.webkit response into a new X5 WebResourceResponse, field by field.
 */
package com.sc.nslmqy.abc;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * 缓存库给出的 android.webkit 响应转为 X5 的；没有缓存（null）时仍为 null，由 WebView 自己加载
 */
public class WebResourceResponseAdapter {

    public static WebResourceResponse adapter(android.webkit.WebResourceResponse response) {
        if (response == null) {
            return null;
        }
        // MIME type, encoding, status code, reason phrase, headers and the data stream are carried
        // over; the stream is passed along, not read here.
        return new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getStatusCode(),
                response.getReasonPhrase(), response.getResponseHeaders(), response.getData());
    }
}
