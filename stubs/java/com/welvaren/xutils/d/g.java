/*
 * Stand-in for the repackaged xUtils 2 HTTP library (com.welvaren.xutils.*), written from its call sites.
 * d.g = RequestParams: ordered lists (duplicates kept) of headers, query-string and body parameters.
 * Root of the parameter family (d.g <- d.RequestParams <- http.RequestParams).
 * A GET sends query and body parameters in the query string; a POST sends the query parameters
 * in the query string and the body parameters as an application/x-www-form-urlencoded body.
 */
package com.welvaren.xutils.d;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class g {

    final List<String[]> headers = new ArrayList<String[]>();
    final List<String[]> queryParams = new ArrayList<String[]>();
    final List<String[]> bodyParams = new ArrayList<String[]>();

    /** Header. */
    public void a(String name, String value) {
        headers.add(new String[] {name, value});
    }

    /** Query-string parameter. */
    public void b(String name, String value) {
        queryParams.add(new String[] {name, value});
    }

    /** Body parameter. */
    public void c(String name, String value) {
        bodyParams.add(new String[] {name, value});
    }

    /** Body parameter. */
    public void d(String name, String value) {
        bodyParams.add(new String[] {name, value});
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
