/*
 * A file action that adds nothing; all behavior comes from FileAction.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

public class MakeRegEntry extends FileAction {

}
