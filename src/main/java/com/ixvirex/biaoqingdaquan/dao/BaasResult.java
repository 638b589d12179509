/*
 * The two factories fill one side each: success(data) sets the flag and data, error(message)
 * leaves the flag false and sets message; the unused field stays null.
 */
package com.ixvirex.biaoqingdaquan.dao;

/**
 * baas 请求的结果: 成功时带数据, 失败时带错误信息
 */

public class BaasResult<T>
{
    public boolean success;
    public T data;
    public String message;

    public static <T> BaasResult<T> success(T data)
    {
        BaasResult<T> result = new BaasResult<>();
        result.success = true;
        result.data = data;
        return result;
    }

    public static <T> BaasResult<T> error(String message)
    {
        BaasResult<T> result = new BaasResult<>();
        result.success = false;
        result.message = message;
        return result;
    }
}
