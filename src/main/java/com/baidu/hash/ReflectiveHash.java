/*
 * Hashes a byte range by calling a class and its update and digest methods through reflection,
 * with the names resolved when the Reflector is built. The constructor creates one Reflector,
 * which loads the class and both Method handles once. Each hash call creates a fresh instance,
 * feeds it the range and reads the digest as a long wrapped in a one-element HashValue. Any
 * failure on that path surfaces as IllegalStateException.
 */
package com.baidu.hash;

import java.lang.reflect.Method;

final class ReflectiveHash extends BaseHash{

 	private Reflector reflector;

	/**
	 * Create a new ReflectiveHash.
	 * 
	 * @param length
	 *            The width.
	 * @param tapSize
	 *            The height.
	 */
	public ReflectiveHash(int length, int tapSize) {
		mask = 0xFF_FFFF_FFFFL;
		wordSize = 4;
		this.bitLength = 32;
		
		this.width = length;
		this.height = tapSize;
		
		reflector = new Reflector();
	}

	@Override
	public HashValue hash(byte[] data, int start, int bytes) {
		// Initial value; a failure while creating the instance, updating or taking the digest
		// is rethrown.
		long hv = 0xFFFF_FFFFl;
		try {
			Object instance = reflector.newInstance();
			reflector.update(instance, data, start, bytes);
			hv = reflector.digest(instance);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return HashValue.of(new long[] {hv});
	}
	
	private static class Reflector {
		
		private Method digestMethod;
		private Method updateMethod;
		private Class<?> implClass;

		/**
		 * Loading happens here, so a missing class or method makes the ReflectiveHash constructor
		 * throw.
		 */
		private Reflector() {
			loadMethods();
		}
		
		private long digest(Object instance) throws ReflectUtil.ReflectException {
			try {
				// The cast expects the digest method to return a Long; any other result or
				// invocation error becomes a ReflectException.
				return (Long) digestMethod.invoke(instance);
			} catch (Exception e) {
				throw new ReflectUtil.ReflectException("");
			}
		}
		
		private void loadMethods() {
			try {
				// The class is initialized and looked up with the class loader of Object, so it
				// must be visible to that loader.
				implClass = Class.forName(
						ReflectUtil.resolve(ReflectNames.implClassName()),
						true, Object.class.getClassLoader());
				String updateMethodName = ReflectUtil.resolve(ReflectNames.updateMethodName());
				updateMethod = ReflectUtil.getMethod(implClass, updateMethodName,
						new Class[] { byte[].class, int.class, int.class });
				String digestMethodName = ReflectUtil.resolve(ReflectNames.digestMethodName());
				digestMethod = ReflectUtil.getMethod(implClass, digestMethodName,
						null);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}

		private void update(Object instance, byte[] data, int start, int bytes)
				throws ReflectUtil.ReflectException {
			try {
				updateMethod.invoke(instance, data, start, bytes);
			} catch (Exception e) {
				throw new ReflectUtil.ReflectException("");
			}
		}
		
		private Object newInstance() throws IllegalAccessException, InstantiationException {
			// Uses the no-argument constructor, so state from one hash call is never carried into
			// the next.
			return implClass.newInstance();
		}
		
		
	};

}
