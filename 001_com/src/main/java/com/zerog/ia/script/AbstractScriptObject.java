package com.zerog.ia.script;

public class AbstractScriptObject {

}
