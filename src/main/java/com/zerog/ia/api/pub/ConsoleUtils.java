/*
 * Console prompts: print a line, choose from a list, ask for a value or wait for Enter; each
 * prompt declares PreviousRequestException.
 */
package com.zerog.ia.api.pub;

import java.util.Vector;

public interface ConsoleUtils {
    void wprintln(String text);

    int createChoiceListAndGetValue(String prompt, Vector choices, int defaultIndex) throws PreviousRequestException;

    String promptAndGetValue(String prompt, boolean required) throws PreviousRequestException;

    void enterToContinue(String prompt) throws PreviousRequestException;
}
