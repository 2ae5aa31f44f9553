/*
 * Declares a single method, preflight, taking and returning nothing, for implementers to supply.
 */
package unnamed;

public interface Preflightable {
    void preflight();
}
