/*
 * Reads single members out of JSON text or JSONObjects with org.json, turning any parse, type or
 * missing-key error into null or a caller-supplied fallback after printing it.
 */
package com.easy.utls;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json的辅助工具类
 */
public class JsonUtil {
	
	/**
	 * 返回json对象中的某成员的String数据
	 * @param jsondata
	 * @param needKey 需要查找的关键key
	 * @return
	 */
	public static String getStringMem(String jsondata,String needKey){
		String res = null;
		try{
			JSONObject jobj = new JSONObject(jsondata);
			// The cast requires a JSON string member; a number such as 5 or a nested object throws
			// ClassCastException and yields null.
			res = (String) jobj.get(needKey);
		}catch(Exception e){
            ThrowableExtension.printStackTrace(e);
            res = null;
		}
		return res;
	}
	
	/**
	 * 返回JSONObject
	 * @param jsondata 源json数据
	 * @param needKey 需要查找的关键key
	 * @return 若不存在或者解析错误,返回null
	 */
	public static JSONObject getJsonObjMem(String jsondata,String needKey){
		JSONObject jobj = null;
		try{
			JSONObject tmpobj = new JSONObject(jsondata);
			// getString turns a nested object back into JSON text, which is parsed again; a member
			// holding "" yields null without an exception, and failures also log the whole input.
			String str = tmpobj.getString(needKey);
			if(TextUtils.isEmpty(str) == false){
                jobj = new JSONObject(str);
			}
		}catch(Exception e){
            ThrowableExtension.printStackTrace(e);
            LogUtils.e("JsonMem", "------ "+jsondata);
		}
		return jobj;
	}
	
	/**
	 * 返回JSONArray
	 * @param jsondata 源json数据
	 * @param needKey 需要查找的关键key
	 * @return 若不存在或者解析错误,返回null
	 */
	public static JSONArray getJsonArrMem(String jsondata,String needKey){
		JSONArray jarr = null;
		try{
			JSONObject tmpobj = new JSONObject(jsondata);
			// Same re-parse as getJsonObjMem; only a member whose text forms a JSON array
			// succeeds.
			String str = tmpobj.getString(needKey);
			if(TextUtils.isEmpty(str) == false){
                jarr = new JSONArray(str);
			}
		}catch(Exception e){
            ThrowableExtension.printStackTrace(e);
		}
		return jarr;
	}
	
	public static int getInt(JSONObject jobj,String needKey,int arg){
		int res=arg;
		try{
			// org.json coerces numeric strings, so a member "42" gives 42; a missing key, a
			// non-numeric value or a null jobj falls back to arg.
			res = jobj.getInt(needKey);
		}catch(Exception e){
            ThrowableExtension.printStackTrace(e);
            res = arg;
		}
		return res;
	}
	
	public static long getLong(JSONObject jobj,String needKey,long arg){
		long res=arg;
		try{
			res = jobj.getLong(needKey);
		}catch(Exception e){
            ThrowableExtension.printStackTrace(e);
            res = arg;
		}
		return res;
	}
	
	public static String getString(JSONObject jobj,String needKey,String arg){
		String res=arg;
		try{
			// Non-string members come back as their text form: 7 becomes "7".
			res = jobj.getString(needKey);
		}catch(Exception e){
            ThrowableExtension.printStackTrace(e);
            res = arg;
		}
		return res;		
	}
	
}
