/*
 * Result and parameter types passed between NetRunable, NetAsyncTask and NetCallback. Each carries
 * a tag, one free object and an optional string-keyed map. NetSuc, NetErr and NetPara share these
 * fields, and each repeats the setters so they return its own type for chaining, e.g.
 * NetInfo.getPara().setTag(1).addObj("k", v).
 */
package com.easy.utls.async;

import java.util.HashMap;

public abstract class NetInfo {

    /**
     * Each factory call returns a new instance, never a shared one.
     */
    public static final NetSuc getSuc() {
        return NetSuc.getPwNetSuc();
    }

    public static final NetErr getFai() {
        return NetErr.getPwNetErr();
    }

    public static final NetPara getPara() {
        return new NetPara();
    }

    public HashMap<String, Object> objMap;
    public Object obj;
    public int tag;

    public Object getObj(String key) {
        // objMap exists only after some addObj call; before that this throws NullPointerException.
        return objMap.get(key);
    }

    public static class NetErr extends NetInfo {

        public int errCode;

        public NetErr() {

        }

        public NetErr(int error) {
            this.errCode = error;
        }

        public NetErr setTag(int tag) {
            this.tag = tag;
            return this;
        }

        public NetErr setObj(Object o) {
            this.obj = o;
            return this;
        }

        public NetErr addObj(String key, Object o) {
            // The map is created on first use, and put replaces any value already stored under the
            // same key.
            if (objMap == null) {
                objMap = new HashMap<>();
            }
            objMap.put(key, o);
            return this;
        }

        /**
         * Gives the same errCode as new NetErr(), since an unset int field is already 0.
         */
        public static NetErr getPwNetErr() {
            return new NetErr(0);
        }
    }


    public static class NetSuc extends NetInfo {

        public static NetSuc getPwNetSuc() {
            return new NetSuc();
        }

        public NetSuc setTag(int tag) {
            this.tag = tag;
            return this;
        }

        public NetSuc setObj(Object o) {
            this.obj = o;
            return this;
        }

        public NetSuc addObj(String key, Object o) {
            if (objMap == null) {
                objMap = new HashMap<>();
            }
            objMap.put(key, o);
            return this;
        }
    }

    public static class NetPara extends NetInfo {

        public NetPara setTag(int tag) {
            this.tag = tag;
            return this;
        }

        public NetPara setObj(Object o) {
            this.obj = o;
            return this;
        }

        public NetPara addObj(String key, Object o) {
            if (objMap == null) {
                objMap = new HashMap<>();
            }
            objMap.put(key, o);
            return this;
        }
    }
}
