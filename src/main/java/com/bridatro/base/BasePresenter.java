/*
 * Base presenter that holds its view and activity only weakly: the view is reached through a
 * dynamic proxy over a weak reference, and the context through a weak reference that falls back to
 * the application context. Subscriptions added with insertDispose collect in one
 * CompositeDisposable; unSubscribe disposes them, releases the view and drops the context, and
 * BaseActivity.onDestroy calls it before onViewDestory. The lifecycle hooks are empty for
 * subclasses to override.
 */
package com.bridatro.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.bridatro.V5Constants;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public abstract class BasePresenter<T extends IBaseView> implements IBasePresenter {

    protected CompositeDisposable mDisposes = new CompositeDisposable();
    private WeakViewRef<T> mView;
    private WeakReference<Context> mContext;
    private Context mAppContext;



    protected SharedPreferences mSp;

    public  BasePresenter(Context context , T baseView){
        // The proxy implements only the interfaces the view's own class declares, not those of its
        // superclasses, so T must be one of them or a superinterface of one; otherwise using
        // getView's result fails with ClassCastException. A null view throws here.
        mView  = new WeakViewRef<T>(baseView,  baseView.getClass().getInterfaces());
        mContext = new WeakReference<>(context);
        mAppContext = context.getApplicationContext();

        // Read while the caller still holds the context strongly; the same file BaseActivity
        // opens.
        mSp=mContext.get().getSharedPreferences(V5Constants.SP_NAME,Context.MODE_PRIVATE);

    }

    /**
     * 要获取Context的用这个 , 避免leak
     * @return
     */
    public Context getContext(){
        // Once unSubscribe has set mContext to null, or the context has been collected, the
        // application context captured in the constructor is returned instead.
        if (mContext==null || mContext.get()==null){
            return  mAppContext;
        }else{
            return mContext.get();
        }

    }

    /**
     * 获取view
     * @return
     */
    public T getView(){
        // Returns the proxy even after release, never null; calls on a released view return null.
        return   mView.get();
    }


    @Override
    public void subscribe() {

    }

    protected void insertDispose(Disposable disposable){
        mDisposes.add(disposable);
    }

    /**
     * clear disposes each Disposable added through insertDispose yet keeps mDisposes open, so
     * later insertDispose calls still work.
     */
    @Override
    public void unSubscribe() {
        //http 请求线索退订
        mDisposes.clear();

        mView.clearRef();

        //clear
        mContext = null;
    }

    @Override
    public void onViewCreate() {

    }

    @Override
    public void onViewResume() {

    }

    @Override
    public void onViewDestory() {

    }

    @Override
    public void onViewStop() {

    }

    @Override
    public void onViewPause() {

    }

    @Override
    public void onViewStart() {

    }

    @Override
    public void onViewReStart() {

    }

    @Override
    public void onViewSave(Bundle savedInstanceState, PersistableBundle outPersistentState) {

    }

    @Override
    public void onViewResotre(Bundle savedInstanceState) {

    }



    /**
     * 动态代理 用弱引用 , 防止presenter 持有VIEW导致leak
     */
    public static class WeakViewRef<T> {
        private RefWeakHandler<T> mRefHandler;
        private Object proxyObj;
        private ClassLoader mLoader;
        private Class[] mInterfaceClazzs;


        /**
         * The proxy is built once from WeakViewRef's class loader and the given interfaces; only
         * RefWeakHandler keeps the view, and only weakly.
         */
        WeakViewRef(T instance , Class[] interfaceclaazz){
            mRefHandler = new RefWeakHandler<>(instance);
            mLoader = WeakViewRef.class.getClassLoader();
            mInterfaceClazzs = interfaceclaazz;

            proxyObj = Proxy.newProxyInstance(mLoader , mInterfaceClazzs,mRefHandler);
        }

        public void clearRef(){
            mRefHandler.clearRef();
        }

        public T get(){
            return (T)proxyObj;
        }

    }

    public static class RefWeakHandler<T> implements InvocationHandler {

        private WeakReference<T> ref;

        RefWeakHandler(T obj){
            ref = new WeakReference<>(obj);
        }

        /**
         * Calls on a released view return null, and exceptions thrown by the view are passed on
         * to the caller. A proxied method returning a primitive would then throw NullPointerException.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object result = null;
            if (ref.get()!=null){
                try {
                    result =  method.invoke(ref.get(), args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return result;
        }


        public void clearRef(){
            ref.clear();
        }
    }
}
