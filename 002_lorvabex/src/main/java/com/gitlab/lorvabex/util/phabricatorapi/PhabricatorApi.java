/*
 * Stores a server base URL and token, and builds endpoint URLs and the token form parameter that
 * the request code uses.
 */
package com.gitlab.lorvabex.util.phabricatorapi;

public class PhabricatorApi {

    private static PhabricatorApi papi;

    private String url;
    private String token;

    /**
     * The newest instance is the one that getPapi() returns.
     */
    public PhabricatorApi(String url, String token) {
        this.url = url;
        this.token = token;
        papi = this;
    }

    public static PhabricatorApi getPapi() {
        return papi;
    }

    public String getUrl(String method) {
        return url + "api/" + method;
    }

    public String getParam() {
        return "api.token=" + token + "&";
    }
}
