/*
 * Computes an MD5 digest incrementally. Each update adds bytes to an MD5State, keeps a partial
 * 64-byte chunk in its buffer, and runs transform on every full chunk. digest pads a copy of that
 * state, so more updates can follow, and caches the copy in finalState until the next update or
 * reset. toHex and hexDigest turn the 16 result bytes into text.
 */
package unnamed;

public class MD5 {
  
  /**
   * Running state; update changes it in place.
   */
  public MD5State state;
  /**
   * Padded copy that digest caches; null means the digest must be recomputed.
   */
  public MD5State finalState;
  
  // message padding
  public static byte[] padding = {(byte)0x80,
          (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
          (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
          (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
          (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
          (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
          (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
          (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
          (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
          (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
  };
  
  /**
   * Initializes the internal state member vars.
   */
  public synchronized void reset() {
    this.state = new MD5State();
    this.finalState = null;
  }
  
  public MD5() {
    reset();
  }
  
  /**
   * Hashes the result of toString, so a null message throws.
   */
  public MD5(Object message) {
    this();
    update(message.toString());
  }
  
  /**
   * Callers pass shifts from 4 to 23, so neither shift amount reaches 32.
   */
  private int rotateLeft(int x, int n) {
    return (x << n) | (x >>> (32 - n));
  }
  
  private int addUnsigned(int x, int y) {
    // Masking both operands to unsigned longs and then cutting back to 32 bits gives the same bits
    // as plain int addition with wraparound.
    long sum = (x & 0xffffffffL) + (y & 0xffffffffL);
    return (int)(sum & 0xffffffffL);
  }
  private int addUnsigned3(int x, int y, int z) {
    return addUnsigned(addUnsigned(x, y), z);
  }
  private int addUnsigned4(int x, int y, int z, int w) {
    return addUnsigned(addUnsigned3(x, y, z), w);
  }
  
  /**
   * The F function selects c where b is set, else d.
   */
  private int roundF(int a, int b, int c, int d, int x, int s, int t) {
    return addUnsigned(rotateLeft(addUnsigned4(a, (b & c)|(~b & d ), x, t), s), b);
  }
  
  /**
   * Picks b where d is set and c elsewhere.
   */
  private int roundG(int a, int b, int c, int d, int x, int s, int t) {
    return addUnsigned( rotateLeft( addUnsigned4(a, (b & d) | (c & ~d), x, t), s), b);
  }
  
  /**
   * Bitwise parity of the three words.
   */
  private int roundH(int a, int b, int c, int d, int x, int s, int t) {
    return addUnsigned( rotateLeft( addUnsigned4(a, b ^ c ^d, x, t), s), b);
  }
  
  private int roundI(int a, int b, int c, int d, int x, int s, int t) {
    return addUnsigned( rotateLeft( addUnsigned4(a, c ^ (b | ~d), x, t), s), b);
  }
  
  /**
   * MD5 transform: processes one 64-byte chunk and adds the result to the state.
   *
   * @param state - the current message state.
   * @param block - the array holding the chunk to process.
   * @param offset - the position in <code>block</code> where the chunk starts.
   */
  private void transform(MD5State state, byte[] block, int offset) {
    int A, B, C, D;
    int[] X; // 16 * 32 = 512
    
    A = state.state[0];
    B = state.state[1];
    C = state.state[2];
    D = state.state[3];
    
    // The chunk is read as sixteen little-endian words from block, starting at offset.
    X = toWords(block, 64, offset); // get 512 bit blocks
    
    // Round 1
    A = roundF(A, B, C, D, X[ 0],  7, 0xd76aa478 ); /* 1 */
    D = roundF(D, A, B, C, X[ 1], 12, 0xe8c7b756 ); /* 2 */
    C = roundF(C, D, A, B, X[ 2], 17, 0x242070db ); /* 3 */
    B = roundF(B, C, D, A, X[ 3], 22, 0xc1bdceee ); /* 4 */
    A = roundF(A, B, C, D, X[ 4],  7, 0xf57c0faf ); /* 5 */
    D = roundF(D, A, B, C, X[ 5], 12, 0x4787c62a ); /* 6 */
    C = roundF(C, D, A, B, X[ 6], 17, 0xa8304613 ); /* 7 */
    B = roundF(B, C, D, A, X[ 7], 22, 0xfd469501 ); /* 8 */
    A = roundF(A, B, C, D, X[ 8],  7, 0x698098d8 ); /* 9 */
    D = roundF(D, A, B, C, X[ 9], 12, 0x8b44f7af ); /* 10 */
    C = roundF(C, D, A, B, X[10], 17, 0xffff5bb1 ); /* 11 */
    B = roundF(B, C, D, A, X[11], 22, 0x895cd7be ); /* 12 */
    A = roundF(A, B, C, D, X[12],  7, 0x6b901122 ); /* 13 */
    D = roundF(D, A, B, C, X[13], 12, 0xfd987193 ); /* 14 */
    C = roundF(C, D, A, B, X[14], 17, 0xa679438e ); /* 15 */
    B = roundF(B, C, D, A, X[15], 22, 0x49b40821 ); /* 16 */
    
    // Round 2
    A = roundG(A, B, C, D, X[ 1],  5, 0xf61e2562 ); /* 17 */
    D = roundG(D, A, B, C, X[ 6],  9, 0xc040b340 ); /* 18 */
    C = roundG(C, D, A, B, X[11], 14, 0x265e5a51 ); /* 19 */
    B = roundG(B, C, D, A, X[ 0], 20, 0xe9b6c7aa ); /* 20 */
    A = roundG(A, B, C, D, X[ 5],  5, 0xd62f105d ); /* 21 */
    D = roundG(D, A, B, C, X[10],  9,  0x2441453 ); /* 22 */
    C = roundG(C, D, A, B, X[15], 14, 0xd8a1e681 ); /* 23 */
    B = roundG(B, C, D, A, X[ 4], 20, 0xe7d3fbc8 ); /* 24 */
    A = roundG(A, B, C, D, X[ 9],  5, 0x21e1cde6 ); /* 25 */
    D = roundG(D, A, B, C, X[14],  9, 0xc33707d6 ); /* 26 */
    C = roundG(C, D, A, B, X[ 3], 14, 0xf4d50d87 ); /* 27 */
    B = roundG(B, C, D, A, X[ 8], 20, 0x455a14ed ); /* 28 */
    A = roundG(A, B, C, D, X[13],  5, 0xa9e3e905 ); /* 29 */
    D = roundG(D, A, B, C, X[ 2],  9, 0xfcefa3f8 ); /* 30 */
    C = roundG(C, D, A, B, X[ 7], 14, 0x676f02d9 ); /* 31 */
    B = roundG(B, C, D, A, X[12], 20, 0x8d2a4c8a ); /* 32 */
    
    // Round 3
    A = roundH(A, B, C, D, X[ 5],  4, 0xfffa3942 ); /* 33 */
    D = roundH(D, A, B, C, X[ 8], 11, 0x8771f681 ); /* 34 */
    C = roundH(C, D, A, B, X[11], 16, 0x6d9d6122 ); /* 35 */
    B = roundH(B, C, D, A, X[14], 23, 0xfde5380c ); /* 36 */
    A = roundH(A, B, C, D, X[ 1],  4, 0xa4beea44 ); /* 37 */
    D = roundH(D, A, B, C, X[ 4], 11, 0x4bdecfa9 ); /* 38 */
    C = roundH(C, D, A, B, X[ 7], 16, 0xf6bb4b60 ); /* 39 */
    B = roundH(B, C, D, A, X[10], 23, 0xbebfbc70 ); /* 40 */
    A = roundH(A, B, C, D, X[13],  4, 0x289b7ec6 ); /* 41 */
    D = roundH(D, A, B, C, X[ 0], 11, 0xeaa127fa ); /* 42 */
    C = roundH(C, D, A, B, X[ 3], 16, 0xd4ef3085 ); /* 43 */
    B = roundH(B, C, D, A, X[ 6], 23,  0x4881d05 ); /* 44 */
    A = roundH(A, B, C, D, X[ 9],  4, 0xd9d4d039 ); /* 45 */
    D = roundH(D, A, B, C, X[12], 11, 0xe6db99e5 ); /* 46 */
    C = roundH(C, D, A, B, X[15], 16, 0x1fa27cf8 ); /* 47 */
    B = roundH(B, C, D, A, X[ 2], 23, 0xc4ac5665 ); /* 48 */
    
    // Round 4
    A = roundI(A, B, C, D, X[ 0],  6, 0xf4292244 ); /* 49 */
    D = roundI(D, A, B, C, X[ 7], 10, 0x432aff97 ); /* 50 */
    C = roundI(C, D, A, B, X[14], 15, 0xab9423a7 ); /* 51 */
    B = roundI(B, C, D, A, X[ 5], 21, 0xfc93a039 ); /* 52 */
    A = roundI(A, B, C, D, X[12],  6, 0x655b59c3 ); /* 53 */
    D = roundI(D, A, B, C, X[ 3], 10, 0x8f0ccc92 ); /* 54 */
    C = roundI(C, D, A, B, X[10], 15, 0xffeff47d ); /* 55 */
    B = roundI(B, C, D, A, X[ 1], 21, 0x85845dd1 ); /* 56 */
    A = roundI(A, B, C, D, X[ 8],  6, 0x6fa87e4f ); /* 57 */
    D = roundI(D, A, B, C, X[15], 10, 0xfe2ce6e0 ); /* 58 */
    C = roundI(C, D, A, B, X[ 6], 15, 0xa3014314 ); /* 59 */
    B = roundI(B, C, D, A, X[13], 21, 0x4e0811a1 ); /* 60 */
    A = roundI(A, B, C, D, X[ 4],  6, 0xf7537e82 ); /* 61 */
    D = roundI(D, A, B, C, X[11], 10, 0xbd3af235 ); /* 62 */
    C = roundI(C, D, A, B, X[ 2], 15, 0x2ad7d2bb ); /* 63 */
    B = roundI(B, C, D, A, X[ 9], 21, 0xeb86d391 ); /* 64 */
    
    // These int additions wrap at 32 bits, matching addUnsigned.
    state.state[0] += A;
    state.state[1] += B;
    state.state[2] += C;
    state.state[3] += D;
  }
  
  /**
   * Does the updating operation
   */
  public void update(MD5State state, byte[] input, int startIndex, int length) {
    // Any new input invalidates the cached digest; this also happens when digest updates its own
    // copy.
    this.finalState = null;
    
    if (length - startIndex > input.length) {
      length = input.length - startIndex;
    }
    
    // compute number of bytes mod 64
    int index = (state.count[0] >>> 3) & 0x3f;
    // update the bit count
    if (((state.count[0] += length << 3) & 0xffffffffL) < ((length << 3) & 0xffffffffL)) {
      // The unsigned compare finds a wrap of the low 32 bits of the bit count and carries one into
      // the high word.
      state.count[1]++;
    }
    // Carries the bits of length times 8 that do not fit in the low word.
    state.count[1] += (length >>> 29);
    
    // number of bytes needed to fill the buffer
    int partLen = 64 - index; // 64 bytes
    int i = 0;
    
    // The buffered bytes plus the new ones fill at least one chunk. For example, with 10 bytes
    // buffered and a length of 100, partLen is 54: those 54 bytes complete the buffer and are
    // transformed, and the remaining 46 go to buffer position 0.
    if (length >= partLen) {
      for (int j = 0; j < partLen; j++) {
        state.buffer[j + index] = input[j + startIndex];
      }
      transform(state, state.buffer, 0);
      
      // Whole chunks are transformed straight from the input without being copied into the buffer.
      for (i = partLen; i + 63 < length; i += 64) {
        transform(state, input, i + startIndex);
      }
      
      index = 0;
    }
    
    byte[] b = state.buffer;
    // The tail that is shorter than a chunk is kept in the buffer after any bytes already held
    // there.
    if (i < length) {
      int start = i;
      for (; i < length; i++) {
        b[index + i - start] = input[i + startIndex];
      }
    }
  }
  
  /**
   * Updates the digest with the first bytes of an array.
   *
   * @param input the byte array
   * @param length amount of bytes to represent in the message digest
   */
  public void update(byte[] input, int length) {
    // Always feeds the running state, starting at index 0.
    update(state, input, 0, length);
  }
  
  public void update(String msg) {
    byte[] buffer = new byte[msg.length()];
    // This deprecated getBytes keeps only the low 8 bits of each char, so characters above 255
    // lose their high bits.
    msg.getBytes(0, msg.length(), buffer, 0);
    update(buffer, buffer.length);
  }
  
  
  /**
   * Converts an array of bytes into an array of integers.
   *
   * @param buf the array of bytes
   * @param length the total number of bytes to convert
   * @param offset the position in buf to start from
   */
  private int[] toWords(byte[] buf, int length, int offset) {
    int words[] = new int[16];
    
    int i, j;
    
    // Little-endian: the first byte becomes the lowest 8 bits of each word. Length should be 64,
    // so that exactly 16 words are filled.
    for (i = 0, j = 0; i < length; i += 4, j++) {
      words[j] = (buf[i + offset] & 0xff) | ( (buf[i + 1 + offset] & 0xff) << 8)
              | ( (buf[i + 2 + offset] & 0xff) << 16) | ( (buf[i + 3 + offset] & 0xff) << 24);
    }
    
    return words;
  }
  
  private byte[] toBytes(int[] buffer, int length) {
    byte[] b = new byte[length];
    int i, j;
    
    // Inverse of toWords; length must be a multiple of 4 and at most four times the array length.
    for (i = 0, j = 0; i < length; i += 4, j++) {
      b[i] = (byte) (buffer[j] & 0xff);
      b[i + 1] = (byte) ( (buffer[j] >>> 8) & 0xff);
      b[i + 2] = (byte) ( (buffer[j] >>> 16) & 0xff);
      b[i + 3] = (byte) ( (buffer[j] >>> 24) & 0xff);
    }
    
    return b;
  }
  
  public synchronized byte[] digest() {
    if (finalState == null) {
      // Padding is applied to a copy, so the running state keeps accepting input.
      MD5State copy = new MD5State(this.state);
      
      // The bit count is captured before padding, because the padding updates change count.
      byte[] bits = toBytes(copy.count, 8);
      
      int index = (copy.count[0] >>> 3) & 0x3f;
      // Pads until 56 bytes of the last chunk are used, leaving 8 bytes for the length. For
      // example, after 3 bytes index is 3 and padLen is 53, and 3 + 53 + 8 makes one 64-byte
      // chunk. At index 60, padLen is 60, so two chunks follow.
      int padLen = (index < 56) ? (56 - index) : (120 - index);
      
      update(copy, padding, 0, padLen);
      update(copy, bits, 0, 8);
      
      // Assigned after both updates, because each update clears finalState.
      this.finalState = copy;
    }
    
    // Each call builds a new array, so callers may change the result freely.
    return toBytes(finalState.state, 16);
  }
  
  public static String toHex(byte[] b) {
    StringBuffer sb = new StringBuffer(b.length * 2);
    
    for (int i = 0; i < b.length; i++) {
      // pad values below 0x10 with a leading zero
      if ( (b[i] & 0xff) < 0x10) {
        sb.append("0");
      }
      
      // Gives one or two lowercase hex digits; together with the pad above, each byte becomes
      // exactly two characters, for example 0x0a becomes "0a".
      sb.append(Long.toString(b[i] & 0xff, 16));
    }
    
    return sb.toString();
  }
  
  public String hexDigest() {
    // 16 digest bytes give 32 hex characters.
    return (toHex(digest()));
    
  }
  
}
