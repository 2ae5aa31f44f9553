package com.zerog.ia.installer;

public class InstallBundle extends InstallPiece {

}
