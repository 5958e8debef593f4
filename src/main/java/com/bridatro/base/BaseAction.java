/*
 * Named action carrying a map of extra values: the constructor fixes the action name, addData
 * stores values and returns this for chaining, and getData reads one back cast to the caller's
 * type.
 */
package com.bridatro.base;

import java.util.HashMap;

public class BaseAction {

    /** 普通界面加载 */
    public static final String ACTION_LOAD = "action_load_with_loading";

    /** 预加载 */
    public static final String ACTION_PRELOAD = "action_preload";


    private HashMap<String,Object> mDatas;

    public String action;

    public BaseAction(String action){
        this.action = action;
        mDatas = new HashMap<>();
    }

    public BaseAction addData(String key , Object data){
        mDatas.put(key , data);
        return this;
    }

    /**
     * A missing key or a null value gives null; the cast is unchecked, so a type mismatch shows up
     * where the caller uses the result.
     */
    public <T> T getData(String key){
        T result = null ;
        Object obj = mDatas.get(key);
        if(obj!=null){
            try{
                T object = (T)mDatas.get(key);
                result = object;
            }
            catch (Exception e){
                result = null ;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "BaseAction{" +
                "action='" + action + '\'' +
                ", mDatas=" + mDatas +
                '}';
    }
}
