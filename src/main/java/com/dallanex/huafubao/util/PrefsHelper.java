package com.dallanex.huafubao.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreferences处理类, 用于缓存,和会话数据
 */
public final class PrefsHelper {
    public static SharedPreferences prefs;
    
    /**
     * Only the first call opens the store; init must run before any save, since saveValue and
     * PayResult use prefs directly.
     */
    public static void init(Context context){
        if(prefs==null){
            prefs = context.getSharedPreferences("huafubao", Context.MODE_PRIVATE);
        }
    }

    public static void saveValue(String key,String value){
        if(TextUtils.isEmpty(key)){
            return;
        }
        if("mobileid".equals(key)){
            //手机号码处理：只保留后11位，且必须是合法号码
            if(!TextUtils.isEmpty(value)&&value.length()>10){
                // Keeps the last 11 characters, e.g. a 13-character value drops its first two;
                // shorter or invalid numbers are not saved.
                value = value.substring(value.length()-11,value.length());
                if(!CommonUtils.isMobileNumber(value))return;
            }else{
                return;
            }
        }
        // Keys are stored lowercased, so reads must use lowercase keys.
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(key.toLowerCase(), value);
        ed.commit();
        
    }
}
