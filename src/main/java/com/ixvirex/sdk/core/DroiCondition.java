/*
 * Builds query filters as a tree whose leaves compare one field with a value and whose inner nodes
 * join their children with $and or $or, then writes the tree as the JSON that
 * CloudStorageDBHelper.getWhere sends. Joining with the same operator flattens the children into
 * one list.
 */
package com.ixvirex.sdk.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A query condition: a comparison on a field (dotted paths follow references), or an and/or of
 * conditions. Sent to the cloud as JSON: {"field":{"$eq":v}}, {"field":{"$contains":s}},
 * {"$and":[...]}, {"$or":[...]}.
 */
public class DroiCondition {
    /**
     * Leaves use field, op and value; joined nodes use join and parts, and the other set stays
     * null.
     */
    private final String field;
    private final String op;
    private final Object value;
    private final String join;
    private final List<DroiCondition> parts;

    private DroiCondition(String field, String op, Object value) {
        this.field = field;
        this.op = op;
        this.value = value;
        this.join = null;
        this.parts = null;
    }

    private DroiCondition(String join, DroiCondition a, DroiCondition b) {
        this.field = null;
        this.op = null;
        this.value = null;
        this.join = join;
        this.parts = new ArrayList<DroiCondition>();
        add(a);
        add(b);
    }

    private void add(DroiCondition c) {
        // a.or(b).or(c) gives one flat "or" of three
        if (join.equals(c.join)) {
            parts.addAll(c.parts);
        } else {
            parts.add(c);
        }
    }

    public static DroiCondition cond(String field, String op, Object value) {
        return new DroiCondition(field, op, value);
    }

    public DroiCondition and(DroiCondition other) {
        return new DroiCondition("$and", this, other);
    }

    public DroiCondition or(DroiCondition other) {
        return new DroiCondition("$or", this, other);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (join != null) {
            JSONArray array = new JSONArray();
            for (DroiCondition c : parts) {
                array.put(c.toJson());
            }
            json.put(join, array);
        } else {
            JSONObject cmp = new JSONObject();
            // The operator is lower-cased and prefixed, so cond("age", "GT", 18) gives
            // {"age":{"$gt":18}}; a null value is sent as JSON null.
            cmp.put("$" + op.toLowerCase(), value == null ? JSONObject.NULL : value);
            json.put(field, cmp);
        }
        return json;
    }

    @Override
    public String toString() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            // Falls back to Object's text when the tree cannot be written as JSON.
            return super.toString();
        }
    }
}
