/*
 * Sends a form-style body by HTTP POST, parses the response body as one JSON object, and wraps any
 * I/O error in UncheckedIOException.
 */
package com.gitlab.lorvabex.util.phabricatorapi.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Web {

    public static JsonObject postAndGetAsJson(String url, String param) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // This must be set before getOutputStream is called, or that call throws.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(param.getBytes(StandardCharsets.UTF_8));
            }
            // Reading the input stream waits for the response, and an HTTP error status makes
            // getInputStream throw IOException, which is rethrown unchecked below.
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
