/*
 * Describes one group of user-input controls. It holds integer group and component types, a
 * caption that is variable-substituted on read, and a Vector of component rows. It also holds an
 * "additional" value whose type depends on use: an Integer by default, and a MagicFolder when rows
 * resolve folder paths.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.ia.script.ScriptObject;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.VariableManager;

public class GUIGroupData extends AbstractScriptObject implements Cloneable
{
   public static final String[] componentTypeNames =
   {
      "Textfield (Normal)",
      "Label",
      "Wrapping Label",
      "Checkbox",
      "Radio button",
      "Popup Menu",
      "List",
      "Directory Chooser",
      "File Chooser",
      "Textfield (Shadowed)"
   };

   public static final String[] additionalTypeNames =
   {
      "Textfield",
      "Label",
      "Choice",
      "File Chooser"
   };

   private static final VariableManager variables = VariableManager.getInstance();

   public int groupType;
   public int componentType;
   /**
    * Null until setComponents is called. getComponents returns this same Vector, so changes made
    * through it alter the group.
    */
   public Vector components;
   public String caption;
   /**
    * Starts as Integer 0 so that getAdditionalAsInt works. Once a MagicFolder or other object is
    * stored, that call throws ClassCastException.
    */
   public Object additional = new Integer(0);

   public static String[] getSerializableProperties()
   {
      return new String[]
         {"groupType",
          "componentType",
          "components",
          "caption",
          "additional"};
   }

   public String[] getExternalizedProperties()
   {
      return new String[]{"caption","components"};
   }

   public int getGroupType()
   {
      return(groupType);
   }

   public void setGroupType(int newGroupType)
   {
      groupType = newGroupType;
   }

   public int getComponentType()
   {
      return(componentType);
   }

   public void setComponentType(int newComponentType)
   {
      componentType = newComponentType;
   }

   public Vector getComponents()
   {
      return(components);
   }

   public void updateReferenceIDs(int state)
   {
      if(components != null)
      {
         Enumeration enumeration = components.elements();
         while(enumeration.hasMoreElements())
         {
            ScriptObject scriptObject = (ScriptObject)enumeration.nextElement();
            // Any state other than 0 releases the IDs. Every element must be a ScriptObject, or
            // the cast fails.
            if(state == 0)
            {
               scriptObject.resetReferenceID();
            }
            else
            {
               scriptObject.releaseReferenceID();
            }
         }
      }
   }

   public void setComponents(Vector newComponents)
   {
      components = newComponents;
   }

   public String getCaption()
   {
      // Substituted on each read, while the stored caption keeps its variables.
      return variables.substitute(caption);
   }

   public void setCaption(String newCaption)
   {
      caption = newCaption;
   }

   public Object getAdditional()
   {
      return(additional);
   }

   public int getAdditionalAsInt()
   {
      return(((Integer)getAdditional()).intValue());
   }

   public void setAdditional(Object newAdditional)
   {
      additional = newAdditional;
   }
}
