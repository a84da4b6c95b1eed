/*
 * Resolves one server address when the class loads and gives it to every constant, so all
 * endpoints share one host. Code can later reassign the two mutable fields, BASE_URL and
 * HOST_PROMISUS.
 */
package com.sw.basiclib.http;

/**
 * Server addresses; each ends with "/" and request paths are appended to it. They are all on the placeholder host
 * unless the Java system property {@code app.server} (read once, when this class loads) names another server, e.g.
 * {@code -Dapp.server=http://localhost:8080/} for runs and tests against a server on this machine.
 */
public class BaseHttpConfig {

    private static final String SERVER = withSlash(System.getProperty("app.server", "https://api.example/"));

    /**
     * The app's API (mini-app backend): most endpoints ("app/...", "config/...") hang off it.
     */
    public static final String MINI_APP_URL = SERVER;

    /**
     * Base host; SplashActivity moves it to the backup address when the config request fails.
     */
    public static String BASE_URL = SERVER;

    /**
     * Host of the question and feedback endpoints; switched to HOST_EMERGENT_PROMISUS when the main one fails.
     */
    public static String HOST_PROMISUS = SERVER;

    public static final String HOST_EMERGENT_PROMISUS = SERVER;

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
