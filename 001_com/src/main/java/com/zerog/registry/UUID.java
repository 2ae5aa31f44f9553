package com.zerog.registry;

public class UUID {

}
