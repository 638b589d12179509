/*
 * Holds process-wide SDK settings in static fields and derives two identifiers from ConfigStore: a
 * device id and an installation id. The installation id is created once, saved under "inst_id" in
 * the "config" store, and cached in memory.
 */
package com.ixvirex.sdk.core.priv;

import android.content.Context;

import java.util.UUID;

public class CorePriv {
	public static final String DEFAULT_CHANNEL = "UNKNOWN_CHANNEL";
	
	public static String appId = null;
    public static String appKey = null;
    public static String channel = "";
    private static String installationId = null;
    private static Context serviceContext = null;
	
    public static Context getContext(){
    	return serviceContext;
    }
    
	/**
	 * Builds the id from two longs, "uid_u" as the high half and "uid_l" as the low half of a
	 * UUID.
	 */
	public static String getDeviceId() {
		ConfigStore gc = ConfigStore.get("global_config");
		ConfigStore uc = ConfigStore.get("config");
        long uid_u = gc.getLong("uid_u", 0L);
        long uid_l = gc.getLong("uid_l", 0L);
        // Fall back to the per-app config when the global one has no device id
        if (uid_u == 0L && uid_l == 0L) {
        	uid_u = uc.getLong("uid_u", 0L);
        	uid_l = uc.getLong("uid_l", 0L);
        }
        // Null means neither store holds a nonzero pair, so an all-zero UUID is never returned.
        return (uid_u == 0L && uid_l == 0L) ? null : new UUID(uid_u, uid_l).toString();
    }
	
	/**
	 * Synchronized so that two threads calling it for the first time cannot generate and store
	 * different ids.
	 */
	public synchronized static String getInstallationId() {
        if (installationId != null) {
            return installationId;
        }
        ConfigStore config = ConfigStore.get("config");
        installationId = config.getString("inst_id", null);
        if (installationId == null) {
            installationId = UUID.randomUUID().toString();
            config.putString("inst_id", installationId);
        }
        return installationId;
    }
	
	/**
	 * getContext returns null until this has been called.
	 */
	public static void setServiceContext(Context context) {
		serviceContext = context;
	}

}
