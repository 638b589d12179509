/*
 * Declares the operations a query runs against one storage, each taking the ParamMap the query
 * built. Most report their outcome as a DroiError, while query returns the rows and fills the
 * error passed in.
 */
package com.ixvirex.sdk.core.priv;

import com.ixvirex.sdk.DroiError;

import java.util.List;

/**
 * Executes the operations a DroiQuery builds (as a ParamMap) against one storage.
 */
public abstract class QueryOpQueue {
    public abstract DroiError insert(ParamMap<String, Object> value);

    @SuppressWarnings("rawtypes")
    public abstract List query(ParamMap<String, Object> adapterData, DroiError error);

    public abstract DroiError insertObject(Object object, String table);

    public abstract DroiError update(ParamMap<String, Object> adapterData);

    public abstract String getTag();

    public abstract DroiError delete(ParamMap<String, Object> adapterData);

    public abstract DroiError updateData(ParamMap<String, Object> adapterData);
}
