/*
 * Holds one ConfigItem whose real-name text and integer status are read through plain getters.
 */
package com.weltedor.liulu.base;

public class ConfigHolder {
    /**
     * No constructor or setter here assigns config, so getConfig returns null unless it is filled
     * by other means.
     */
    private ConfigItem config;

    public ConfigItem getConfig() {
        return config;
    }

    public static class ConfigItem {
        // the real-name record (A19) and the pay-password state (A18)
        private String trueName;
        private int status;

        public String getTitle() {
            throw null;
        }

        public String getUrl() {
            throw null;
        }

        public String getIcon() {
            throw null;
        }

        public String getTrueName() {
            return trueName;
        }

        public int getStatus() {
            return status;
        }
    }
}
