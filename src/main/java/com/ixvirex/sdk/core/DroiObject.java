/*
 * Maps a Java object to the cloud's JSON row and back by reflection, and sends it to the queue
 * that owns its table. save chooses insert or update depending on whether objectId is set; the
 * background variants run the same blocking work on a pool and post the callback to the caller's
 * dispatcher; readJson and applySystemFields take the cloud's answer back into the object.
 * fieldsOf decides which fields take part and caches that list per class, while the class registry
 * lets query results be built as the registered subclass.
 */
package com.ixvirex.sdk.core;

import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.priv.DroiClassHelper;
import com.ixvirex.sdk.core.priv.ParamMap;
import com.ixvirex.sdk.core.priv.QueryOpQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base class of every object stored in the cloud. Its @DroiExpose and @DroiReference fields are
 * exchanged as JSON under their Java field names, next to the system keys _Id, _CreationTime and
 * _ModifiedTime. A reference is stored as a link {"_Ref":table,"_Id":id}; queries return it
 * expanded into the referenced object.
 */
public class DroiObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String KEY_ID = "_Id";
    public static final String KEY_CREATION_TIME = "_CreationTime";
    public static final String KEY_MODIFIED_TIME = "_ModifiedTime";
    public static final String KEY_REF = "_Ref";

    /**
     * Each registered class is stored twice, under its Java class name and under its table name,
     * so a lookup by either finds it.
     */
    private static final Map<String, Class<?>> customClasses = new ConcurrentHashMap<String, Class<?>>();
    /**
     * Per-class list of exchanged fields, filled on first use by fieldsOf.
     */
    private static final Map<Class<?>, List<Field>> fieldCache = new ConcurrentHashMap<Class<?>, List<Field>>();

    private String objectId;
    private Date creationTime;
    private Date modifiedTime;
    /**
     * Starts true for a new object; reading from JSON, applying the cloud's system fields or
     * calling clearDirtyFlags sets it false.
     */
    private boolean dirty = true;

    public DroiObject() {
    }

    public String getObjectId() {
        return objectId;
    }

    public Date getCreationTime() {
        return creationTime;
    }

    /**
     * Blocking: inserts the object when it has no id yet, otherwise updates it.
     */
    public DroiError save() {
        String table = DroiClassHelper.getTableName(getClass());
        QueryOpQueue queue = DroiQuery.queueFor(table);
        // Without an id the object is inserted, except in the user table, where it must come from
        // signUp; with an id the queue's update receives the object and its table under "update",
        // the two entries CloudObjectQueue.update checks for.
        if (objectId == null) {
            if (queue instanceof CloudUserQueue) {
                return new DroiError(1070012, "users are created by signUp");
            }
            return queue.insertObject(this, table);
        }
        ParamMap<String, Object> params = new ParamMap<String, Object>();
        params.put("table", table);
        params.put("update", Arrays.asList(this, table));
        return queue.update(params);
    }

    public void saveInBackground(final DroiCallback<Boolean> callback) {
        // The dispatcher is taken on the calling thread before the work moves to the background
        // pool, so the callback is posted back to the caller's dispatcher.
        final TaskDispatcher dispatcher = TaskDispatcher.currentTaskDispatcher();
        TaskDispatcher.backgroundPool().execute(new Runnable() {
            @Override
            public void run() {
                deliver(dispatcher, callback, save());
            }
        });
    }

    /**
     * Adds delta to a numeric field on the cloud; on success the field holds the cloud's new value.
     */
    public void atomicAddInBackground(final String field, final int delta, final DroiCallback<Boolean> callback) {
        final TaskDispatcher dispatcher = TaskDispatcher.currentTaskDispatcher();
        TaskDispatcher.backgroundPool().execute(new Runnable() {
            @Override
            public void run() {
                DroiError error;
                // An unsaved object is refused before any request; otherwise the ParamMap carries
                // the table under "updateData", this object under "atomic" and [field, delta]
                // under "add", which sends CloudObjectQueue.updateData down its atomic path.
                if (objectId == null) {
                    error = new DroiError(1070012, "object not saved");
                } else {
                    String table = DroiClassHelper.getTableName(DroiObject.this.getClass());
                    ParamMap<String, Object> params = new ParamMap<String, Object>();
                    params.put("table", table);
                    params.put("updateData", Arrays.<Object>asList(table));
                    params.put("atomic", DroiObject.this);
                    params.put("add", Arrays.<Object>asList(field, delta));
                    error = DroiQuery.queueFor(table).updateData(params);
                }
                deliver(dispatcher, callback, error);
            }
        });
    }

    static void deliver(TaskDispatcher dispatcher, final DroiCallback<Boolean> callback, final DroiError error) {
        // Without a callback the result is dropped; with one, result gets true exactly when the
        // error is ok, together with the error itself.
        if (callback == null) {
            return;
        }
        dispatcher.enqueueTask(new Runnable() {
            @Override
            public void run() {
                callback.result(error.isOk(), error);
            }
        });
    }

    // ---- class registry ----

    public static void registerCustomClass(Class<?> clazz) {
        customClasses.put(clazz.getName(), clazz);
        customClasses.put(DroiClassHelper.getTableName(clazz), clazz);
    }

    /**
     * The class registered under a class name or table name (null when unknown).
     */
    public static Class<?> getCustomClassWithClassName(String name) {
        // ConcurrentHashMap rejects null keys, so a null name is answered here instead of
        // throwing.
        if (name == null) {
            return null;
        }
        return customClasses.get(name);
    }

    // ---- dirty state ----

    public boolean isReferenceDataDirty() {
        // True when any reference field holds a DroiObject that has no id yet, the same test
        // CloudStorageDBHelper.saveReferenceData uses to pick what to save.
        for (Field f : fieldsOf(getClass())) {
            if (f.getAnnotation(DroiReference.class) != null) {
                Object v = readField(f, this);
                if (v instanceof DroiObject && ((DroiObject) v).objectId == null) {
                    return true;
                }
            }
        }
        return false;
    }

    public void clearDirtyFlags() {
        dirty = false;
    }

    // ---- JSON ----

    public JSONObject toJson(DroiError error) {
        JSONObject json = new JSONObject();
        try {
            // System keys are written only when set, so a new object's JSON has no _Id; every
            // exchanged field is written, with null sent as JSON null.
            if (objectId != null) {
                json.put(KEY_ID, objectId);
            }
            if (creationTime != null) {
                json.put(KEY_CREATION_TIME, formatDate(creationTime));
            }
            if (modifiedTime != null) {
                json.put(KEY_MODIFIED_TIME, formatDate(modifiedTime));
            }
            for (Field f : fieldsOf(getClass())) {
                json.put(f.getName(), toJsonValue(readField(f, this)));
            }
            if (error != null) {
                // Success resets the code to 0, so a passed error that still holds an earlier
                // failure is cleared.
                error.setCode(0);
            }
        } catch (JSONException e) {
            if (error != null) {
                error.setCode(1070001);
                error.setAppendedMessage("to json fail: " + e.getMessage());
            }
        }
        return json;
    }

    public static DroiObject fromJson(JSONObject json, Class<?> clazz) {
        // A null or non-DroiObject class falls back to DroiObject; a class without a usable
        // no-argument constructor makes newInstance fail, and the result is null.
        if (clazz == null || !DroiObject.class.isAssignableFrom(clazz)) {
            clazz = DroiObject.class;
        }
        DroiObject obj = (DroiObject) newInstance(clazz);
        if (obj != null) {
            obj.readJson(json);
        }
        return obj;
    }

    /**
     * Fills this object's system and exposed fields from the keys present in json.
     */
    protected void readJson(JSONObject json) {
        // Only keys present in json change the object, so a partial answer leaves the other fields
        // as they were.
        if (json.has(KEY_ID)) {
            objectId = json.optString(KEY_ID, null);
        }
        if (json.has(KEY_CREATION_TIME)) {
            creationTime = parseDate(json.optString(KEY_CREATION_TIME, null));
        }
        if (json.has(KEY_MODIFIED_TIME)) {
            modifiedTime = parseDate(json.optString(KEY_MODIFIED_TIME, null));
        }
        for (Field f : fieldsOf(getClass())) {
            if (!json.has(f.getName())) {
                continue;
            }
            Object raw = json.opt(f.getName());
            Object value = fromJsonValue(raw, f.getType(), f.getGenericType());
            // A null for a primitive field, such as JSON null or an unparsable number for an int,
            // is skipped, so the field keeps its value.
            if (value == null && f.getType().isPrimitive()) {
                continue;
            }
            try {
                f.set(this, value);
            } catch (Exception ignored) {
                // a value that does not fit the field is left out
            }
        }
        // Values just read match the cloud, so the object is marked clean.
        dirty = false;
    }

    static Object toJsonValue(Object v) throws JSONException {
        if (v == null) {
            return JSONObject.NULL;
        }
        // A referenced object is written as a link to its table and id, not as its own fields.
        if (v instanceof DroiObject) {
            DroiObject o = (DroiObject) v;
            JSONObject link = new JSONObject();
            link.put(KEY_REF, DroiClassHelper.getTableName(o.getClass()));
            link.put(KEY_ID, o.objectId);
            return link;
        }
        // Dates, enums and characters become strings; collections and maps are converted item by
        // item.
        if (v instanceof Date) {
            return formatDate((Date) v);
        }
        if (v instanceof Enum) {
            return ((Enum<?>) v).name();
        }
        if (v instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) v) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        if (v instanceof Map) {
            JSONObject map = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                map.put(String.valueOf(e.getKey()), toJsonValue(e.getValue()));
            }
            return map;
        }
        if (v instanceof Character) {
            return String.valueOf(v);
        }
        return v;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object fromJsonValue(Object raw, Class<?> type, Type genericType) {
        if (raw == null || raw == JSONObject.NULL) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            // Numbers are narrowed directly; other values are parsed as a double first, so "42.9"
            // for an int field gives 42 and "abc" gives null.
            return raw instanceof Number ? ((Number) raw).intValue() : parseNumber(raw) == null ? null : parseNumber(raw).intValue();
        }
        if (type == long.class || type == Long.class) {
            return raw instanceof Number ? ((Number) raw).longValue() : parseNumber(raw) == null ? null : parseNumber(raw).longValue();
        }
        if (type == double.class || type == Double.class) {
            return raw instanceof Number ? ((Number) raw).doubleValue() : parseNumber(raw) == null ? null : parseNumber(raw).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return raw instanceof Number ? ((Number) raw).floatValue() : parseNumber(raw) == null ? null : parseNumber(raw).floatValue();
        }
        if (type == short.class || type == Short.class) {
            // Short fields accept only JSON numbers; a string gives null.
            return raw instanceof Number ? ((Number) raw).shortValue() : null;
        }
        if (type == boolean.class || type == Boolean.class) {
            if (raw instanceof Boolean) {
                return raw;
            }
            // Any non-Boolean value is true only when its text is "true" in any case, so "1" gives
            // false.
            return "true".equalsIgnoreCase(String.valueOf(raw));
        }
        if (type == String.class) {
            return raw instanceof String ? raw : raw.toString();
        }
        if (type == Date.class) {
            return parseDate(String.valueOf(raw));
        }
        if (DroiObject.class.isAssignableFrom(type)) {
            // A JSON object for a reference field is built into the field's class, which is how
            // expanded references from queries are read; any other value gives null.
            return raw instanceof JSONObject ? fromJson((JSONObject) raw, type) : null;
        }
        if (type.isEnum()) {
            try {
                // Enums are matched by constant name; an unknown name gives null.
                return Enum.valueOf((Class<Enum>) type, String.valueOf(raw));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        if (List.class.isAssignableFrom(type) || type == Collection.class) {
            if (!(raw instanceof JSONArray)) {
                return null;
            }
            Class<?> itemType = Object.class;
            // The element type comes from the field's generic type when it is a plain class, so
            // List<Integer> read from [1,"2"] gives [1, 2]; otherwise the elements are converted
            // by plain.
            if (genericType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) genericType).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    itemType = (Class<?>) arg;
                }
            }
            JSONArray array = (JSONArray) raw;
            List list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                list.add(itemType == Object.class ? plain(array.opt(i)) : fromJsonValue(array.opt(i), itemType, itemType));
            }
            return list;
        }
        if (Map.class.isAssignableFrom(type)) {
            return raw instanceof JSONObject ? plain(raw) : null;
        }
        // Any other type is taken only when the raw value already is an instance of it.
        return type.isInstance(raw) ? raw : null;
    }

    /**
     * Turns nested JSON arrays and objects into ArrayList and HashMap, and JSON null into null,
     * leaving other values as they are.
     */
    private static Object plain(Object raw) {
        if (raw == null || raw == JSONObject.NULL) {
            return null;
        }
        if (raw instanceof JSONArray) {
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < ((JSONArray) raw).length(); i++) {
                list.add(plain(((JSONArray) raw).opt(i)));
            }
            return list;
        }
        if (raw instanceof JSONObject) {
            Map<String, Object> map = new HashMap<String, Object>();
            Iterator<String> keys = ((JSONObject) raw).keys();
            while (keys.hasNext()) {
                String k = keys.next();
                map.put(k, plain(((JSONObject) raw).opt(k)));
            }
            return map;
        }
        return raw;
    }

    private static Number parseNumber(Object raw) {
        try {
            // Parsing goes through the value's text, so numeric strings as well as other objects
            // are tried.
            return Double.valueOf(String.valueOf(raw));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- reflection helpers ----

    /**
     * The @DroiExpose and @DroiReference fields of the class and its superclasses.
     */
    static List<Field> fieldsOf(Class<?> clazz) {
        List<Field> fields = fieldCache.get(clazz);
        if (fields == null) {
            fields = new ArrayList<Field>();
            // The walk stops before DroiObject, so its system fields are handled only by the JSON
            // methods; subclass fields come before superclass fields.
            for (Class<?> c = clazz; c != null && c != DroiObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    if (f.getAnnotation(DroiExpose.class) != null || f.getAnnotation(DroiReference.class) != null) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            // Two threads may both build the list; the later put replaces the earlier one with an
            // equal list.
            fieldCache.put(clazz, fields);
        }
        return fields;
    }

    static Field findField(Class<?> clazz, String name) {
        // Unlike fieldsOf, any declared field matches, with or without an annotation, searching
        // from the class up to Object; the first match wins.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    static Object readField(Field f, Object obj) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            // An inaccessible field reads as null.
            return null;
        }
    }

    static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> ctor = clazz.getDeclaredConstructor();
            // The constructor may be private; any failure, including a missing no-argument
            // constructor, gives null.
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Takes only the id and times from a write's answer, leaves the exposed fields as the object
     * holds them, and marks the object clean.
     */
    void applySystemFields(JSONObject json) {
        if (json == null) {
            return;
        }
        if (json.has(KEY_ID)) {
            objectId = json.optString(KEY_ID, objectId);
        }
        if (json.has(KEY_CREATION_TIME)) {
            creationTime = parseDate(json.optString(KEY_CREATION_TIME, null));
        }
        if (json.has(KEY_MODIFIED_TIME)) {
            modifiedTime = parseDate(json.optString(KEY_MODIFIED_TIME, null));
        }
        dirty = false;
    }

    static String formatDate(Date date) {
        // A new formatter is made on each call because a shared SimpleDateFormat cannot be used by
        // several threads at once; dates are written in UTC with milliseconds, so epoch 0 gives
        // "1970-01-01T00:00:00.000Z".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    static Date parseDate(String s) {
        // Null text, empty text and text that does not match the pattern all give null.
        if (s == null || s.isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(s);
        } catch (ParseException e) {
            return null;
        }
    }
}
