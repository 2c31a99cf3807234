// Stand-in for Realm Java's io.realm.RealmConfiguration: names the in-memory Realm (file name under the app's files dir).
package io.realm;

import java.io.File;

public class RealmConfiguration {

    private final String path;

    private RealmConfiguration(Builder builder) {
        this.path = new File(builder.directory, builder.fileName).getPath();
    }

    String getPath() {
        return path;
    }

    public static class Builder {

        private final File directory;
        private String fileName = "default.realm";
        /**
         * Stored but never read here, while Realm uses the schema version and this flag when it
         * opens the file.
         */
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder() {
            this.directory = Realm.filesDir();
        }

        public Builder name(String filename) {
            this.fileName = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        // deleteRealmIfMigrationNeeded()
        public Builder b() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
