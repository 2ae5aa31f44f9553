package com.zerog.util.expanders;

public interface ExpandListener {

}
