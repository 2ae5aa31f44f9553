package com.zerog.ia.installer.events;

public class EndEvent {

}
