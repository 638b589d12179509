/*
 * Holds one text entry stored under dt_picture_words with a boolean status, which the field
 * comment describes as whether the entry is disabled.
 */
package com.ixvirex.biaoqingdaquan.dao.baasbean;

import com.ixvirex.sdk.core.DroiExpose;
import com.ixvirex.sdk.core.DroiObject;
import com.ixvirex.sdk.core.DroiObjectName;

import java.io.Serializable;

@DroiObjectName("dt_picture_words")
public class PictureWordsBean extends DroiObject  implements Serializable{

    /**
     * Leaves words null and status false.
     */
    public PictureWordsBean() {
    }

    /**
     * Sets both fields at once, with the same effect as calling setWords and then setStatus.
     */
    public PictureWordsBean(String words, boolean status) {
        this.words = words;
        this.status = status;
    }

    /**
     * 文字
     */
    @DroiExpose
    private String words;
    /**
     * 是否禁用
     */
    @DroiExpose
    private boolean status;

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

}
