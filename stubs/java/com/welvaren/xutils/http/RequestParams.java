/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * http.RequestParams: ordered lists (duplicates kept) of headers, query-string and body parameters.
 * A GET sends query and body parameters in the query string; a POST sends the query parameters
 * in the query string and the body parameters as an application/x-www-form-urlencoded body.
 */
package com.welvaren.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    final List<String[]> headers = new ArrayList<String[]>();
    final List<String[]> queryParams = new ArrayList<String[]>();
    final List<String[]> bodyParams = new ArrayList<String[]>();

    public void addHeader(String name, String value) {
        headers.add(new String[] {name, value});
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[] {name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[] {name, value});
    }

    public void add(String name, String value) {
        addBodyParameter(name, value);
    }

    public void addParam(String name, String value) {
        addBodyParameter(name, value);
    }

    public void put(String name, String value) {
        addBodyParameter(name, value);
    }

    public void putValue(String name, String value) {
        addBodyParameter(name, value);
    }

    static String encode(List<String[]> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=');
                if (p[1] != null) {
                    sb.append(URLEncoder.encode(p[1], "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        List<String[]> all = new ArrayList<String[]>(queryParams);
        all.addAll(bodyParams);
        return encode(all);
    }
}
