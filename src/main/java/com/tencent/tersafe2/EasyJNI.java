package com.tencent.tersafe2;

import java.io.File;

import dalvik.system.DexClassLoader;

public class EasyJNI {

	private static ClassLoader dexLoader = null;

	public static Class loadClass(String name) {
		try {
			ClassLoader loader = dexLoader != null ? dexLoader : EasyJNI.class.getClassLoader();
			return Class.forName(name, true, loader);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	public static void newDexClassLoader(String path, ClassLoader parent) {
		if (parent == null) {
			parent = EasyJNI.class.getClassLoader();
		}
		dexLoader = new DexClassLoader(path, new File(path).getParent(), null, parent);
	}
}
