package com.zalsafen.pda.util;

import android.util.Log;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * Form POST helper used by every PDACommonM request: the name/value pairs are sent
 * UTF-8 form-encoded and the reply body is handed back unchanged.
 */
public class WebUtil {

    private static final String TAG = "WebUtil";
    // 与 NetUtils 相同的 3 分钟超时
    private static final int TIMEOUT = 3 * 60 * 1000;

    /**
     * POSTs params to url. Returns the body (UTF-8) on HTTP 200; on any other status or on a
     * network error returns "", which the handlers' parsers reject as a failed request. Never throws.
     */
    public static String getResultReuturnStr(String url, List<NameValuePair> params) {
        // TIMEOUT is 3 * 60 * 1000 = 180000 ms. It applies to connecting, to each socket read and
        // to waiting for the manager's connection, so a whole request can take longer than three
        // minutes.
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(TIMEOUT)
                .setSocketTimeout(TIMEOUT)
                .setConnectionRequestTimeout(TIMEOUT)
                .build();
        // Only plain http is registered: the server address is http://, and HttpClient's own SSL
        // factory clashes with the old org.apache.http classes that Android itself ships.
        BasicHttpClientConnectionManager manager = new BasicHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory())
                        .build());
        // A new client and manager are built for every call and closed when the call ends, so no
        // connection is reused between requests.
        try (CloseableHttpClient client = HttpClients.custom()
                .setConnectionManager(manager)
                .setDefaultRequestConfig(config).build()) {
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            try (CloseableHttpResponse response = client.execute(post)) {
                int status = response.getStatusLine().getStatusCode();
                HttpEntity entity = response.getEntity();
                if (status == 200) {
                    // A 200 reply without a body also gives "", just like a failure.
                    return entity != null ? EntityUtils.toString(entity, "UTF-8") : "";
                }
                Log.e(TAG, url + " -> HTTP " + status);
                // This reads and releases the body of a non-200 reply before the response closes.
                EntityUtils.consumeQuietly(entity);
                return "";
            }
        } catch (Exception e) {
            Log.e(TAG, url + " -> " + e);
            return "";
        }
    }
}
