/*
 * Chooses, once at class initialization, which ITssJavaMethod implementation the static forwarding
 * methods use. tryUpdate looks for files/tp2up.jar in the app's data directory. If the version.txt
 * inside names a newer version than the built-in one, it calls EasyJNI.newDexClassLoader on the
 * jar, and only then does init look up the replacement class through EasyJNI. If there is no
 * update, the lookup fails or an exception occurs, init falls back to the bundled TssJavaMethodImp
 * and reports the outcome through TssNativeMethod.
 */
package com.tencent.tersafe2;

import android.content.pm.PackageInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class TssJavaMethod{

	/**
	 * Set only by init, and non-null once init finishes, because every failed update path ends in
	 * the bundled fallback.
	 */
	private static ITssJavaMethod m_methodImp = null;
	
	/**
	 * tryUpdate compares against its own literal copy of this string, not against this field.
	 */
	public static String runtime_sdk_version = "1.7.1.398486";
	
	static{
		init();
	}
	
	public static void collectSysInfo(){
		if(m_methodImp != null){
			m_methodImp.collectSysInfo();
		}
	}
	
	public static void getCertModulus(){
		if(m_methodImp != null){
			m_methodImp.getCertModulus();
		}
	}
	
	private static void init(){
		if(m_methodImp != null){
			return;
		}
		
		try{
			if(tryUpdate()){
				TssNativeMethod.sendStr("*#06#, use update");
				Class clazz = EasyJNI.loadClass("com.tencent.tersafe2up.TssJavaMethodImp");
				if(clazz == null){
					throw new Exception("com.tencent.tersafe2up.TssJavaMethodImp not found");
				}
				// A loaded class that does not implement ITssJavaMethod throws here; the catch
				// below logs it, and the fallback is used.
				m_methodImp = (ITssJavaMethod)clazz.newInstance();
			}else{
				// if no up, set imp as null 
				TssNativeMethod.sendStr("*#06#, no update");
				m_methodImp = null;
			}
		}catch(Exception e){
			TssNativeMethod.logException(e);
		}
		
		// load default method if up not supported
		if(m_methodImp == null){
			m_methodImp = new TssJavaMethodImp();
		}
	}
	
	public static void isScreenOn(){
		if(m_methodImp != null){
			m_methodImp.isScreenOn();
		}
	}
	
	public static void sendCmd(String cmd){
		if(m_methodImp != null){
			if(cmd != null && cmd.length() > 0){
				m_methodImp.sendCmd(cmd);
			}
		}
	}
	
	private static boolean tryUpdate(){
		// skip updating if this class has been renamed
		String my_classname = TssJavaMethod.class.getName();
		if (! my_classname.equals("com.tencent.tersafe2.TssJavaMethod")){
			return false;
		}
		
		PackageInfo pkginfo = TssSdkRuntime.getPackageInfo();
		if(pkginfo == null){
			return false;
		}
		
		String datadir = pkginfo.applicationInfo.dataDir;
		File updateFile = new File(datadir + "/files/tp2up.jar");
		if(!updateFile.exists()){
			return false;
		}
		
		String updateVersion = null;
		
		try (JarFile jarFile = new JarFile(updateFile.getAbsoluteFile(), true)) {
			JarEntry jarEntry = jarFile.getJarEntry("version.txt");
			InputStream versionInput = jarFile.getInputStream(jarEntry);
			byte[] buffer = new byte[128];
			// A single read of at most 128 bytes. An empty entry returns -1, the String
			// constructor then throws, and init's catch handles it because it is not an
			// IOException.
			int nread = versionInput.read(buffer);
			updateVersion = new String(buffer, 0, nread);
		}catch(IOException e){
			return false;
		}

		String srcVersion = "1.7.1.398486";
		String[] srcParts = srcVersion.split("\\."), updateParts = updateVersion.trim().split("\\.");
		int cmp = 0;
		// Parts compare numerically, a missing part counts as 0, and the loop stops at the first
		// difference: 1.7.1.398486 against 1.7.2 gives 1 < 2 at the third part, so the jar counts
		// as newer.
		for(int i = 0; cmp == 0 && i < Math.max(srcParts.length, updateParts.length); i++){
			cmp = Long.compare(i < srcParts.length ? Long.parseLong(srcParts[i]) : 0, i < updateParts.length ? Long.parseLong(updateParts[i]) : 0);
		}
		if(cmp < 0){
			// found update file and this version is new
			EasyJNI.newDexClassLoader(updateFile.getAbsolutePath(), null);
			return true;
		}
		
		return false;
	}
	
}
