/*
 * Stores text files under the app's data directory and can pass the bytes through ByteCipher. The
 * static readText and writeText do the I/O for any directory and report failure only as an empty
 * string or false. Session objects form a chain of named directories rooted at the data directory.
 * getDir builds and caches the path by walking up through the parents. resolveSession rebuilds the
 * same chain under another base as an isolated Session with a fixed directory.
 */
package com.baidu.storage;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.baidu.crypto.chacha20.ByteCipher;
import com.baidu.galaxy.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileStorage
{
	private Context context;

	public FileStorage(Context context) {
		this.context = context;
		
		// Creates the data directory's .cesium subdirectory, the same path the default session
		// resolves to.
		getCacheDir().mkdirs();
	}
    
    public static String readText(File dir, String name, String charset, boolean encrypted) {
    	ensureDir(dir);
    	File file = new File(dir, name);
    	
    	InputStream stream = null;
    	
    	ByteArrayOutputStream bufferStream = null;
    	
    	try {
    		bufferStream = new ByteArrayOutputStream();
    		stream = new FileInputStream(file);
    		
    		byte[] buffer = new byte[1024 * 8];
    		
    		int count = 0;
    		
    		// Copies the file in 8 KB chunks until read reports end of stream.
    		while ((count = stream.read(buffer)) > 0) {
    			bufferStream.write(buffer, 0, count);
    		}
    		
    		byte[] data = bufferStream.toByteArray();
    		
    		if (encrypted) {
	    		// The whole file content is decrypted before it is decoded with the given charset.
	    		data = (new ByteCipher()).decrypt(data);
    		}
    		
    		return new String(data, charset);
    		
    		
    	} catch (Exception e) {
    		// Any failure, such as a missing file or a decrypt error, gives an empty string, the
    		// same result as an empty file.
    		return "";
    	} finally {
    		StreamUtil.close(stream);
    		StreamUtil.close(bufferStream);
    	}
    	
    }
    
    public static void ensureDir(File dir) {
		dir.mkdirs();
	}
    
    public static boolean writeText(File dir, String fileName, String dataAll, String charset, boolean encrypted) {
    	ensureDir(dir);
    	File file = new File(dir, fileName);
    	
    	OutputStream stream = null;
    	
    	try {
    		stream = new FileOutputStream(file);
    		if (encrypted) {
    			// This path encodes with getBytes() and the platform default charset, so the
    			// charset argument applies only to the plain path.
    			byte[] encryptedData = (new ByteCipher()).encrypt(dataAll.getBytes());
    			stream.write(encryptedData);
    		} else {
    			stream.write(dataAll.getBytes(charset));
    		}
    		return true;
    	} catch (Exception e) {
    		// By this point FileOutputStream may already have created or truncated the file.
    		return false;
    	} finally {
    		StreamUtil.close(stream);
    	}
    }

	public Session getDefaultSession() {
		// Creates the default session lazily, holding this FileStorage's lock so concurrent
		// callers share one instance.
		synchronized (FileStorage.this) {
			if (defaultSession == null) {
				defaultSession = new Session(".cesium", null);
			}
			
			return defaultSession;
		}
		
	}
	private Session defaultSession;

	private File getCacheDir() {
		return new File(getDataDir(), ".cesium");
	}

	/**
	 * Gets the data directory of the application.
	 * 
	 * @return The application's data directory.
	 */
	public File getDataDir() {
		ApplicationInfo info = context.getApplicationInfo();
		return new File(info.dataDir);
	}
	
	public final class Session
	{
		private File dir;

		private String name;

		private Session parent;
		
		private boolean isolated = false;

		/**
		 * An isolated session has a fixed directory, and its name is the last element of that
		 * path.
		 */
		Session(File isolateDir) {
			isolated = true;
			dir = isolateDir;
			name = dir.getName();
		}

		Session(String name, Session parent) {
			this.name = name;

			this.parent = parent;
			
			this.isolated = false;
		}

		public Session resolveSession(File baseDir) {
			if (isolated) {
				throw new IllegalStateException("isolate session is not support");
			}
			// Collects names from this session up to the root, then appends them root first. For
			// example, child "b" of ".cesium" under base /x gives /x/.cesium/b.
			List<String> dirSepNames= new ArrayList<String>();
			Session session = this;
			do {
				dirSepNames.add(session.getName());
				
				session = session.getParent();
			} while(null != session);
			
			File dir = baseDir;
			for (int index = dirSepNames.size() - 1; index >= 0; --index) {
				dir = new File(dir, dirSepNames.get(index));
			}
			return new Session(dir);
		}

		public Session child(String childName) {
			return new Session(childName, this);
		}

		public String readText(String fileName, boolean encrypt) {
			return FileStorage.readText(getDir(), fileName, "UTF-8", encrypt);
		}

		public void  createDir() {
			getDir().mkdirs();
		}

		public File getDir() {
			// The path is cached after the first call. A parent's directory is resolved
			// recursively, so the root session's directory sits directly under getDataDir.
			if (dir != null) {
				return dir;
			}
			File dir = null;
			if (parent == null) {
				dir = new File(getDataDir(), name);
			} else {
				dir = new File(parent.getDir(), name);
			}
			
			this.dir = dir;
			return dir;
		}

		public boolean writeText(String fileName, String dataAll, boolean encrypt) {
			return FileStorage.writeText(getDir(), fileName, dataAll, "UTF-8", encrypt);
		}

		public String getName() {
			return name;
		}

		public Session getParent() {
			return parent;
		}
	}
}
