/*
 * Reads, writes and invokes members of an object by reflection, and reports each outcome through a
 * ReflectFieldResult or ReflectMethodResult status code instead of throwing. Every overload
 * narrows to a Class-based form: those without a start class begin at target.getClass(), class
 * names are loaded with Class.forName, and a missing endClass becomes Object.class. searchField
 * finds the Field, first as a public member through getField and then by walking declared fields
 * from startClass up to endClass; obtainField and setField then make it accessible and get or set
 * it. invoke repeats the same lookup for methods itself and then calls Method.invoke.
 */
package com.easy.utls.Reflect;

import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;

public class ReflectUtil {
    /**
     * Starting at the runtime class makes fields declared in that class and its superclasses
     * reachable, up to but not including Object. A null target yields STATUS_ILL_ARG with no
     * lookup.
     */
    public static ReflectFieldResult obtainField(Object target,String fieldName){
        ReflectFieldResult result = new ReflectFieldResult();
        if(target == null){
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "target must not null!";
        }else{
            result =  obtainField(target, target.getClass(),fieldName);
        }
        return result;
    }
    /**
     * Works like the two-argument obtainField but writes object into the field; the Class-based
     * setField does the type check.
     */
    public static ReflectFieldResult setField(Object target,String fieldName,Object object){
        ReflectFieldResult result = new ReflectFieldResult();
        if(target == null){
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "target must not null!";
        }else{
            result =  setField(target, target.getClass(),fieldName,object);
        }
        return result;
    }
    /**
     * Class.forName also initializes the named class. Any failure to load it, including a null
     * name, is returned as STATUS_ILL_ARG rather than thrown.
     */
    public static ReflectFieldResult obtainField(Object target,String startClassName,String fieldName){
        Class startClazz ;
        try{
            startClazz = Class.forName(startClassName);
        }catch (Exception e){
            ReflectFieldResult result = new ReflectFieldResult();
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "startClass:"+startClassName +" not found!";
            return result;
        }
        return obtainField(target,startClazz,fieldName);
    }
    public static ReflectFieldResult setField(Object target,String startClassName,String fieldName,Object object){
        Class startClazz ;
        try{
            startClazz = Class.forName(startClassName);
        }catch (Exception e){
            ReflectFieldResult result = new ReflectFieldResult();
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "startClass:"+startClassName +" not found!";
            return result;
        }
        return setField(target,startClazz,fieldName,object);
    }
    /**
     * Both names must load. The start class is checked first, so when both are wrong only the
     * start class is named in msg.
     */
    public static ReflectFieldResult obtainField(Object target,String startClassName,String endClassName,String fieldName){
        Class startClazz ;
        try{
            startClazz = Class.forName(startClassName);
        }catch (Exception e){
            ReflectFieldResult result = new ReflectFieldResult();
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "startClass:"+startClassName +" not found!";
            return result;
        }
        Class endClazz ;
        try{
            endClazz = Class.forName(endClassName);
        }catch (Exception e){
            ReflectFieldResult result = new ReflectFieldResult();
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "endClass:"+endClassName +" not found!";
            return result;
        }
        return obtainField(target,startClazz,endClazz,fieldName);
    }
    public static ReflectFieldResult setField(Object target,String startClassName,String endClassName,String fieldName,Object object){
        Class startClazz ;
        try{
            startClazz = Class.forName(startClassName);
        }catch (Exception e){
            ReflectFieldResult result = new ReflectFieldResult();
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "startClass:"+startClassName +" not found!";
            return result;
        }
        Class endClazz ;
        try{
            endClazz = Class.forName(endClassName);
        }catch (Exception e){
            ReflectFieldResult result = new ReflectFieldResult();
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "endClass:"+endClassName +" not found!";
            return result;
        }
        return setField(target,startClazz,endClazz,fieldName,object);
    }
    /**
     * Object.class as endClass lets the walk run to the top; Object's own declared fields are
     * still never searched, because the loop stops on reaching Object.
     */
    public static ReflectFieldResult obtainField(Object target,Class startClass,String fieldName){
       return  obtainField(target, startClass, Object.class,fieldName);
    }
    public static ReflectFieldResult setField(Object target,Class startClass,String fieldName,Object object){
        return  setField(target, startClass, Object.class,fieldName,object);
    }



    /**
     * Only locates the Field. On success, field is set and status stays STATUS_UNKOWN, so callers
     * must test field rather than status. The argument checks run in order, and the first one that
     * fails returns STATUS_ILL_ARG with its message.
     */
    public static ReflectFieldResult searchField(Object target,Class startClass,Class endClass,String fieldName){
        ReflectFieldResult result = new ReflectFieldResult();
        if(target == null){
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "target must not null!";
            return  result;
        }
        if(startClass==null){
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "startClass must not null!";
            return  result;
        }
        if(endClass==null){
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "endClass must not null!";
            return  result;
        }
        if(TextUtils.isEmpty(fieldName)){
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "fieldName not empty!";
            return  result;
        }
        // An endClass that is neither startClass nor one of its supertypes cannot bound the walk,
        // so it is replaced with Object. For example, with C extends B, startClass C and an
        // unrelated endClass D, both C and B are searched.
        if (!endClass.isAssignableFrom(startClass)) {
            endClass=Object.class;
        }
        // The Field found is read or written on target, so target must be an instance of
        // startClass; a superclass of the target's class passes.
        if(!startClass.isAssignableFrom(target.getClass())) {
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "target not instanceof targetClass:"+startClass.getName();
            return  result;
        }
        final Class startCls=startClass;
        Field field = null;
        try {
            // getField finds only public fields, but it looks through every superclass and
            // interface, so a public match is returned even when it is declared above endClass.
            field = startCls.getField(fieldName);
            result.field = field;
        } catch (Exception e) {
            field = null;
        }
        try {
            if(field==null) {
                Class nextClass=startCls;
                // Fallback for non-public fields. getDeclaredField checks one class at a time and
                // the first class declaring the name wins, so a subclass field hides a same-named
                // one higher up.
                while (nextClass!=Object.class) {
                    Field tempField = null;
                    try {
                        tempField = nextClass.getDeclaredField(fieldName);
                    } catch (Exception e) {
                        tempField = null;
                    }
                    if(tempField !=null){
                        field = tempField;
                        result.field=field;
                        break;
                    }
                    nextClass = nextClass.getSuperclass();
                    // stop once the walk has gone past endClass
                    if(nextClass!=endClass&&nextClass.isAssignableFrom(endClass)){
                        break;
                    }
                    // Logs each class the walk moves on to.
                    Log.e("TestReflect",">>>nextClass:"+nextClass.getName());
                }
            }
            // Reached with field null when getField failed and no class in the walk declares the
            // name.
            if(field==null){
                result.status = ReflectStatus.STATUS_FIELD_NOT_FOUND;
                result.msg = "field:"+fieldName+" not found";
                return  result;
            }
        } catch (Exception e) {
            // An unexpected exception is only printed, and the result is returned as it stands.
            ThrowableExtension.printStackTrace(e);
        }
        return  result;
    }
    /**
     * Looks up the Field with searchField, then reads it from target. A failed search comes back
     * as searchField returned it, and a read failure sets STATUS_FIELD_NOT_ACCESS. On success
     * object holds the value, boxed for a primitive field.
     */
    public static ReflectFieldResult obtainField(Object target,Class startClass, Class endClass, String fieldName){
        ReflectFieldResult result=searchField(target,startClass,endClass,fieldName);
        try{
        if(result.field!=null){
            if(!result.field.isAccessible()){
                // Private, protected and package-private fields need this, or Field.get throws
                // IllegalAccessException.
                result.field.setAccessible(true);
            }
            try {
                // For a static field, Field.get ignores target.
                result.object=result.field.get(target);
                result.status = ReflectStatus.STATUS_OK;
            }catch (Exception e){
                result.status = ReflectStatus.STATUS_FIELD_NOT_ACCESS;
                result.msg = "field:"+fieldName+" not access";
            }
        }}catch (Exception e){
            // If setAccessible throws, it is only printed here, and the result keeps field set
            // with status STATUS_UNKOWN.
            ThrowableExtension.printStackTrace(e);
        }
        return  result;
    }
    /**
     * Uses the same lookup as obtainField, then writes obj into the field. On success object is
     * set to obj; the field is not read back.
     */
    public static ReflectFieldResult setField(Object target,Class startClass, Class endClass, String fieldName,Object obj){
        ReflectFieldResult result=searchField(target,startClass,endClass,fieldName);
        try{
            if(result.field!=null){
                // A primitive field takes its boxed value; Field.set unboxes it and refuses any
                // other type. null passes this check for any field type.
                if(obj==null||result.field.getType().isPrimitive()||result.field.getType().isAssignableFrom(obj.getClass())) {
                    if (!result.field.isAccessible()) {
                        result.field.setAccessible(true);
                    }
                    try {
                        // A null obj for a primitive field, or a value that cannot be unboxed and
                        // widened to the primitive type, makes Field.set throw; that is reported
                        // as STATUS_FIELD_NOT_ACCESS.
                        result.field.set(target,obj);
                        result.object=obj;
                        result.status = ReflectStatus.STATUS_OK;
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        result.status = ReflectStatus.STATUS_FIELD_NOT_ACCESS;
                        result.msg = "field:" + fieldName + " not access";
                    }
                }else{
                    // Reached only for a non-null obj whose class is neither the field's type nor
                    // a subtype of it, e.g. a String for an Integer field.
                    result.status = ReflectStatus.STATUS_FIELD_NOT_ACCESS;
                    result.msg = "field:" + fieldName + " class is:"+result.field.getType().getCanonicalName() +" not match:"+obj.getClass().getCanonicalName();
                }
            }}catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
        return  result;
    }


    /**
     * Calls methodName on target starting from its runtime class; argTypes and params are handled
     * as in the Class-based invoke.
     */
    public static ReflectMethodResult invoke(Object target,String methodName,Class<?>[] argTypes,Object[] params){
        ReflectMethodResult result = new ReflectMethodResult();
        if(target == null){
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "target must not null!";
        }else{
            result =  invoke(target, target.getClass(),methodName,argTypes,params);
        }
        return result;
    }
    /**
     * startClassName is loaded the same way the field helpers load it, and a failure there is
     * STATUS_ILL_ARG.
     */
    public static ReflectMethodResult invoke(Object target,String startClassName,String methodName,Class<?>[] argTypes,Object[] params){
        Class startClazz ;
        try{
            startClazz = Class.forName(startClassName);
        }catch (Exception e){
            ReflectMethodResult result = new ReflectMethodResult();
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "startClass:"+startClassName +" not found!";
            return result;
        }
        return invoke(target,startClazz,methodName,argTypes,params);
    }
    public static ReflectMethodResult invoke(Object target,String startClassName,String endClassName,String methodName,Class<?>[] argTypes,Object[] params){
        Class startClazz ;
        try{
            startClazz = Class.forName(startClassName);
        }catch (Exception e){
            ReflectMethodResult result = new ReflectMethodResult();
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "startClass:"+startClassName +" not found!";
            return result;
        }
        Class endClazz ;
        try{
            endClazz = Class.forName(endClassName);
        }catch (Exception e){
            ReflectMethodResult result = new ReflectMethodResult();
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "endClass:"+endClassName +" not found!";
            return result;
        }
        return invoke(target,startClazz,endClazz,methodName,argTypes,params);
    }
    public static ReflectMethodResult invoke(Object target,Class startClass, String methodName,Class<?>[] argTypes, Object[] params) {
        return invoke(target, startClass, Object.class,methodName, argTypes,params);
    }
    /**
     * getMethod and getDeclaredMethod match argTypes exactly, so argTypes must list the declared
     * parameter types, e.g. int.class rather than Integer.class; Method.invoke then unboxes
     * params. On success object holds the return value, which is null for a void method.
     */
    public static ReflectMethodResult invoke(Object target, Class startClass,Class endClass ,String methodName,Class<?>[] argTypes, Object[] params) {
        // A null argTypes or params becomes an empty array, which selects a no-argument method.
        if(argTypes==null){
            argTypes=new Class[0];
        }
        if(params==null){
            params=new Object[0];
        }
        ReflectMethodResult result=new ReflectMethodResult();
        if(target == null){
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "target must not null!";
            return  result;
        }
        if(startClass==null){
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "startClass must not null!";
            return  result;
        }
        if(endClass==null){
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "endClass must not null!";
            return  result;
        }
        if(TextUtils.isEmpty(methodName)){
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "methodName not empty!";
            return  result;
        }
        if (!endClass.isAssignableFrom(startClass)) {
            endClass=Object.class;
        }
        if(!startClass.isAssignableFrom(target.getClass())) {
            result.status = ReflectStatus.STATUS_ILL_ARG;
            result.msg = "target not instanceof targetClass:"+startClass.getName();
            return  result;
        }
        final Class startCls=startClass;
        try {
            // getMethod finds public methods, including inherited ones from any supertype,
            // whatever endClass is; otherwise the walk below searches declared methods one class
            // at a time.
            result.method=startCls.getMethod(methodName,argTypes);
        } catch (Exception e) {
            result.method=null;
        }
        try{
            if(result.method ==null) {
                Class nextClass=startCls;
                while (nextClass!=Object.class) {
                    try {
                        result.method=nextClass.getDeclaredMethod(methodName,argTypes);
                    } catch (Exception e) {
                        result.method=null;
                    }
                    if(result.method !=null){
                        break;
                    }
                    nextClass = nextClass.getSuperclass();
                    // stop once the walk has gone past endClass
                    if(nextClass!=endClass&&nextClass.isAssignableFrom(endClass)){
                        break;
                    }
                    Log.e("TestReflect",">>>nextClass:"+nextClass.getName());
                }
            }
            if(result.method==null){
                result.status = ReflectStatus.STATUS_METHOD_NOT_FOUND;
                result.msg = "method:"+methodName+" not found";
                return  result;
            }
            if(!result.method.isAccessible()){
                // Needed to call non-public methods.
                result.method.setAccessible(true);
            }
            try {
                // For a static method, target is ignored.
                result.object=result.method.invoke(target,params);
                result.status = ReflectStatus.STATUS_OK;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                // An exception thrown by the called method arrives wrapped in
                // InvocationTargetException, so its cause goes into msg; for other failures, such
                // as params of the wrong type, the exception itself is used. A method that throws
                // is therefore reported as STATUS_METHOD_NOT_ACCESS, the same as an access
                // failure.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                result.status = ReflectStatus.STATUS_METHOD_NOT_ACCESS;
                result.msg = "method:"+methodName+" not access:"+cause;
                return  result;
            }
        } catch (Exception e) {
            // Exceptions outside the call itself, such as one from setAccessible, are only
            // printed; the result then keeps method set with status STATUS_UNKOWN.
            ThrowableExtension.printStackTrace(e);
        }
        return  result;
    }


}
