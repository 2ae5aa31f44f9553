/*
 * Holds the MD5 running values: four chaining words, a 64-bit bit count split over two ints, and a
 * buffer for a partial chunk.
 */
package unnamed;

public class MD5State {
  
  /**
   * Index 0 holds the low 32 bits of the bit count, and index 1 the high bits.
   */
  public int[] count; // 2 elements
  public int[] state; // length 4
  public byte[] buffer; // 64 byte buffer (512 bits) for storing to-be-hashed characters
  
  public MD5State() {
    buffer = new byte[64];
    count = new int[2];
    state = new int[4];
    
    state[0] = 0x67452301;
    state[1] = 0xefcdab89;
    state[2] = 0x98badcfe;
    state[3] = 0x10325476;
    
    count[0] = count[1] = 0;
  }
  
  // copy constructor
  public MD5State(MD5State copyState) {
    // Allocates fresh arrays first, so the copy shares none of them with copyState.
    this();
    
    for (int i = 0; i < buffer.length; i++) {
      this.buffer[i] = copyState.buffer[i];
    }
    
    for (int i = 0; i < state.length; i++) {
      this.state[i] = copyState.state[i];
    }
    
    for (int i = 0; i < count.length; i++) {
      this.count[i] = copyState.count[i];
    }
  }
}
