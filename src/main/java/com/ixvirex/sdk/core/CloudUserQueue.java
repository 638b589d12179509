/*
 * Turns query, update, delete and field-update requests from an adapter parameter map into REST
 * calls. The table "_User" goes to the users endpoint and every other table goes to the groups
 * endpoint. Both insert methods throw. query builds a query string from the map's where, order,
 * limit, offset and count entries and parses the JSON reply into a count or a list of objects.
 * Query-based deletes and non-atomic bulk updates first call query to find matching objects, then
 * act on each one and stop at the first failure. query, update, delete and updateData each begin
 * by checking RestHelper.checkReady, and they report results through DroiError values.
 */
package com.ixvirex.sdk.core;

import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.priv.DroiClassHelper;
import com.ixvirex.sdk.core.priv.ParamMap;
import com.ixvirex.sdk.core.priv.QueryOpQueue;
import com.ixvirex.sdk.core.priv.RestHelper;
import com.ixvirex.sdk.internal.DroiLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudUserQueue extends QueryOpQueue
{
	private static final String TAG = "CloudUser";
	
	/**
	 * Single shared instance, created on first use by getInstance.
	 */
	private static CloudUserQueue instance = null;
	
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public synchronized static CloudUserQueue getInstance()
	{
		if(instance == null)
		{
			instance = new CloudUserQueue();
		}
		return instance;
	}
	
	/**
	 * The DroiError that RestHelper.request fills in is returned directly, so its state alone
	 * tells the caller whether the DELETE succeeded.
	 */
	private DroiError deleteObject(String table, boolean isUserTable, String objectId)
	{
		String path = String.format("%s/%s", isUserTable ? "/droi/users/v2" : "/droi/groups/v2", objectId);
		DroiError tmpError = new DroiError();
		RestHelper.request(path, "DELETE", null, null, RestHelper.Mode.DEFAULT, tmpError);
		return tmpError;
	}
	
	/**
	 * Works on a copy, so the caller's map keeps its "delete" entry. Once that entry is removed
	 * and "select" is set, the map is a plain query. An empty result returns an OK error, and a
	 * failed query returns the query's error.
	 */
	private DroiError deleteByQuery(ParamMap<String, Object> adapterData)
	{
		DroiError error = new DroiError();
		ParamMap<String, Object> adaptedQuery = ParamMap.copy(adapterData);
		adaptedQuery.remove("delete");
		
		String table = DroiQuery.getTableName(adaptedQuery);
		if(table == null) {
			error = new DroiError(1070001, "table not found");
			return error;
		}
		
		adaptedQuery.put("select", table);
		boolean isUserTable = table.equals("_User");
		// query writes any failure into this same error object, which is then checked here.
		List<DroiObject> objList = query(adaptedQuery, error);
		if(error.isOk())
		{
			for(DroiObject obj : objList)
			{
				error = deleteObject(table, isUserTable, obj.getObjectId());
				if(!error.isOk()) {
					break;
				}
			}
		}
		return error;
	}
	
	/**
	 * Inserting into the user and group tables is not supported through this queue.
	 */
	@Override
	public DroiError insert(ParamMap<String, Object> value) {
		throw new RuntimeException("Not allowed to call insert");
	}

	@Override
	public List query(ParamMap<String, Object> adapterData, DroiError error) {
		if(error == null) {
			error = new DroiError();
		}
		List<Object> retObjs = new ArrayList<Object>();
		
		DroiError tmpError = RestHelper.checkReady();
		if(!tmpError.isOk()){
			error.copy(tmpError);
			return retObjs;
		}
		// The "select" value may be a registered custom class name. It is mapped to that class's
		// table name, and the class is passed to fromJson so the results are built as that type.
		String tableName = (String)CloudStorageDBHelper.getValue(adapterData, "select");
		Class<?> tableClazz = DroiObject.getCustomClassWithClassName(tableName);
		if (tableClazz != null) {
			tableName = DroiClassHelper.getTableName(tableClazz);
		}
		String where = CloudStorageDBHelper.getWhere(adapterData);
		String sort = CloudStorageDBHelper.getOrder(adapterData);
		Integer limit = adapterData.containsKey("limit") ? (Integer)CloudStorageDBHelper.getValue(adapterData, "limit") : null;
		Integer skip = adapterData.containsKey("offset") ? (Integer)CloudStorageDBHelper.getValue(adapterData, "offset") : null;
		boolean isCount = adapterData.containsKey("count");
		String order = CloudStorageDBHelper.buildQuery(where, sort, limit, skip, isCount);
		// A null query string means it could not be built. An empty one adds no "?". For example,
		// "_User" with query "x" gives "/droi/users/v2?x".
		if (order != null) {
			String url = tableName.equals("_User") ? "/droi/users/v2" : "/droi/groups/v2";
			if (!order.isEmpty()) {
				url += "?"+ order;
			}

			String result = RestHelper.request(url, "GET", null, null, RestHelper.Mode.DEFAULT, error);
			if (error.isOk()) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// A count reply carries its number in "Count". A list reply carries its
					// objects in the "Result" array.
					if (isCount) {
						retObjs.add(jsonObject.getInt("Count"));
					}else{
						JSONArray jsonArray = jsonObject.getJSONArray("Result");
						for(int i=0; i<jsonArray.length(); i++){
							retObjs.add(DroiObject.fromJson(jsonArray.getJSONObject(i), tableClazz));
						}
						error.setCode(0);
						error.setAppendedMessage(null);
					}
				} catch (JSONException e) {
					DroiLog.e(TAG, "parse json fail.");
					error.setCode(1070001);
					error.setAppendedMessage("parse json fail");
				}
			}
		}else{
			error.setCode(1070001);
			error.setAppendedMessage("gen query fail.");
		}
		return retObjs;
	}

	@Override
	public DroiError insertObject(Object object, String table) {
		throw new RuntimeException("Not allowed to call insert");
	}

	@Override
	public DroiError update(ParamMap<String, Object> adapterData) {
		DroiError error = RestHelper.checkReady();
		if(!error.isOk()) {
			return error;
		}
		
		String table = DroiQuery.getTableName(adapterData);
		if(table == null) {
			error = new DroiError(1070012, "table not found");
			return error;
		}
		@SuppressWarnings("unchecked")
		List<Object> params = (List<Object>) CloudStorageDBHelper.getValue(adapterData, "update");
		// The "update" value must be a list of exactly two elements, and its first element is the
		// DroiObject to send.
		if(params == null || params.size() != 2) {
			error = new DroiError(1070012, "obj not found");
			return error;
		}
		DroiObject obj = (DroiObject)params.get(0);
		if(obj.isReferenceDataDirty()){
			error = CloudStorageDBHelper.saveReferenceData(obj);
			if(!error.isOk()) {
				if(error == null) {
					error = new DroiError(1070001, "obj is not dirty. " + obj);
				}
				return error;
			}
		}
		String url = String.format("%s/%s", table.equals("_User") ? "/droi/users/v2" : "/droi/groups/v2", obj.getObjectId());
		// toJson reports failures through error, so the request is sent only while error is still
		// OK.
		JSONObject jsonObj = obj.toJson(error);
		if (error.isOk()) {
			RestHelper.request(url, "PUT", jsonObj.toString(), null, RestHelper.Mode.DEFAULT, error);
		}
		return error;
	}

	@Override
	public String getTag() {
		return "DroiQueryOPQueueCloud";
	}

	@Override
	public DroiError delete(ParamMap<String, Object> adapterData) {
		DroiError error = RestHelper.checkReady();
		if(!error.isOk()) {
			return error;
		}
		
		@SuppressWarnings("unchecked")
		List<Object> params = (List<Object>) CloudStorageDBHelper.getValue(adapterData, "delete");
		if(params == null || params.size() > 2) {
			error = new DroiError(1070012, "wrong args.");
			return error;
		}
		
		if(params.size() == 1) {
			// delete from table where nnn;
			error = deleteByQuery(adapterData);
		} else {
			// delete from table objectId xxx;
			String table = DroiQuery.getTableName(adapterData);
			if(table == null) {
				error = new DroiError(1070001, "table not found");
				return error;
			}
			DroiObject obj = (DroiObject)params.get(0);
			boolean isUserTable = table.equals("_User");
			error = deleteObject(table, isUserTable, obj.getObjectId());
		}
		return error;
	}
	

	@Override
	public DroiError updateData(ParamMap<String, Object> adapterData) {
		DroiError error = RestHelper.checkReady();
		if(!error.isOk()) {
			return error;
		}
		adapterData = ParamMap.copy(adapterData);
		@SuppressWarnings("unchecked")
		List<List<Object>> updateDataList = (List<List<Object>>) adapterData.getAll("updateData");
		if(updateDataList.size() != 1) {
			error = new DroiError(1070012, null);
			return error;
		}
		List<Object> opData = updateDataList.get(0);
		String table = (String)opData.get(0);
		Class<?> tableClazz = DroiObject.getCustomClassWithClassName(table);
		if (tableClazz != null) {
			table = DroiClassHelper.getTableName(tableClazz);
		}
		DroiObject atomic = adapterData.containsKey("atomic")
				? (DroiObject)CloudStorageDBHelper.getValue(adapterData, "atomic")
				: null;
		
		// When an "atomic" object is given, the add is done on the server. The "add" entry is
		// [name, Integer delta]. The value the server returns for name is written into the object,
		// and its dirty flags are then cleared, so a later save does not resend the field.
		if(atomic != null)
		{
			@SuppressWarnings("unchecked")
			List<List<Object>> addList = (List<List<Object>>) adapterData.getAll("add");
			List<Object> addData = addList.get(0);
			String name = (String) addData.get(0);
			int value = (Integer) addData.get(1);
			JSONObject jData = RestHelper.atomicAdd(table, atomic.getObjectId(), name, value, error);
			if (error.isOk()) {
				try {
					int realValue = jData.getInt(name);
					boolean ret = CloudStorageDBHelper.setFieldValue(name, atomic, realValue);
					if(!ret){
						error = new DroiError(1070001, "update value fail.");
						return error;
					}else{
						atomic.clearDirtyFlags();
						error = new DroiError();
					}
				} catch (JSONException e) {
					error = new DroiError(1070001, "Get result from json fail.");
					return error;
				}
			}
		}
		else
		{
			@SuppressWarnings("unchecked")
			List<List<Object>> addList = (List<List<Object>>) adapterData.getAll("add");
			@SuppressWarnings("unchecked")
			List<List<Object>> setList = (List<List<Object>>) adapterData.getAll("set");
			
			// Removing the update keys and setting "select" turns the copied map into a plain
			// query for the matching objects.
			adapterData.remove("add");
			adapterData.remove("set");
			adapterData.remove("updateData");
			adapterData.put("select", table);
			
			List<DroiObject> objList = query(adapterData, error);
			if(error.isOk()) {
				// If both "add" and "set" are present, only "add" is applied.
				if (addList != null) {
					List<Object> addData = addList.get(0);
					String name = (String) addData.get(0);
					int value = (Integer) addData.get(1);
					for(Object obj : objList) {
						boolean ret = false;
						Object srcValue = CloudStorageDBHelper.getFieldValue(name, obj);
						// Fields that are null or not numeric are skipped. The sum is built from
						// intValue, so a stored 2.7 plus a delta of 2 gives 4.
						if(srcValue == null || !(srcValue instanceof Number)) {
							continue;
						}
						ret = CloudStorageDBHelper.setFieldValue(name, obj, ((Number)srcValue).intValue() + value);
						if (ret) {
							// The first failed save ends the update and is what the caller gets.
							error = ((DroiObject)obj).save();
							if (!error.isOk()) {
								break;
							}
						}
					}
				} else if (setList != null) {
					List<Object> setData = setList.get(0);
					String name = (String) setData.get(0);
					Object value = setData.get(1);
					for(Object obj : objList) {
						// Objects whose field cannot be set are left unsaved. If nothing is saved,
						// the caller gets the query's OK error.
						boolean ret = CloudStorageDBHelper.setFieldValue(name, obj, value);
						if (ret) {
							error = ((DroiObject)obj).save();
							if (!error.isOk()) {
								break;
							}
						}
					}
				}
			}
		}
		return error;
	}

}
