package com.example.cxwrysdk.http;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.example.cxwrysdk.config.AppConfig;
import com.example.cxwrysdk.utils.Utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One request to the SDK server: the params are posted as a form to AppConfig.serverUrl + path off
 * the main thread, and the JSON answer reaches the listener on it, as the given type or else as a
 * JSONObject. No answer gives onError with the HTTP status, or -1 when there was none.
 */
public class ApiAsyncTask extends AsyncTask<Void, Void, Object> {
    private final String path;
    private final Map<String, String> params;
    private final Class<?> type;
    private final ApiRequestListener listener;
    private int code = -1;

    public ApiAsyncTask(String path, Map<String, String> params, Class<?> type, ApiRequestListener listener) {
        this.path = path;
        this.params = params;
        this.type = type;
        this.listener = listener;
    }

    public ApiAsyncTask start() {
        executeOnExecutor(THREAD_POOL_EXECUTOR);
        return this;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                String value = param.getValue() == null ? "" : param.getValue();
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.serverUrl + path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.getOutputStream().write(Utils.getUTF8Bytes(form.toString()));
            code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return null;
            }
            String body = Utils.getUTF8String(conn.getInputStream().readAllBytes());
            return type == null ? JSON.parseObject(body) : JSON.parseObject(body, type, Feature.SupportNonPublicField);
        } catch (Exception e) {
            Log.e("kk", path + " 请求失败: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result == null) {
            listener.onError(code);
        } else {
            listener.onSuccess(result);
        }
    }
}
