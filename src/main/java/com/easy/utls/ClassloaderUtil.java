package com.easy.utls;

import android.content.Context;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.lang.reflect.Constructor;

/**
 * Every builder returns null instead of throwing; only Exception is caught, so Errors still
 * propagate.
 */
public class ClassloaderUtil {

	/**
	 *
	 * buildClassLoaderFromDex:(根据dex相关文件构建ClassLoader). <br/>
	 *
	 * @param parent
	 * @param dexpath   dex或者 apk相关路径
	 * @param nativelibpath    本地库路径
	 * @return null on failure
	 */
	public static ClassLoader buildClassLoaderFromDex(ClassLoader parent,String dexpath,String nativelibpath){
		ClassLoader classloader;
		try{
			// PathClassLoader takes no output directory, unlike the DexClassLoader builders below.
			classloader = new PathClassLoader(dexpath, nativelibpath,parent);
		}catch (Exception e){
			e.printStackTrace();
			classloader = null;
		}
		return classloader;
	}

	/**
	 *
	 * buildClassLoaderFromApk: (根据apk相关文件构建ClassLoader). <br/>
	 *
	 * @param parent
	 * @param dexpath       apk相关路径
	 * @param dexoutputDir  dex 释放到指定目录
	 * @param nativelibpath 本地库路径
	 * @return null on failure
	 */
	public static ClassLoader buildClassLoaderFromApk(ClassLoader parent, String dexpath, String dexoutputDir, String nativelibpath){
		ClassLoader classloader;
		try{
			// The Apk, Zip and Jar builders make the same DexClassLoader call and differ only in
			// name.
			classloader = new DexClassLoader(dexpath, dexoutputDir, nativelibpath,parent);
		}catch (Exception e){
			e.printStackTrace();
			classloader = null;
		}
		return classloader;
	}

	/**
	 *
	 * buildClassLoaderFromZip: (根据zip相关文件构建ClassLoader). <br/>
	 *
	 * @param parent
	 * @param zippath-zip for dex
	 * @param dexoutputDir    dex output dir
	 * @param nativelibpath
	 * @return null on failure
	 */
	public static ClassLoader buildClassLoaderFromZip(ClassLoader parent, String zippath, String dexoutputDir, String nativelibpath){
		ClassLoader classloader;
		try{
			classloader = new DexClassLoader(zippath, dexoutputDir, nativelibpath,parent);
		}catch (Exception e){
			e.printStackTrace();
			classloader = null;
		}
		return classloader;
	}

	/**
	 *
	 * buildClassLoaderFromJar: (根据jar相关文件构建ClassLoader). <br/>
	 *
	 * @param parent
	 * @param jarpath-jar file for dex
	 * @param dexoutputDir dex output directory
	 * @param nativelibpath
	 * @return null on failure
	 */
	public static ClassLoader buildClassLoaderFromJar(ClassLoader parent, String jarpath, String dexoutputDir, String nativelibpath){
		ClassLoader classloader;
		try{
			classloader = new DexClassLoader(jarpath, dexoutputDir, nativelibpath,parent);
		}catch (Exception e){
			e.printStackTrace();
			classloader = null;
		}
		return classloader;
	}

	/**
	 *
	 * buildClassLoaderFromDex:(根据dex相关文件构建ClassLoader). <br/>
	 *
	 * @param parentClassloaderContext
	 * @param dexpath   dex或者 apk相关路径
	 * @param nativelibpath    本地库路径
	 * @return null on failure
	 */
	public static ClassLoader buildClassLoaderFromDex(Context parentClassloaderContext,String dexpath,String nativelibpath){
		ClassLoader classloader;
		try{
			// A null context throws NullPointerException here, which is caught and turns into a
			// null result.
			classloader = new PathClassLoader(dexpath, nativelibpath,parentClassloaderContext.getClassLoader());
		}catch (Exception e){
			e.printStackTrace();
			classloader = null;
		}
		return classloader;
	}

	/**
	 *
	 * buildClassLoaderFromApk: (根据apk相关文件构建ClassLoader). <br/>
	 *
	 * @param parentClassloaderContext
	 * @param dexpath       apk相关路径
	 * @param dexoutputDir  dex 释放到指定目录
	 * @param nativelibpath 本地库路径
	 * @return null on failure
	 */
	public static ClassLoader buildClassLoaderFromApk(Context parentClassloaderContext, String dexpath, String dexoutputDir, String nativelibpath){
		ClassLoader classloader;
		try{
			classloader = new DexClassLoader(dexpath, dexoutputDir, nativelibpath,parentClassloaderContext.getClassLoader());
		}catch (Exception e){
			e.printStackTrace();
			classloader = null;
		}
		return classloader;
	}

	/**
	 *
	 * buildClassLoaderFromZip: (根据zip相关文件构建ClassLoader). <br/>
	 *
	 * @param parentClassloaderContext
	 * @param zippath-zip for dex
	 * @param dexoutputDir    dex output dir
	 * @param nativelibpath
	 * @return null on failure
	 */
	public static ClassLoader buildClassLoaderFromZip(Context parentClassloaderContext, String zippath, String dexoutputDir, String nativelibpath){
		ClassLoader classloader;
		try{
			classloader = new DexClassLoader(zippath, dexoutputDir, nativelibpath,parentClassloaderContext.getClassLoader());
		}catch (Exception e){
			e.printStackTrace();
			classloader = null;
		}
		return classloader;
	}

	/**
	 *
	 * buildClassLoaderFromJar: (根据jar相关文件构建ClassLoader). <br/>
	 *
	 * @param parentClassloaderContext
	 * @param jarpath-jar file for dex
	 * @param dexoutputDir dex output directory
	 * @param nativelibpath
	 * @return null on failure
	 */
	public static ClassLoader buildClassLoaderFromJar(Context parentClassloaderContext, String jarpath, String dexoutputDir, String nativelibpath){
		ClassLoader classloader;
		try{
			classloader = new DexClassLoader(jarpath, dexoutputDir, nativelibpath,parentClassloaderContext.getClassLoader());
		}catch (Exception e){
			e.printStackTrace();
			classloader = null;
		}
		return classloader;
	}


	/**
	 * The class needs an accessible no-argument constructor; any load or construction failure
	 * gives null.
	 */
	public static Object genObjFromClassLoader(ClassLoader classloader,String classname){
		Object obj = null ;
		try{
		    Class targetclass = classloader.loadClass(classname);
			obj = targetclass.newInstance();
		}catch (Exception e){
			e.printStackTrace();
			obj = null;
		}
		return obj;
	}

	/**
	 *
	 * genObjFromClassLoader: 获取有参数构造的 对象. <br/>
	 * 参数类型取自各参数的运行时类型
	 * return null -> 匹配失败
	 *
	 * @param classloader
	 * @param classname
	 * @param paras - the paras form left to right !!!
	 */
	public static Object genObjFromClassLoader(ClassLoader classloader,String classname,Object...paras ){
		Object obj = null ;
		try{
			Class targetclass = classloader.loadClass(classname);
			Class []paraclazzs = new Class[paras.length];
			for(int i=0;i<paras.length;i++){
				// Types come from the runtime classes, so a constructor declared with a supertype,
				// interface or primitive parameter does not match. A null argument throws here and
				// yields null.
				paraclazzs[i] = paras[i].getClass();
			}
			// A constructor declared with exactly these types; if there is none,
			// NoSuchMethodException is caught and null is returned.
			Constructor targetconstructor = targetclass.getDeclaredConstructor(paraclazzs);
			if(targetconstructor!=null){
				obj = targetconstructor.newInstance(paras);
			}
		}catch (Exception e){
			e.printStackTrace();
			obj = null;
		}
		return obj;
	}
	
}
