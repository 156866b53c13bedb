/*
 * Immutable settings for Logan, made with a fluent Builder. Each setter stores one value and
 * returns the same builder. build copies the values without checks into package-private final
 * fields that Logan reads directly, so any field left unset stays null.
 */
package com.telbedor.simkey.app_logan;

/**
 * Where Logan keeps its cache and its log files, and the 16-byte key and IV of the log files.
 */
public class LoganConfig {
    final String cachePath;
    final String path;
    /**
     * The key and IV arrays are kept by reference, not copied, so changing an array after build
     * also changes the config.
     */
    final byte[] encryptKey16;
    final byte[] encryptIV16;

    private LoganConfig(Builder builder) {
        cachePath = builder.cachePath;
        path = builder.path;
        encryptKey16 = builder.encryptKey16;
        encryptIV16 = builder.encryptIV16;
    }

    public static final class Builder {
        private String cachePath;
        private String path;
        private byte[] encryptKey16;
        private byte[] encryptIV16;

        public Builder setCachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setEncryptKey16(byte[] encryptKey16) {
            this.encryptKey16 = encryptKey16;
            return this;
        }

        public Builder setEncryptIV16(byte[] encryptIV16) {
            this.encryptIV16 = encryptIV16;
            return this;
        }

        public LoganConfig build() {
            return new LoganConfig(this);
        }
    }
}
