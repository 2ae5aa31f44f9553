/*
 * An empty checked exception, declared by each ConsoleUtils prompt method.
 */
package com.zerog.ia.api.pub;

public class PreviousRequestException extends Exception {

}
