package com.zerog.ia.installer.util;

import unnamed.Preflightable;

/** A pre-install action that also preflights in console mode (Main.runPreflight). */
public interface PreflightableConsole extends Preflightable {
}
