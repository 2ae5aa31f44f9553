package com.zerog.ia.api.pub;

import java.util.Vector;

public interface ConsoleUtils {
    void wprintln(String a0);

    int createChoiceListAndGetValue(String a0, Vector a1, int a2) throws PreviousRequestException;

    String promptAndGetValue(String a0, boolean a1) throws PreviousRequestException;

    void enterToContinue(String a0) throws PreviousRequestException;
}
