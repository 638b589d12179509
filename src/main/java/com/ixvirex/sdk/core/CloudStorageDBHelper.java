package com.ixvirex.sdk.core;

import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.priv.ParamMap;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.List;

/**
 * Helpers the cloud query queues share: reading a query's ParamMap, building the query string,
 * and reading/writing object fields by name.
 */
public class CloudStorageDBHelper {

    public static Object getValue(ParamMap<String, Object> params, String key) {
        return params.get(key);
    }

    /**
     * The "where" condition as JSON, or null when the query has none.
     */
    public static String getWhere(ParamMap<String, Object> params) {
        Object where = params.get("where");
        if (where == null) {
            return null;
        }
        // A DroiCondition is sent as its JSON; any other value is sent as its toString.
        if (where instanceof DroiCondition) {
            try {
                return ((DroiCondition) where).toJson().toString();
            } catch (JSONException e) {
                // A condition that cannot be serialized gives null, the same result as having no
                // condition.
                return null;
            }
        }
        return where.toString();
    }

    /**
     * The "order" entries as "field" (ascending) or "-field" (descending), comma separated; null
     * when there are none.
     */
    public static String getOrder(ParamMap<String, Object> params) {
        @SuppressWarnings("unchecked")
        List<Object> orders = (List<Object>) params.getAll("order");
        if (orders == null || orders.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : orders) {
            // Each entry is [field, ascending]. Anything other than Boolean.TRUE sorts descending;
            // for example, [["age",true],["name",false]] gives "age,-name".
            List<?> order = (List<?>) o;
            if (sb.length() > 0) {
                sb.append(',');
            }
            if (!Boolean.TRUE.equals(order.get(1))) {
                sb.append('-');
            }
            sb.append(order.get(0));
        }
        return sb.toString();
    }

    /**
     * The query string (without "?"): where, order, limit, offset and count; "" when there is
     * nothing to send, null when it cannot be built.
     */
    public static String buildQuery(String where, String sort, Integer limit, Integer skip, boolean isCount) {
        StringBuilder sb = new StringBuilder();
        try {
            if (where != null) {
                // Only where and order are URL-encoded; limit, offset and count are plain numbers.
                sb.append("where=").append(URLEncoder.encode(where, "UTF-8"));
            }
            if (sort != null) {
                sb.append(sb.length() > 0 ? "&" : "").append("order=").append(URLEncoder.encode(sort, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        // A negative limit or offset fails the whole query with null instead of being left out.
        // Example: sort "-age", limit 10, count gives "order=-age&limit=10&count=1".
        if (limit != null) {
            if (limit < 0) {
                return null;
            }
            sb.append(sb.length() > 0 ? "&" : "").append("limit=").append(limit);
        }
        if (skip != null) {
            if (skip < 0) {
                return null;
            }
            sb.append(sb.length() > 0 ? "&" : "").append("offset=").append(skip);
        }
        if (isCount) {
            sb.append(sb.length() > 0 ? "&" : "").append("count=1");
        }
        return sb.toString();
    }

    /**
     * Saves the referenced objects that are not in the cloud yet, so the object can link them.
     */
    public static DroiError saveReferenceData(DroiObject obj) {
        // Only fields marked DroiReference are looked at, and referenced objects that already have
        // an id are not saved again. Returns the first failed save.
        for (Field f : DroiObject.fieldsOf(obj.getClass())) {
            if (f.getAnnotation(DroiReference.class) == null) {
                continue;
            }
            Object v = DroiObject.readField(f, obj);
            if (v instanceof DroiObject && ((DroiObject) v).getObjectId() == null) {
                DroiError error = ((DroiObject) v).save();
                if (!error.isOk()) {
                    return error;
                }
            }
        }
        return new DroiError();
    }

    public static boolean setFieldValue(String name, Object obj, Object value) {
        Field f = DroiObject.findField(obj.getClass(), name);
        if (f == null) {
            return false;
        }
        Object converted = value;
        // For a primitive field, isInstance is always false, so every non-null value goes through
        // the conversion. A failed conversion returns false.
        if (value != null && !f.getType().isInstance(value)) {
            converted = DroiObject.fromJsonValue(value, f.getType(), f.getGenericType());
            if (converted == null) {
                return false;
            }
        }
        // null cannot be stored in a primitive field, so this returns false instead of throwing.
        if (converted == null && f.getType().isPrimitive()) {
            return false;
        }
        try {
            f.set(obj, converted);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * null means either that there is no such field or that the field holds null.
     */
    public static Object getFieldValue(String name, Object obj) {
        Field f = DroiObject.findField(obj.getClass(), name);
        return f == null ? null : DroiObject.readField(f, obj);
    }
}
