package com.syroren.salsafest.restAPI;

import com.syroren.salsafest.utilities.AppDataSingleton;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls the backend endpoints. Each call returns the response body; a timeout, any other I/O error
 * or a non-2xx answer is thrown as an IOException.
 */
public class HttpClient {

    public String postDjFeedback(String json) throws IOException {
        // Each endpoint name is appended to the backend URL as given.
        return request("postDjFeedback", json);
    }

    public String postWorkshopFeedback(String json) throws IOException {
        return request("postWorkshopFeedback", json);
    }

    public String postPerformanceFeedback(String json) throws IOException {
        return request("postPerformanceFeedback", json);
    }

    public String postAppFeedback(String json) throws IOException {
        return request("postAppFeedback", json);
    }

    public String postUserNotificationChoice(String json) throws IOException {
        return request("postUserNotificationChoice", json);
    }

    public String postDataBaseEntries(String json) throws IOException {
        return request("postDataBaseEntries", json);
    }

    public String getSupportedEvents() throws IOException {
        return request("getSupportedEvents", null);
    }

    /**
     * GETs the endpoint when json is null, otherwise POSTs json to it.
     */
    private String request(String endpoint, String json) throws IOException {
        // The base URL is read on every call, so a changed salsafest.backendUrl property applies
        // to the next request.
        URL url = new URL(AppDataSingleton.getInstance().getBackendUrl() + endpoint);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            // Same timeouts as the sheet downloads: 10 s per read and 15 s to connect.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            if (json != null) {
                conn.setRequestMethod("POST");
                // setDoOutput must come before getOutputStream.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                OutputStream os = conn.getOutputStream();
                try {
                    // Sent as UTF-8 bytes to match the JSON content type.
                    os.write(json.getBytes("UTF-8"));
                } finally {
                    os.close();
                }
            } else {
                conn.setRequestMethod("GET");
            }
            // Reading the code sends the request; e.g. 204 / 100 = 2 passes, while 404 / 100 = 4
            // throws.
            int responseCode = conn.getResponseCode();
            if (responseCode / 100 != 2) {
                throw new IOException("HTTP " + responseCode + " from " + endpoint);
            }
            // The body is read and its stream closed before the finally block disconnects.
            return AppDataSingleton.getInstance().convertStreamToString(conn.getInputStream());
        } finally {
            // Runs on every path, including exceptions, to release the connection.
            conn.disconnect();
        }
    }
}
