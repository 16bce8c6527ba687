/*
 * Reads and writes single values in one private SharedPreferences file, "share_date". The value
 * type is chosen from the simple class name of the value in setParam, or of the default in
 * getParam, matched against five boxed types. commit writes synchronously, so a stored value is on
 * disk before setParam returns.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class TYYSDKUtil {

    private static final String FILE_NAME = "share_date";
    /**
     * 存储
     */
    public static void setParam(Context context,String key, Object object)
    {

        // A type outside the five, such as Double, matches no branch; commit still runs but stores
        // nothing. A null object throws NullPointerException here.
        String type = object.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if ("String".equals(type))
        {
            editor.putString(key, (String)object);
        }
        else if ("Integer".equals(type))
        {
            editor.putInt(key, (Integer)object);
        }
        else if ("Boolean".equals(type))
        {
            editor.putBoolean(key, (Boolean)object);
        }
        else if ("Float".equals(type))
        {
            editor.putFloat(key, (Float)object);
        }
        else if ("Long".equals(type))
        {
            editor.putLong(key, (Long)object);
        }

        editor.commit();
    }

    /**
     * 删除
     */
    public static void removeParam(Context context,String key)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);;
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // A null or empty key leaves the file untouched.
        if (TextUtils.isEmpty(key))
        {
            return;
        }

        editor.remove(key);
        editor.commit();
    }

    /**
     * 取值
     */
    public static Object getParam(Context context,String key, Object defaultObject)
    {
        // The default sets the read type; for example, "" reads a String. A value of another type
        // stored under the key makes the typed getter throw ClassCastException. An unsupported
        // default type returns null.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        if ("String".equals(type))
        {
            return sharedPreferences.getString(key, (String)defaultObject);
        }
        else if ("Integer".equals(type))
        {
            return sharedPreferences.getInt(key, (Integer)defaultObject);
        }
        else if ("Boolean".equals(type))
        {
            return sharedPreferences.getBoolean(key, (Boolean)defaultObject);
        }
        else if ("Float".equals(type))
        {
            return sharedPreferences.getFloat(key, (Float)defaultObject);
        }
        else if ("Long".equals(type))
        {
            return sharedPreferences.getLong(key, (Long)defaultObject);
        }

        return null;
    }
}
