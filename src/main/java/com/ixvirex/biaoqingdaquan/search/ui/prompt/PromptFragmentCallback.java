/*
 * Declares the click hook that the prompt list's rows call with the tapped prompt.
 */
package com.ixvirex.biaoqingdaquan.search.ui.prompt;

import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;

public interface PromptFragmentCallback {
    void clickPrompt(CollectBean prompt);
}
