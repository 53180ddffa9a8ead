// Stand-in for com.fw.basemodules.http.RequestHandler, the maker's HTTP response handler: plain.
package com.fw.basemodules.http;

public class RequestHandler {
}
