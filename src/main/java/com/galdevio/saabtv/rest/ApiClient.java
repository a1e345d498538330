package com.galdevio.saabtv.rest;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit client. BASE_URL is the setting: the backend on this machine by default.
 */
public class ApiClient {
    public static String BASE_URL = "http://localhost:8765/";

    public static Retrofit getClient() {
        return new Retrofit.Builder().baseUrl(BASE_URL).build();
    }
}
