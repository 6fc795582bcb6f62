package com.alipay.sdk.util.codec;

/**
 * 支付SDK核心模块的RC4加密工具类
 * 实现RC4对称流密码算法
 */
public class Rc4Cipher {
	
	/**
	 * RC4算法的状态类
	 * 保存算法运行时的S盒和索引指针
	 */
	public static class Rc4State {
		/** S盒（置换盒） */
		public int[] sbox;
		/** i指针 */
		public int i;
		/** j指针 */
		public int j;

		public Rc4State() {
			sbox = new int[256];
		}

	}

	/** 初始化密钥 */
	private static final String DEFAULT_KEY = "";

	/**
	 * RC4加密方法
	 * 采用默认密钥进行RC4加密
	 *
	 * @param data 待加密的数据字节数组
	 * @return 加密后的字节数组，加密失败返回null
	 */
	public static byte[] rc4Encrypt(byte[] data) {
		if (data == null)
			return null;

		Rc4State state = createState(DEFAULT_KEY);
		if (state == null)
			return null;

		return rc4Crypt(data, state);
	}
	

	/**
	 * 初始化RC4状态
	 * 使用KSA算法初始化S盒
	 *
	 * @param keyStr 密钥字符串
	 * @return 初始化后的RC4状态对象，初始化失败返回null
	 */
	public static Rc4State createState(String keyStr) {
		if (keyStr == null)
			return null;
		Rc4State result = new Rc4State();
		int i = 0, j = 0, length = keyStr.length();
		for (i = 0; i < 256; i++) {
			result.sbox[i] = i;
		}
		result.i = 0;
		result.j = 0;
		i = 0;
		try {
			for (j = 0; j < 256; j++) {// 初始化S盒
				i = (i + keyStr.charAt(j % length) + result.sbox[j]) % 256;
				swap(result.sbox, j, i);
			}
			return result;
		} catch (Exception e) {
			return null;
		}
		
	}
	/**
	 * 交换数组中两个位置的元素
	 *
	 * @param sbox 数组
	 * @param i 索引i
	 * @param j 索引j
	 */
	private static void swap(int[] sbox, int i, int j) {
		int tempint;
		tempint = sbox[i];
		sbox[i] = sbox[j];
		sbox[j] = tempint;

	}
	/**
	 * RC4加密核心算法
	 * 使用PRGA算法生成密钥流进行加密/解密
	 *
	 * @param message 待加密/解密的数据字节数组
	 * @param state RC4算法状态
	 * @return 加密/解密后的字节数组，失败返回null
	 */
	public static byte[] rc4Crypt(byte[] message, Rc4State state) {
		if (message == null || state == null)
			return null;


		int mLength = message.length;
		int i = state.i;
		int j = state.j;

		int t = 0;
		for (int k = 0; k < mLength; k++) {// 生成密钥并进行加密
			i = (i + 1) % 256;
			j = (j + state.sbox[i]) % 256;
			swap(state.sbox, i, j);

			t = (state.sbox[i] + state.sbox[j]) % 256;
			int s = state.sbox[t];
			message[k] = (byte) (s ^ message[k]);
		}

		state.i = i;
		state.j = j;

		return message;

	}

}
