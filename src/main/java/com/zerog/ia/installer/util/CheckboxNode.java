/*
 * Pairs a factory-made checkbox with a separate text label in one row. The label takes the
 * checkbox's font, and callers reach the box through getCheckbox and the raw text through the
 * public field.
 */
package com.zerog.ia.installer.util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import unnamed.ComponentFactory;
import unnamed.GridBagPanel;
import unnamed.CheckboxComponent;
import unnamed.LabelComponent;

class CheckboxNode extends GridBagPanel
{
   private CheckboxComponent checkbox;
   private LabelComponent label;
   public String text;

   public CheckboxNode(String text)
   {
      checkbox = ComponentFactory.createCheckbox();
      label = new LabelComponent(text);
      label.setFont(checkbox.getFont());

      this.addComponent((Component)checkbox, 0, 0, 1, GridBagConstraints.REMAINDER, GridBagConstraints.NONE, new Insets(0,0,0,0), GridBagConstraints.WEST, 0d, 0d);
      // The label sits in column 1 with horizontal weight 1 and the checkbox has 0, so all extra
      // width goes to the label while both stay anchored west.
      this.addComponent(label, 1, 0, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.NONE, new Insets(0,0,0,0), GridBagConstraints.WEST, 1d, 0d);

      this.text = text;
   }

   public CheckboxComponent getCheckbox()
   {
      return checkbox;
   }
}
