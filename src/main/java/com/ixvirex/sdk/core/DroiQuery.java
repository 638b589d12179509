/*
 * Describes a query as a map of named parameters. Builder fills a ParamMap, and build hands the
 * query a ParamMap.copy of it. runQuery finds the table with getTableName and runs the parameters
 * on the queue that queueFor picks. runQueryInBackground runs the same blocking call on the
 * background pool and posts the callback to the dispatcher of the thread that called it. The keys
 * used are "select", "table", "where", "order", "offset" and "limit", plus "update" and "delete",
 * which getTableName also reads.
 */
package com.ixvirex.sdk.core;

import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.priv.DroiClassHelper;
import com.ixvirex.sdk.core.priv.ParamMap;
import com.ixvirex.sdk.core.priv.QueryOpQueue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A query on one cloud table. The "_User" and "_Group" tables are served by CloudUserQueue,
 * every other table by CloudObjectQueue.
 */
public class DroiQuery {
    private final ParamMap<String, Object> params;

    private DroiQuery(ParamMap<String, Object> params) {
        this.params = params;
    }

    /**
     * The literal is compared first, so a null table falls through to CloudObjectQueue.
     */
    static QueryOpQueue queueFor(String table) {
        if ("_User".equals(table) || "_Group".equals(table)) {
            return CloudUserQueue.getInstance();
        }
        return CloudObjectQueue.getInstance();
    }

    /**
     * The table an operation works on: the "table" entry, else the one its "select", "update" or
     * "delete" entry names.
     */
    public static String getTableName(ParamMap<String, Object> params) {
        // Order of precedence: an explicit table, then the select entry, then update, then delete.
        Object table = params.get("table");
        if (table instanceof String) {
            return (String) table;
        }
        Object select = params.get("select");
        if (select instanceof String) {
            // select holds a class name; if that class has been registered, its table comes from
            // DroiClassHelper, otherwise the name itself is used as the table.
            Class<?> clazz = DroiObject.getCustomClassWithClassName((String) select);
            return clazz != null ? DroiClassHelper.getTableName(clazz) : (String) select;
        }
        // In these lists the table is the last element, for example ["x", "Orders"] gives
        // "Orders". A non-String or empty list is skipped.
        for (String key : new String[]{"update", "delete"}) {
            Object entry = params.get(key);
            if (entry instanceof List && !((List<?>) entry).isEmpty()) {
                List<?> list = (List<?>) entry;
                Object last = list.get(list.size() - 1);
                if (last instanceof String) {
                    return (String) last;
                }
            }
        }
        // A null result sends the query to CloudObjectQueue in queueFor.
        return null;
    }

    /**
     * Blocking; the list is empty on error.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> runQuery(DroiError error) {
        // With a null argument, errors are still recorded, but only in a local object the caller
        // never sees.
        if (error == null) {
            error = new DroiError();
        }
        String table = getTableName(params);
        // The cast is unchecked: the elements are whatever the queue returns, with no check
        // against T.
        List<T> result = (List<T>) queueFor(table).query(params, error);
        // A null result from the queue becomes an empty list, so callers never get null.
        return result != null ? result : new ArrayList<T>();
    }

    /**
     * The callback runs on the calling thread's looper with a non-null list.
     */
    public <T> void runQueryInBackground(final DroiQueryCallback<T> callback) {
        // Captured on the calling thread before the switch, so the callback comes back to that
        // thread.
        final TaskDispatcher dispatcher = TaskDispatcher.currentTaskDispatcher();
        TaskDispatcher.backgroundPool().execute(new Runnable() {
            @Override
            public void run() {
                final DroiError error = new DroiError();
                final List<T> result = runQuery(error);
                // With a null callback the query still runs and its result is dropped.
                if (callback != null) {
                    dispatcher.enqueueTask(new Runnable() {
                        @Override
                        public void run() {
                            // On error an empty list is passed, even if the queue returned some
                            // rows.
                            callback.result(error.isOk() ? result : new ArrayList<T>(), error);
                        }
                    });
                }
            }
        });
    }

    public static class Builder {
        private final ParamMap<String, Object> params = new ParamMap<String, Object>();

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder query(Class<? extends DroiObject> clazz) {
            // Registration lets getTableName map the class name stored under "select" back to the
            // class.
            DroiObject.registerCustomClass(clazz);
            params.remove("select");
            params.remove("table");
            params.put("select", clazz.getName());
            params.put("table", DroiClassHelper.getTableName(clazz));
            return this;
        }

        public Builder where(DroiCondition condition) {
            params.remove("where");
            params.put("where", condition);
            return this;
        }

        /**
         * ascending false means descending.
         */
        public Builder orderBy(String field, boolean ascending) {
            // The value is a two-element list, for example ["score", false] for a descending sort
            // on score.
            params.put("order", Arrays.<Object>asList(field, ascending));
            return this;
        }

        public Builder offset(int offset) {
            params.remove("offset");
            params.put("offset", offset);
            return this;
        }

        public Builder limit(int limit) {
            params.remove("limit");
            params.put("limit", limit);
            return this;
        }

        public DroiQuery build() {
            return new DroiQuery(ParamMap.copy(params));
        }
    }
}
