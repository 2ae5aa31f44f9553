/*
 * Holds a help title, help text and a flag, off by default, that says whether help is shown. All
 * three are serialized, but only the title and text are listed for externalization.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.script.AbstractScriptObject;

public class Help extends AbstractScriptObject
{
   private String title;

   private String helpText;

   private boolean showHelp = false;

   public void setShowHelp(boolean showHelp)
   {
      this.showHelp = showHelp;
   }

   public boolean getShowHelp()
   {
      return this.showHelp;
   }

   public void setTitle(String title)
   {
      this.title = title;
   }

   public String getTitle()
   {
      return title;
   }

   public void setHelpText(String helpText)
   {
      this.helpText = helpText;
   }

   public String getHelpText()
   {
      return helpText;
   }

   public static String[] getSerializableProperties()
   {
      return new String[]{"helpText","title","showHelp"};
   }

   public String[] getExternalizedProperties()
   {
      return new String[]{"helpText","title"};
   }
}
