package com.weltedor.liulu.base;

public class ConfigHolder {
    private ConfigItem config;

    public ConfigItem getConfig() {
        return config;
    }

    public static class ConfigItem {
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
            throw null;
        }

        public int getStatus() {
            throw null;
        }
    }
}
