// Stand-in for com.fw.basemodules.http.HttpRequest, the maker's HTTP client. Plain: it opens no
// connection; execute() answers with status -1 (no network).
package com.fw.basemodules.http;

import android.content.Context;

import e.a.c.a.l;

public class HttpRequest {
    public static final int STATUS_NO_NETWORK = -1;

    public RequestHandler handler;

    public static HttpRequest create(Context context) {
        return new HttpRequest();
    }

    public void setUrl(String url) {
    }

    public void setContentType(String contentType) {
    }

    public void addParam(String key, Object value) {
    }

    public l execute() {
        return new l(STATUS_NO_NETWORK);
    }
}
