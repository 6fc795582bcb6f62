package com.baidu.crypto.chacha20;

import com.baidu.crypto.keys.ModPowKeys;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

public class ChaCha20Cipher
{
	int getNonceSize() {
		return 12;
	}
	
	private final int initialCounter;

    public ChaCha20Cipher(int initialCount) {
        initialCounter = initialCount;
    }
    
    /**
     * Rotate left.
     *
     * @param  d, n
     */
    private static int rotateLeft(final int d, final int n) {
        // Java masks shift counts to the low 5 bits, so -n shifts by 32 - n; e.g. n = 12 gives d
        // >>> 20.
        return d << n | d >>> -n;
    }
    
    /** ChaCha20 constants. */
    private static final int[] CONSTANTS =
            bytesToInts(new byte[]{101, 120, 112, 97, 110, 100, 32, 51, 50, 45, 98, 121, 116, 101, 32, 107});

    /**
     * The ChaCha20 quarter-round operation.
     *
     * @param  state          The ChaCha20 state.
     * @param  a, b, c, d     The indices of the values in the state to mix.
     */
    static void quarterRound(final int[] state, final int a, final int b, final int c, final int d) {
        // Order matters: each step feeds the word just updated into the next, so the lines cannot
        // be reordered.
        state[a]     += state[b];
        state[d]     = rotateLeft(state[d] ^ state[a], 16);
        state[c]     += state[d];
        state[b]     = rotateLeft(state[b] ^ state[c], 12);
        state[a]     += state[b];
        state[d]     = rotateLeft(state[d] ^ state[a], 8);
        state[c]     += state[d];
        state[b]     = rotateLeft(state[b] ^ state[c], 7);
    }

    /**
     * Run the ChaCha20 rounds.
     *
     * @param  state          The ChaCha20 state to iterate.
     */
     static void runRounds(final int[] state) {
        // Ten passes of one column round plus one diagonal round give twenty rounds in all.
        for (int i = 0; i < 10; i += 1) {
            quarterRound(state, 0, 4,  8, 12);
            quarterRound(state, 1, 5,  9, 13);
            quarterRound(state, 2, 6, 10, 14);
            quarterRound(state, 3, 7, 11, 15);
            quarterRound(state, 0, 5, 10, 15);
            quarterRound(state, 1, 6, 11, 12);
            quarterRound(state, 2, 7,  8, 13);
            quarterRound(state, 3, 4,  9, 14);
        }
    }

    /**
     * Setup the ChaCha20 state with the constants and the key. Does not
     * include the block count or the nonce.
     *
     * @param  state The ChaCha20 state to update.
     * @param  key   The key expressed as a set of ints.
     */
     static void setupState(final int[] state, final int[] key) {
        // Layout: words 0-3 constants, 4-11 key; 12 and 13-15 are filled by createState.
        System.arraycopy(CONSTANTS, 0, state, 0, CONSTANTS.length);
        // The key must give at least 8 ints, or the copy throws.
        System.arraycopy(key, 0, state, CONSTANTS.length, 8);
    }

    /**
     * Helper method to convert bytes to ints where the bytes are expected to be
     * in little endian byte ordering.
     *
     * @param  bytes The bytes to convert to ints.
     */
    static int[] bytesToInts(final byte[] bytes) {
        // Trailing bytes beyond a multiple of 4 are dropped, e.g. 13 bytes give 3 ints.
        final IntBuffer buffer = ByteBuffer.wrap(bytes)
                    .order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        final int[] out = new int[buffer.remaining()];
        buffer.get(out);
        return out;
    }
    
    private void processBlocks(byte[] nonce, byte[] key, ByteBuffer output, ByteBuffer data) {
    	int len = data.remaining();
    	// One more block than full blocks: 130 bytes give 3 blocks (64, 64, 2); 128 bytes give 3,
    	// the last covering 0 bytes.
    	int blocksCount = len / 64 + 1;
    	for (int i = 0; i < blocksCount; ++i) {
    		// Each block uses its own counter; initialCounter + i wraps on int overflow.
    		ByteBuffer keyStream = keystreamBlock(nonce, key, initialCounter + i);
    		if (i == blocksCount - 1) {
    			// The last block uses only the leftover len % 64 keystream bytes.
    			StreamXor.xor(output, data, keyStream, len % 64);
    		} else {
    			StreamXor.xor(output, data, keyStream, 64);
    		}
    	}
    }
    
    /**
     * Expects the nonce || ciphertext layout written by encryptInto.
     */
    byte[] decryptBuffer(ByteBuffer dataBuffer) throws GeneralSecurityException {
    	// Anything shorter than a 12-byte nonce is rejected before reading.
    	if (dataBuffer.remaining() < getNonceSize()) {
              throw new GeneralSecurityException("data too short");
        }
        final byte[] nonce = new byte[getNonceSize()];
        dataBuffer.get(nonce);
        // Plaintext is as long as what follows the nonce.
        final ByteBuffer plaintext = ByteBuffer.allocate(dataBuffer.remaining());
        processBlocks(nonce, ModPowKeys.getPrivateKey(), plaintext, dataBuffer);
        return plaintext.array();
    }
   
    /**
     * Returns 64 keystream bytes: 16 words, each 4 bytes, in little-endian order.
     */
    ByteBuffer keystreamBlock(byte[] nonce, byte[] key, int counter) {
        // Initialise the state.
        final int[] keyStreamBlock =
                createState(bytesToInts(nonce), bytesToInts(key), counter);
        // Make a copy to run the rounds on.
        final int[] shuffled = keyStreamBlock.clone();
        // Shuffle the copy.
        runRounds(shuffled);
        // Add the copy back into the original state.
        for (int i = 0; i < keyStreamBlock.length; i += 1) {
            // Adding back the pre-round state makes the block one-way; int addition wraps mod
            // 2^32.
            keyStreamBlock[i] += shuffled[i];
        }
        // Return the result as bytes in little endian ordering.
        ByteBuffer out = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        out.asIntBuffer().put(keyStreamBlock, 0, 16);
        return out;
    }

    void encryptInto(ByteBuffer dataBuffer, byte[] data, byte[] nonce)
    {
        // The buffer needs room for the 12-byte nonce plus the ciphertext, which is as long as the
        // data.
        if (dataBuffer.remaining() - getNonceSize() < data.length) {
            throw new IllegalArgumentException("data output is too small");
        }
        // Generate a random nonce if none was given and write it in front
        // of the encrypted data.
        if (nonce == null) {
            nonce = new byte[getNonceSize()];
            new SecureRandom().nextBytes(nonce);
        }
        // The nonce goes first so decryptBuffer can read it back from the front.
        dataBuffer.put(nonce);

         // Encrypt all the data
        processBlocks(nonce, ModPowKeys.getPublicKey(), dataBuffer, ByteBuffer.wrap(data));
    }
    
    public byte[] encrypt(byte[] data) throws GeneralSecurityException
    {
        return encryptWithNonce(data, null);
    }

   
    public byte[] encryptWithNonce(final byte[] data, byte[] nonce) throws GeneralSecurityException {
        // Keeps 12 + data.length from overflowing int when sizing the buffer.
        if (data.length > (Integer.MAX_VALUE - getNonceSize())) {
            throw new GeneralSecurityException("data too long");
        }
        // Buffer to store data and nonce.
        final ByteBuffer dataBuffer = ByteBuffer.allocate(getNonceSize() + data.length);
        encryptInto(dataBuffer, data, nonce);
        return dataBuffer.array();
    }
    
    public byte[] decrypt(byte[] dataBuffer) throws GeneralSecurityException {
        return decryptBuffer(ByteBuffer.wrap(dataBuffer));
    }
    
    /**
     * Creates the ChaCha20 state from the given parameters.
     *
     * @param nonce Nonce to use, must be 96-bit.
     * @param key   Key to use, must be 256-bit.
     * @param counter Initial counter
     * @return The created ChaCha20 state
     */
     int[] createState(final int[] nonce, final int[] key, final int counter) {
        // Only a 3-int (12-byte) nonce is accepted.
        if (nonce.length != getNonceSize() / 4) {
            throw new IllegalArgumentException(
                    String.format(
                            "need 96-bit param, but got a %d-bit param",
                            nonce.length * Integer.SIZE));
        }
        // The state is initialised to 0 except for the constants and the key.
        final int[] state = new int[16];
        setupState(state, key);

        // Setup the block count.
        state[12] = counter;

        // Setup the nonce.
        System.arraycopy(nonce, 0, state, 13, nonce.length);
        return state;
    }
}
