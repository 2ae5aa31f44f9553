package com.zerog.ia.installer.util;

public interface PleaseWaitPanelUser {

}
