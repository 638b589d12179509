package com.ixvirex.sdk.push.utils;

/**
 * The push service version an app runs, with its package; used to elect the one service.
 */
public class VersionInfo {
    public final String version;
    public final String packageName;

    public VersionInfo(String version, String packageName) {
        this.version = version;
        this.packageName = packageName;
    }

    /**
     * 1 when this version is newer than the other's, 0 when equal, -1 when older; versions are
     * compared number by number ("2.0.002" > "2.0.001"). A missing other version counts as older.
     */
    public int compare(VersionInfo other) {
        // This is checked first, so when both versions are null the result is 1.
        if (other == null || other.version == null) {
            return 1;
        }
        if (version == null) {
            return -1;
        }
        String[] a = version.split("\\.");
        String[] b = other.version.split("\\.");
        // The shorter version is padded with zeros, so "2.0" equals "2.0.0". Non-numeric parts
        // count as 0, so "2.a" equals "2.0".
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? parse(a[i]) : 0;
            long y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
