/*
 * Loads config.properties once, on the first getInstance call, and serves its values through
 * Config getters that read the Properties again on every call.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

// Reads the app's settings from config.properties, which ships beside this class
public final class ConfigManager {
    private static ConfigManager instance;
    public final Config config;

    /**
     * The relative resource name resolves against this class's package; an IOException becomes
     * IllegalStateException, which leaves instance null so a later call tries again.
     */
    private ConfigManager() {
        Properties properties = new Properties();
        try (InputStream in = ConfigManager.class.getResourceAsStream("config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        config = new Config(properties);
    }

    /**
     * Synchronized, so two first calls cannot each load the file.
     */
    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public static final class Config {
        private final Properties properties;

        Config(Properties properties) {
            this.properties = properties;
        }

        /**
         * parseBoolean is true only for "true" in any letter case, so a missing key gives false.
         */
        public boolean isRefundHidden() {
            return Boolean.parseBoolean(properties.getProperty("refundHidden"));
        }

        /**
         * Returns null when the key is absent, and getBaseUrl does the same.
         */
        public String getResolverClassName() {
            return properties.getProperty("resolverClassName");
        }

        public String getBaseUrl() {
            return properties.getProperty("baseUrl");
        }
    }
}
