/*
 * Lazily builds one shared BaasDaoImp and returns it, checking for null again under a lock on
 * Baas.class so that concurrent first calls construct it once.
 */
package com.ixvirex.biaoqingdaquan.dao;

/**
 * baas jar包 的封装类 一个静态进去 提供给全局
 */

public class Baas
{
    private static BaasDao sInstance = null;

    public static final BaasDao getInstance()
    {
        if (sInstance == null)
        {
            synchronized (Baas.class)
            {
                if (sInstance == null)
                {
                    sInstance = new BaasDaoImp();
                }
            }
        }
        return sInstance;
    }
}
