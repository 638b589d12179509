package com.ixvirex.sdk.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The cloud table a DroiObject class is stored in.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DroiObjectName {
    /**
     * Table name, e.g. "_User", which also routes to the user queue.
     */
    String value();
}
