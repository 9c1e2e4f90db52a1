/*
 * route rewrites one URL at a time and keeps no state. The property is read on every call, so a
 * value set at run time applies from the next call on.
 */
package freefire.anhnen.data;

/**
 * The one place that reads where the app's servers are. By default every URL goes to the host the
 * code names. The system property freefire.server (for example http://127.0.0.1:8077) points the
 * backend and the picture hosts at that server instead, keeping each URL's path.
 */
public final class Hosts {

    private static final String[] NAMED = {"www.app-backend.example", "www.wallpaper-api.example",
            "www.wallserver.example", "img.youtube.com"};

    private Hosts() {
    }

    public static String route(String url) {
        String server = System.getProperty("freefire.server");
        // With no property set, or for a null URL, the input comes back unchanged.
        if (server == null || url == null) {
            return url;
        }
        for (String host : NAMED) {
            // Both "://" before the host and "/" after it must match, so a bare host with no path
            // is not rerouted.
            int at = url.indexOf("://" + host + "/");
            // The "://" must follow a non-empty scheme of at most five letters, at index 4 for
            // http or index 5 for https. A host that only appears later in the URL, for example
            // inside a query, is left alone. Example: a 15-character host found at index 5 keeps
            // the path from index 5 + 3 + 15 = 23.
            if (at > 0 && at <= "https".length()) {
                return server + url.substring(at + 3 + host.length());
            }
        }
        return url;
    }
}
