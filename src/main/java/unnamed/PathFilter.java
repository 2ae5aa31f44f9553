/*
 * Tests whether a path string is accepted or rejected.
 */
package unnamed;

public interface PathFilter {
  
  boolean rejects(String path);
  boolean accepts(String path);
}
