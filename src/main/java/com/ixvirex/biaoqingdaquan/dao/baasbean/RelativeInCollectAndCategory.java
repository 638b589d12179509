/*
 * Links a collection to a category under relative_collect_category, holding both ids as strings
 * and a CollectBean marked DroiReference.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;
import com.ixvirex.sdk.core.DroiReference;

import java.io.Serializable;

@DroiObjectName("relative_collect_category")
public class RelativeInCollectAndCategory extends DroiObject implements Serializable{
    /**
     * 所在专辑id
     */
    @DroiExpose
    private String collectionId;
    @DroiExpose
    private String categoryId;

    @DroiReference
    private CollectBean collectionRef;

    /**
     * Accessor names differ from field names: getCategoryid and setCategoryid work on categoryId,
     * and getCollectId and setCollectId work on collectionId.
     */
    public String getCategoryid() {
        return categoryId;
    }

    public void setCategoryid(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCollectId() {
        return collectionId;
    }

    public void setCollectId(String collectId) {
        this.collectionId = collectId;
    }

    /**
     * collectionRef is set apart from collectionId, so nothing here keeps the reference and the id
     * in step.
     */
    public CollectBean getCollectRef() {
        return collectionRef;
    }

    public void setCollectRef(CollectBean collectionRef) {
        this.collectionRef = collectionRef;
    }
}
