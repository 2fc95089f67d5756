/*
 * Reads baseUrl through ConfigManager, loading config.properties on first use; the result is null
 * when the key is absent.
 */
package unnamed;

public final class UrlConfig {

    // The web front end's address, from the app's settings
    public static String getBaseUrl() {
        return ConfigManager.getInstance().getConfig().getBaseUrl();
    }
}
