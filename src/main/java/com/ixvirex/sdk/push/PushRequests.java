/*
 * Runs the push SDK's background requests, which share the "droi_push_sdk_sharedpref" preferences.
 * The two token methods hash identifying inputs and set the "updateai" or "updatedi" flag when the
 * hash changes. The two update methods upload when their flag is set or 15 days have passed, and
 * the response callbacks clear the flag. Heartbeat intervals go through a PushHttpClient cache
 * entry. Tag queries and tag changes are validated here, then handed as tasks to one shared
 * single-thread executor.
 */
package com.ixvirex.sdk.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.Core;
import com.ixvirex.sdk.internal.DroiDataCollector;
import com.ixvirex.sdk.push.data.HeartBeatBean;
import com.ixvirex.sdk.push.data.PushDataStore;
import com.ixvirex.sdk.push.utils.DeviceInfoBuilder;
import com.ixvirex.sdk.push.utils.PushHttpClient;
import com.ixvirex.sdk.push.utils.PushLogger;
import com.ixvirex.sdk.push.utils.StringUtils;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class PushRequests {
	
	/**
	 * 上传AppInfo
	 * @param context
	 */
	static void updateAppInfo(Context context, String deviceId) {
		if (context == null) return;
		SharedPreferences preferences = context.getSharedPreferences("droi_push_sdk_sharedpref", Context.MODE_PRIVATE);
		// The default of true means the first call on a fresh install uploads.
		boolean app_info_update_needed = preferences.getBoolean("updateai", true); // 标志位
		if (!app_info_update_needed) {
			long current_time = System.currentTimeMillis();
			long last_update_time = preferences.getLong("luat", 0); // luat:last update appinfo time
			// Math.abs makes a clock set backwards count as elapsed time too.
			long diff = Math.abs(last_update_time - current_time);
			// 86400000 * 15 = 1,296,000,000 ms (15 days), still within int range. Example: luat
			// stamped 10 days ago gives a diff of 864,000,000, below the limit, so the upload is
			// skipped.
			if (diff < 86400000 * 15) { // half of a month
				app_info_update_needed = false;
			} else {
				app_info_update_needed = true;
			}
		}
		if (!app_info_update_needed) return; // 不需要上传
		// Identifiers are checked only once an upload is due, so a missing deviceId is logged only
		// then.
		if (StringUtils.isEmpty(deviceId)) {
			PushLogger.error("Update app info failed: deviceId is null or empty.");
			return;
		}
		
		String appId = DroiPush.getAppId(context);
		if (StringUtils.isEmpty(appId)) {
			PushLogger.error("Update app info failed: appId is null or empty.");
			return;
		}
		String apiKey = DroiPush.getApiKey();
		if (StringUtils.isEmpty(apiKey)) {
			PushLogger.error("Update app info failed: apiKey is null or empty.");
			return;
		}
		
		String body = PushHttpClient.buildAppInfoBody(context, deviceId);
		// AppInfoUpdateCallback clears "updateai" and stamps "luat" only on a fully successful
		// reply.
		PushHttpClient.post("/api/v2/sdk/appInfo", appId, deviceId, apiKey, body, new AppInfoUpdateCallback(context));
	}
	
	/**
	 * 计算ai_token, 变化时标记需要上传AppInfo
	 * @param context
	 */
	static void updateAiToken(Context context) {
		String appId = DroiPush.getAppId(context); // 应用ID
		String[] sims = PushHttpClient.getSimInfo(context);
		String channel = Core.getChannelName(context); // 渠道号
		// The hash input is "1", appId, both SIM values when getSimInfo returns exactly two, then
		// "2" and the channel. Example: appId "a", no SIM info, channel "c" gives "1a2c".
		StringBuilder builder = new StringBuilder();
		builder.append(1);
		builder.append(appId);
		if (sims != null && sims.length == 2) {
			builder.append(sims[0]);
			builder.append(sims[1]);
		}
		builder.append(2); // 渠道号标示
		builder.append(channel);
		String aiToken = "";
		try {
			aiToken = StringUtils.digest(builder.toString());
		} catch (Exception ignored) { }
		
		SharedPreferences preferences = context.getSharedPreferences("droi_push_sdk_sharedpref", Context.MODE_PRIVATE);
		String token = preferences.getString("aiToken", "");
		// A changed token forces an upload on the next updateAppInfo call, whatever the 15-day
		// window says.
		if (StringUtils.isEmpty(token) || !token.equals(aiToken)) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("aiToken", aiToken);
			editor.putBoolean("updateai", true);
			editor.commit();
		}
	}
	
	/**
	 * 上传DeviceInfo
	 * @param context
	 */
	static void updateDeviceInfo(Context context, String deviceId) {
		if (context == null) return;
		SharedPreferences preferences = context.getSharedPreferences("droi_push_sdk_sharedpref", Context.MODE_PRIVATE);
		// Mirrors updateAppInfo, using "updatedi" and "ludt".
		boolean device_info_update_needed = preferences.getBoolean("updatedi", true); // 标志位
		if (!device_info_update_needed) {
			long current_time = System.currentTimeMillis();
			long last_update_time = preferences.getLong("ludt", 0);
			long diff = Math.abs(last_update_time - current_time);
			if (diff < 86400000 * 15) { // half of a month
				device_info_update_needed = false;
			} else {
				device_info_update_needed = true;
			}
		}
		if (!device_info_update_needed) return; // 不需要上传
		if (StringUtils.isEmpty(deviceId)) {
			PushLogger.error("Update device info failed: deviceId is null or empty.");
			return;
		}
		
		String appId = DroiPush.getAppId(context);
		if (StringUtils.isEmpty(appId)) {
			PushLogger.error("Update device info failed: appId is null or empty.");
			return;
		}
		String apiKey = DroiPush.getApiKey();
		if (StringUtils.isEmpty(apiKey)) {
			PushLogger.error("Update device info failed: apiKey is null or empty.");
			return;
		}

		// DeviceInfoUpdateCallback clears "updatedi" and stamps "ludt" only on a fully successful
		// reply.
		String body = DeviceInfoBuilder.build(context, deviceId);
		PushHttpClient.post("/api/v2/sdk/deviceInfo", appId, deviceId, apiKey, body, new DeviceInfoUpdateCallback(context));
	}
	
	/**
	 * 计算device_token, 变化时标记需要上传DeviceInfo
	 * @param context
	 */
	static void updateDeviceToken(Context context) {
		// The concatenated values feed the hash directly, so a change in any one of them produces
		// a new token.
		StringBuilder sb = new StringBuilder();
		sb.append(DroiDataCollector.getImsi(context));
		sb.append(DroiDataCollector.getImei(context)); 
		sb.append(DroiDataCollector.getBuildBrand());
		sb.append(DroiDataCollector.getBuildModel());
		sb.append(DroiDataCollector.getCustomVersion());
		sb.append(DroiDataCollector.getWifiMAC(context));
		String diToken = "";
		try {
			diToken = StringUtils.digest(sb.toString());
		} catch (Exception ignored) { }
		
		SharedPreferences preferences = context.getSharedPreferences("droi_push_sdk_sharedpref", Context.MODE_PRIVATE);
		String token = preferences.getString("diToken", "");
		// A new or first token sets "updatedi" so the next updateDeviceInfo call uploads.
		if (StringUtils.isEmpty(token) || !token.equals(diToken)) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("diToken", diToken);
			editor.putBoolean("updatedi", true);
			editor.commit();
		}
	}
	
	/**
	 * 获取心跳时间
	 */
	static int getHeartBeatInterval() {
		// Falls back to 50 when the cache read throws, finds nothing, or holds a time of 0.
		HeartBeatBean bean = null;
		try {
			bean = (HeartBeatBean) PushHttpClient.readCache(PushHttpClient.cacheKey("droiServerHeartBeat"));
		} catch (Exception ignored) { }
		if (bean == null) {
			return 50;
		} else {
			if (bean.getTime() != 0) return bean.getTime();
			return 50;
		}
	}
	
	/**
	 * 下发心跳更新心跳时间
	 * @param context
	 * @param heartbeat
	 * @return
	 */
	static int parseHeartBeat(Context context, String heartbeat) {
		// Returns the parsed value even when it is not cached: -1 for an empty or unparsable
		// string, and the raw number otherwise.
		int duration = -1;
		if (!StringUtils.isEmpty(heartbeat)) {
			try {
				duration = Integer.parseInt(heartbeat);
			} catch (Exception ignored) { }
			if (duration > 0) { // ignore minus time
				int heartBeatCache = getHeartBeatInterval();
				// Example: with 50 cached, "120" is written. "200" differs too, but sendHeartBeat
				// rejects it because it is not below 180.
				if (duration != heartBeatCache) {
					sendHeartBeat(duration);
				}
			}
		}
		return duration;
	}
	
	/**
	 * 更新心跳时间
	 * @param duration
	 */
	static boolean sendHeartBeat(int duration) {
		boolean success = false;
		// Only 1 to 179 is accepted. Anything else is logged and reports false.
		if (duration > 0 && duration < 180) {
			try {
				HeartBeatBean bean = new HeartBeatBean(duration);
				PushHttpClient.writeCache(bean, PushHttpClient.cacheKey("droiServerHeartBeat"));
				success = true;
			} catch (Exception e) {
				PushLogger.error(e);
			}
		} else {
			PushLogger.error("Invalid heartbeat: " + duration);
		}
		return success;
	}
	
	/**
	 * 保存消息
	 * @param context
	 * @param message
	 */
	static void saveMessage(Context context, PushMessage message) {
		 // Only valid messages that are a notification or a message reach the data store.
		 if (message == null) return;
		 if (!message.isValid()) return;
		 if (context == null) return;
		 if (!message.isNotification() && !message.isMessage()) return;
		 PushDataStore.getInstance(context).save(message);
	}
	
	/**
	 * 检查params
	 * @param context
	 * @param callback
	 */
	static void checkRequiredInfo(Context context, DroiCallback callback) {
		DroiError error = new DroiError();
		// A one-slot array shared with the task, so the response handler can hand its result
		// string back to the callback.
		final String[] results = new String[1];
		results[0] = "";
		String appId = DroiPush.getAppId(context);
		String apiKey = DroiPush.getApiKey();
		String deviceId = DroiPush.getDeviceId(context);
		// All three checks run, and each failure sets code 49003 on the same error object.
		if (StringUtils.isEmpty(appId)) {
			error.setCode(49003);
			error.setAppendedMessage("empty appid error.");
		}
		if (StringUtils.isEmpty(apiKey)) {
			error.setCode(49003);
			error.setAppendedMessage("empty apikey error.");
		}
		if (StringUtils.isEmpty(deviceId)) {
			error.setCode(49003);
			error.setAppendedMessage("empty deviceid error.");
		}
		if (!error.isOk()) {
			if (callback != null) {
				callback.result(results[0], error);
			}
		} else {
			// On success the task runs on the shared single-thread executor, and
			// QueryTagResponseHandler later fills results[0] and calls the callback.
			executor.execute(new QueryTagTask(appId, deviceId, apiKey, error, callback, results));
		}
	}
	
	/**
	 * 标签操作
	 * @param context
	 * @param tags
	 * @param op
	 * @param callback
	 */
	static void setTags(Context context, String tags, int op, DroiCallback callback) {
		DroiError error = new DroiError();
		final String[] results = new String[1];
		results[0] = "";
		// With empty tags the callback gets "" and code 49003, and no request is made.
		if (StringUtils.isEmpty(tags)) {
			error.setCode(49003);
			error.setAppendedMessage("empty tags error.");
			if (callback != null) {
				callback.result(results[0], error);
			}
			return;
		}
		String body = "{";
		// The tags string gets a trailing space and is JSON-quoted. Example: tags "a,b" with op 1
		// gives {"tags":"a,b ","op":1}.
		body += "\"tags\":" + JSONObject.quote(tags + " ");
		// Any op other than 0, 1 or 2 is sent as 0.
		if (op != 0 && op != 1 && op != 2) {
			op = 0;
		}
		body += (",\"op\":" + op);
		body += "}";
		
		String appId = DroiPush.getAppId(context);
		String apiKey = DroiPush.getApiKey();
		String deviceId = DroiPush.getDeviceId(context);
		if (StringUtils.isEmpty(appId)) {
			error.setCode(49003);
			error.setAppendedMessage("empty appid error.");
		}
		if (StringUtils.isEmpty(apiKey)) {
			error.setCode(49003);
			error.setAppendedMessage("empty apikey error.");
		}
		if (StringUtils.isEmpty(deviceId)) {
			error.setCode(49003);
			error.setAppendedMessage("empty deviceid error.");
		}
		if (!error.isOk()) {
			if (callback != null) {
				callback.result(results[0], error);
			}
		} else {
			executor.execute(new SetTagTask(appId, deviceId, apiKey, body, error, callback, results));
		}
	}
	
	/**
	 * Shared by both tag operations, so their tasks run one at a time in submission order.
	 */
	private static ExecutorService executor = Executors.newSingleThreadExecutor();
}
