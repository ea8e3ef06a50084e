package com.xdja.framework.commons.utils.http;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Stand-in for the framework's HTTP client: a JSON POST over java.net. */
public class HttpUtils {
    private final String url;
    private int connectTimeout;
    private String json;

    private HttpUtils(String url) {
        this.url = url;
    }

    public static HttpUtils post(String url) {
        return new HttpUtils(url);
    }

    public HttpUtils setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public HttpUtils addJson(Object obj) {
        json = JSON.toJSONString(obj);
        return this;
    }

    public ResponseWrap execute() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new ResponseWrap(status, body);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
