/*
 * Declares no methods, so implementing it adds no behaviour by itself.
 */
package com.zerog.ia.installer;

public interface ResourceUser {

}
