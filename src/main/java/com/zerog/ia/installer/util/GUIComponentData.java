/*
 * Holds one row of an editable user-input group: a label, a default selection value and the
 * variable that receives the result. A table editor drives it through an index scheme, where -1 is
 * the label, 0 the default and 1 the variable. Choosing "Variable Based" in the combo editor opens
 * a dialog, loaded by reflection, that asks for a variable name. The label and default getters run
 * variable substitution, so isSelected and equals see resolved values, while the variable name is
 * kept raw.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.script.AbstractScriptObject;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.swing.DefaultCellEditor;

import unnamed.GfxUtil;
import unnamed.InstallerUtil;
import unnamed.VariableManager;
import unnamed.KeyedRow;
import unnamed.ChoiceComboBox;
import unnamed.FieldEditable;

public class GUIComponentData extends AbstractScriptObject implements FieldEditable, KeyedRow, Cloneable
{
   private static final VariableManager variables = VariableManager.getInstance();

   public String label = "";
   public String defaultValue = "";
   public String variableName = "$USER_INPUT_RESULT_0$";

   /**
    * Shared by all instances and only ever incremented, so each new row gets a distinct default
    * variable: the first is "$USER_INPUT_RESULT_0$" and the next "$USER_INPUT_RESULT_1$".
    */
   private static int resultCounter = 0;
   /**
    * createCellEditor stores the combo box here so the prompt dialog can find the frame it sits
    * in. It is transient, so it is not serialized with the row.
    */
   private transient Object component = null;


   public static String[] getSerializableProperties()
   {
      return new String[]{"label", "defaultValue", "variableName"};
   }

   public String[] getExternalizedProperties()
   {
      // variableName is serialized but not listed here, so only the label and default value are
      // offered for externalization.
      return new String[]{"label","defaultValue"};
   }

   public GUIComponentData()
   {
      variableName = "$USER_INPUT_RESULT_" + resultCounter + "$";
      resultCounter++;
   }

   public String getLabel()
   {
      return variables.substitute(label);
   }

   public void setLabel(String label)
   {
      this.label = label;
   }

   public String getDefaultValue()
   {
      return variables.substitute(defaultValue);
   }

   public String resolveFolderPath(GUIGroupData groupData)
   {
      MagicFolder folder = (MagicFolder)groupData.getAdditional();
      // The group's additional value must be a MagicFolder here. For example, folder path
      // "/opt/app" and default "data" are joined to "/opt/app/data" before canonicalizing.
      return InstallerUtil.canonicalizePath( folder.getPath() + File.separator + getDefaultValue());
   }

   public boolean isSelected()
   {
      // Compares the substituted value, so a default of "$FLAG$" that resolves to "TRUE" counts as
      // selected, while "Not Selected" and any other text do not.
      return(getDefaultValue().equals("Selected") || "true".equalsIgnoreCase(getDefaultValue()));
   }

   public void setDefaultValue(String newDefaultValue)
   {
      defaultValue = newDefaultValue;
   }

   public String getVariableName()
   {
      return(variableName);
   }

   public void setVariableName(String newVariableName)
   {
      variableName = newVariableName;
   }

   public void setFieldValue(int index, String value)
   {
      switch (index)
      {
         case -1:
            setLabel(value);
            break;
         case 0:
            // Choosing "Variable Based" replaces the combo's text with the variable the user
            // enters. A null result means the dialog could not be run, and the previous default
            // stays.
            if ("Variable Based".equals(value))
            {
               value = promptForVariableName();
            }

            if (value != null )
            {
               setDefaultValue(value);
            }

            break;
         case 1:
            setVariableName(value);
            break;
      }
   }

   public String promptForVariableName()
   {
      try
      {
         String originalDefaultValue = getDefaultValue();
         // Seeds the dialog with a sample variable when the current default is blank or one of the
         // two fixed choices, so only an existing variable-based default is offered back for
         // editing.
         if ( originalDefaultValue == null
              || originalDefaultValue.trim().equals("")
              || originalDefaultValue.equals("Not Selected")
              || originalDefaultValue.equals("Selected") )
         {
            originalDefaultValue = "$COMPONENT_SELECTION_VAR$";
         }
         String className = "com.zerog.ia.designer.gui.DialogAddToList";
         // Loaded by name, so this class needs no compile-time link to the dialog. If the class is
         // absent, the Throwable handler returns null.
         Class dialogClass = Class.forName(className);
         Constructor constructor = dialogClass.getConstructor(new Class[]
         {
            Frame.class,
            String.class,
            String.class
         });
         Method setTextFieldMethod = dialogClass.getMethod("setTextField", new Class[]{String.class});
         Method getTextMethod = dialogClass.getMethod("getText", new Class[]{});
         Method setVisibleMethod = dialogClass.getMethod("setVisible", new Class[]{boolean.class});

         Object dialogObject = constructor.newInstance(new Object[]
         {
            GfxUtil.findParentFrame((Component)component),
            "Variable Name for Component Selection",
            "Enter an InstallAnywhere Variable Name (e.g., $COMPONENT_SELECTION_VAR$).  If the variable evaluates to \"true\" at install-time the component will be " +
            "selected."
         });

         setTextFieldMethod.invoke(dialogObject, new Object[]{originalDefaultValue});
         setVisibleMethod.invoke(dialogObject, new Object[]{new Boolean(true)});

         // getText is read as soon as setVisible(true) returns.
         String text = (String)getTextMethod.invoke(dialogObject, new Object[0]);

         // A blank or null entry falls back to the seed value, so the result is never empty.
         if (text == null || text.trim().equals(""))
         {
            text = originalDefaultValue;
         }

         return text;
      }
      catch (Throwable e)
      {
         System.err.println("Please report the following to IA Engineering:");
         System.err.println("   Note: if you are seeing this during install, nothing was affected!");
         e.printStackTrace();
         return null;
      }
   }

   public String getFieldValue(int index)
   {
      String value = null;
      switch (index)
      {
         case -1:
            value = getLabel();
            break;
         case 0:
            value = getDefaultValue();
            // An empty default is written back as "Not Selected", so reading this field changes
            // the object.
            if ("".equals(value))
            {
               setDefaultValue("Not Selected");
               value = getDefaultValue();
            }
            break;
         case 1:
            value = getVariableName();
            break;
      }

      return value;
   }

   public String getFieldName(int index)
   {
      String name = null;
      switch (index)
      {
         case -1:
            name = "Label";
            break;
         case 0:
            name = "Default Selection Value";
            break;
         case 1:
            name = "Results Variable";
            break;
      }
      return name;
   }
   public int getNumberFields()
   {
      // Counts only fields 0 and 1; the label at index -1 is also reached through setKey and
      // getKey.
      return 2;
   }

   public Object createCellEditor(int index)
   {
      try
      {
         // Only the default-selection field gets a custom editor; every other index returns null.
         switch (index)
         {
            case 0:
               component = new ChoiceComboBox();
               ((ChoiceComboBox)component).addItem("Selected");
               ((ChoiceComboBox)component).addItem("Not Selected");
               ((ChoiceComboBox)component).addItem("Variable Based");
               return(new DefaultCellEditor((ChoiceComboBox)component));
         }
      }
      catch (Throwable t)
      {
         System.err.println("Please report the following to IA Engineering:");
         System.err.println("   Note: if you are seeing this during install, nothing was affected!");
         t.printStackTrace();
      }

      return(null);
   }

   public void setKey(String key)
   {
      setLabel(key);
   }

   public String getKey()
   {
      return(getLabel());
   }

   public String getKeyLabel()
   {
      return("Label");
   }

   public boolean isEditable()
   {
      return(true);
   }

   public boolean hasVariableName(KeyedRow data)
   {
      // Checks the argument's variable name, not this object's. Any KeyedRow that is not a
      // GUIComponentData throws ClassCastException.
      GUIComponentData componentData = (GUIComponentData)data;
      String variableName = componentData.getVariableName();
      if (variableName == null || variableName.trim().equals("")) return(false);
      return(true);
   }

   public boolean isReadOnlyField(int index)
   {
      return(false);
   }

   public boolean isExternalizable()
   {
      return(true);
   }

   public boolean isSameVariable(KeyedRow o, KeyedRow n)
   {
      GUIComponentData oldData = (GUIComponentData)o;
      GUIComponentData newData = (GUIComponentData)n;
      String oldVariableName = oldData.getVariableName();
      String newVariableName = newData.getVariableName();
      // Compares after trimming both names, so " $A$" matches "$A$". A null old name never
      // matches.
      if (oldVariableName == null || !oldVariableName.trim().equals(newVariableName.trim())) return(false);
      return(true);
   }

   public boolean equals(Object object)
   {
      boolean equal = false;
      if(object instanceof GUIComponentData)
      {
         GUIComponentData dataObject = (GUIComponentData)object;
         // Uses the substituted label and the raw variable name, so two rows whose label texts
         // differ but resolve to the same value are equal.
         equal = getKey().equals(dataObject.getKey()) &&
            getVariableName().equals(dataObject.getVariableName());
      }
      return(equal);
   }

}
