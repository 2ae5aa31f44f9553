/*
 * Defines a single test of whether a name passes a filter; SimplePatternMatcher implements it with
 * include and exclude lists.
 */
package com.zerog.ia.installer;

public interface PatternMatcher {
    boolean matches(String name);
}
