/*
 * Carries out inserts, queries, updates, deletes and field updates for app tables over REST, each
 * call blocking and reporting failure through a DroiError. Each public operation first checks
 * RestHelper.checkReady, then reads its arguments from the ParamMap it is given, resolves the
 * table name, and sends one or more requests under /droi/objects/v2/. Writes first save any
 * unsaved referenced objects so the JSON links carry ids, then copy the cloud's system fields back
 * into the object. delete and the non-atomic updateData reuse query to find their targets and then
 * act on each one in turn.
 */
package com.ixvirex.sdk.core;

import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.priv.DroiClassHelper;
import com.ixvirex.sdk.core.priv.ParamMap;
import com.ixvirex.sdk.core.priv.QueryOpQueue;
import com.ixvirex.sdk.core.priv.RestHelper;
import com.ixvirex.sdk.internal.DroiLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Query queue for the app's own tables: REST on /droi/objects/v2/{table}[/{objectId}].
 */
public class CloudObjectQueue extends QueryOpQueue {
    private static final String TAG = "CloudObject";
    private static final String BASE = "/droi/objects/v2/";

    /**
     * Created lazily by getInstance and then shared; the synchronized getter keeps two threads
     * from each building one.
     */
    private static CloudObjectQueue instance = null;

    public synchronized static CloudObjectQueue getInstance() {
        if (instance == null) {
            instance = new CloudObjectQueue();
        }
        return instance;
    }

    @Override
    public DroiError insert(ParamMap<String, Object> value) {
        // Expects the table name and the object under "insert"; if either is missing, error
        // 1070012 is returned before any request is made.
        String table = DroiQuery.getTableName(value);
        Object obj = CloudStorageDBHelper.getValue(value, "insert");
        if (table == null || obj == null) {
            return new DroiError(1070012, "wrong args.");
        }
        return insertObject(obj, table);
    }

    @Override
    public List query(ParamMap<String, Object> adapterData, DroiError error) {
        // A null error is replaced by a local one, so the caller then gets the list but cannot see
        // why it is empty.
        if (error == null) {
            error = new DroiError();
        }
        List<Object> retObjs = new ArrayList<Object>();
        DroiError tmpError = RestHelper.checkReady();
        if (!tmpError.isOk()) {
            error.copy(tmpError);
            return retObjs;
        }
        // The select value may be a registered class name or a table name; a registered class
        // gives its own table name and is also the type each result row is built as, while an
        // unregistered name is used as the table directly and rows become plain DroiObject
        // instances.
        String tableName = (String) CloudStorageDBHelper.getValue(adapterData, "select");
        Class<?> tableClazz = DroiObject.getCustomClassWithClassName(tableName);
        if (tableClazz != null) {
            tableName = DroiClassHelper.getTableName(tableClazz);
        }
        if (tableName == null) {
            error.setCode(1070012);
            error.setAppendedMessage("table not found");
            return retObjs;
        }
        String where = CloudStorageDBHelper.getWhere(adapterData);
        String sort = CloudStorageDBHelper.getOrder(adapterData);
        // Limit and offset are only read when their keys exist; buildQuery rejects negative values
        // by returning null, which ends here as error 1070001.
        Integer limit = adapterData.containsKey("limit") ? (Integer) CloudStorageDBHelper.getValue(adapterData, "limit") : null;
        Integer skip = adapterData.containsKey("offset") ? (Integer) CloudStorageDBHelper.getValue(adapterData, "offset") : null;
        boolean isCount = adapterData.containsKey("count");
        String order = CloudStorageDBHelper.buildQuery(where, sort, limit, skip, isCount);
        if (order == null) {
            error.setCode(1070001);
            error.setAppendedMessage("gen query fail.");
            return retObjs;
        }
        // An empty query string adds no "?", so a query with only limit 10 on table Book asks for
        // /droi/objects/v2/Book?limit=10, and one with nothing asks for /droi/objects/v2/Book.
        String url = BASE + tableName + (order.isEmpty() ? "" : "?" + order);
        String result = RestHelper.request(url, "GET", null, null, RestHelper.Mode.DEFAULT, error);
        if (error.isOk()) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A count query returns a one-element list holding the Integer from "Count";
                // otherwise each entry of "Result" becomes one object.
                if (isCount) {
                    retObjs.add(jsonObject.getInt("Count"));
                } else {
                    JSONArray jsonArray = jsonObject.getJSONArray("Result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        retObjs.add(DroiObject.fromJson(jsonArray.getJSONObject(i), tableClazz));
                    }
                }
            } catch (JSONException e) {
                DroiLog.e(TAG, "parse json fail.");
                // Clearing keeps a partly parsed page from being returned as if the query had
                // succeeded.
                retObjs.clear();
                error.setCode(1070001);
                error.setAppendedMessage("parse json fail");
            }
        }
        return retObjs;
    }

    @Override
    public DroiError insertObject(Object object, String table) {
        DroiError error = RestHelper.checkReady();
        if (!error.isOk()) {
            return error;
        }
        DroiObject obj = (DroiObject) object;
        // Referenced objects without an id are saved first, because toJson writes each reference
        // as a link carrying the referenced object's id.
        if (obj.isReferenceDataDirty()) {
            error = CloudStorageDBHelper.saveReferenceData(obj);
            if (!error.isOk()) {
                return error;
            }
        }
        JSONObject jsonObj = obj.toJson(error);
        if (!error.isOk()) {
            return error;
        }
        // POST to the table; on success applyResult copies the new id and times from the answer
        // into the same object.
        String result = RestHelper.request(BASE + table, "POST", jsonObj.toString(), null, RestHelper.Mode.DEFAULT, error);
        applyResult(obj, result, error);
        return error;
    }

    @Override
    public DroiError update(ParamMap<String, Object> adapterData) {
        DroiError error = RestHelper.checkReady();
        if (!error.isOk()) {
            return error;
        }
        String table = DroiQuery.getTableName(adapterData);
        @SuppressWarnings("unchecked")
        List<Object> params = (List<Object>) CloudStorageDBHelper.getValue(adapterData, "update");
        // The "update" value must hold exactly two entries with the object first; DroiObject.save
        // passes the object and its table name.
        if (table == null || params == null || params.size() != 2) {
            return new DroiError(1070012, "obj not found");
        }
        DroiObject obj = (DroiObject) params.get(0);
        if (obj.isReferenceDataDirty()) {
            error = CloudStorageDBHelper.saveReferenceData(obj);
            if (!error.isOk()) {
                return error;
            }
        }
        JSONObject jsonObj = obj.toJson(error);
        if (error.isOk()) {
            // PUT addresses the row by the object's current id, so the object must already have
            // been saved.
            String result = RestHelper.request(BASE + table + "/" + obj.getObjectId(), "PUT", jsonObj.toString(),
                    null, RestHelper.Mode.DEFAULT, error);
            applyResult(obj, result, error);
        }
        return error;
    }

    /**
     * Does nothing when the request already failed; otherwise reads the system fields from
     * "Result" and turns a malformed body into error 1070001.
     */
    private static void applyResult(DroiObject obj, String result, DroiError error) {
        if (!error.isOk()) {
            return;
        }
        try {
            obj.applySystemFields(new JSONObject(result).getJSONObject("Result"));
        } catch (JSONException e) {
            error.setCode(1070001);
            error.setAppendedMessage("parse json fail");
        }
    }

    @Override
    public String getTag() {
        return "DroiQueryOPQueueCloudObject";
    }

    @Override
    public DroiError delete(ParamMap<String, Object> adapterData) {
        DroiError error = RestHelper.checkReady();
        if (!error.isOk()) {
            return error;
        }
        String table = DroiQuery.getTableName(adapterData);
        @SuppressWarnings("unchecked")
        List<Object> params = (List<Object>) CloudStorageDBHelper.getValue(adapterData, "delete");
        // One entry means delete by query, two means delete the single object given first; none or
        // more than two is rejected.
        if (table == null || params == null || params.isEmpty() || params.size() > 2) {
            return new DroiError(1070012, "wrong args.");
        }
        List<Object> targets = new ArrayList<Object>();
        if (params.size() == 1) {
            // The copy is queried without the "delete" key, and with the table as "select" when
            // none was given, so the same where, order and limit pick the rows to remove.
            ParamMap<String, Object> query = ParamMap.copy(adapterData);
            query.remove("delete");
            if (!query.containsKey("select")) {
                query.put("select", table);
            }
            targets.addAll(query(query, error));
            if (!error.isOk()) {
                return error;
            }
        } else {
            targets.add(params.get(0));
        }
        // Rows are deleted one request at a time; the first failure stops the loop, so earlier
        // rows stay deleted and later ones remain.
        for (Object obj : targets) {
            RestHelper.request(BASE + table + "/" + ((DroiObject) obj).getObjectId(), "DELETE", null, null,
                    RestHelper.Mode.DEFAULT, error);
            if (!error.isOk()) {
                break;
            }
        }
        return error;
    }

    @Override
    public DroiError updateData(ParamMap<String, Object> adapterData) {
        DroiError error = RestHelper.checkReady();
        if (!error.isOk()) {
            return error;
        }
        // Working on a copy lets the keys below be removed without changing the caller's map.
        adapterData = ParamMap.copy(adapterData);
        @SuppressWarnings("unchecked")
        List<List<Object>> updateDataList = (List<List<Object>>) adapterData.getAll("updateData");
        // Exactly one "updateData" entry is accepted; its first item names the class or table,
        // resolved the same way as in query.
        if (updateDataList == null || updateDataList.size() != 1) {
            return new DroiError(1070012, null);
        }
        String table = (String) updateDataList.get(0).get(0);
        Class<?> tableClazz = DroiObject.getCustomClassWithClassName(table);
        if (tableClazz != null) {
            table = DroiClassHelper.getTableName(tableClazz);
        }
        @SuppressWarnings("unchecked")
        List<List<Object>> addList = (List<List<Object>>) adapterData.getAll("add");
        @SuppressWarnings("unchecked")
        List<List<Object>> setList = (List<List<Object>>) adapterData.getAll("set");
        DroiObject atomic = (DroiObject) CloudStorageDBHelper.getValue(adapterData, "atomic");
        // With an "atomic" object the first "add" entry is applied on the cloud by
        // RestHelper.atomicAdd, and the object's field then takes the value the cloud returns;
        // "set" is not used on this path.
        if (atomic != null) {
            if (addList == null) {
                return new DroiError(1070012, "nothing to add");
            }
            String name = (String) addList.get(0).get(0);
            int value = (Integer) addList.get(0).get(1);
            JSONObject jData = RestHelper.atomicAdd(table, atomic.getObjectId(), name, value, error);
            if (error.isOk()) {
                try {
                    if (!CloudStorageDBHelper.setFieldValue(name, atomic, jData.getInt(name))) {
                        return new DroiError(1070001, "update value fail.");
                    }
                    atomic.clearDirtyFlags();
                } catch (JSONException e) {
                    return new DroiError(1070001, "Get result from json fail.");
                }
            }
            return error;
        }
        // The update keys are dropped and "select" is set to the resolved table, so query sees
        // only the filter, order and paging.
        adapterData.remove("add");
        adapterData.remove("set");
        adapterData.remove("updateData");
        adapterData.remove("select");
        adapterData.put("select", table);
        List<?> objList = query(adapterData, error);
        if (!error.isOk()) {
            return error;
        }
        // "add" wins over "set" when both are present; only the first entry of either is used.
        List<Object> op = addList != null ? addList.get(0) : setList != null ? setList.get(0) : null;
        if (op == null) {
            return new DroiError(1070012, "nothing to update");
        }
        String name = (String) op.get(0);
        for (Object obj : objList) {
            Object value = op.get(1);
            // For add, the new value is the field's current number as an int plus the delta, so 5
            // with delta 3 becomes 8; fields that do not hold numbers are skipped.
            if (addList != null) {
                Object src = CloudStorageDBHelper.getFieldValue(name, obj);
                if (!(src instanceof Number)) {
                    continue;
                }
                value = ((Number) src).intValue() + (Integer) op.get(1);
            }
            // Only objects whose field could be set are saved; the first failing save stops the
            // loop and its error is returned.
            if (CloudStorageDBHelper.setFieldValue(name, obj, value)) {
                error = ((DroiObject) obj).save();
                if (!error.isOk()) {
                    break;
                }
            }
        }
        return error;
    }
}
