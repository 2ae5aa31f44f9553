/*
 * Shows a single message panel while one Action installs itself in the background, then moves the
 * wizard on. onNext locks the navigation buttons, sets a wait cursor and runs the action's
 * installSelf on a new thread. That thread logs the resulting status and posts a synthetic "next"
 * action event so the installer advances. With no action set, the event is posted at once. This
 * panel refuses both Back and Cancel.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import unnamed.GfxUtil;
import unnamed.LocalizationManager;
import unnamed.VariableManager;
import unnamed.InstallerFrame;
import unnamed.FontSet;
import unnamed.MultiLineLabel;

public class GenericInstallPanel extends ZGInstallPanelProxy
{
   /**
    * A static field: the message template. initMessage substitutes it afresh for each instance.
    */
   private static String message = LocalizationManager.getString("GenericInstallPanel.message");
   /**
    * Set through setAction before onNext runs. It is cleared after a successful install, so a
    * later onNext takes the null branch.
    */
   public Action action = null;

   private InstallerFrame installerFrame = null;
   private MultiLineLabel messageLabel;

   // Constructor
   //----------------
   public GenericInstallPanel()
   {
      super(null);

      // Initialize the message and lay out the
      // single static message label
      //---------------------
      initMessage();
      layoutMessage();
   }

   public void onNext()
   {
      // installerFrame must be set here first, because setNavigationEnabled reads it.
      installerFrame = (InstallerFrame)GfxUtil.findParentFrame(installPanel);
      setNavigationEnabled(false);
      installerFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

      if (action != null)
      {
         runInstallAction();
      }
      else
      {
         System.err.println("GenericInstallPanel: Action to run was null");
         // Uses the Next button itself as the event source, unlike the worker thread, which uses
         // AAMgr.nextEventSource.
         ActionEvent buttonPushEvent = new ActionEvent (installerFrame.getNavigationPanel().getNextButton(),
            ActionEvent.ACTION_PERFORMED,
            "GenericInstallPanel: next");
         Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent (buttonPushEvent);
      }
   }

   private void setNavigationEnabled(boolean enabled)
   {
      installerFrame.getNavigationPanel().getPreviousButton().setEnabled(enabled);
      installerFrame.getNavigationPanel().getNextButton().setEnabled(enabled);
      installerFrame.getNavigationPanel().getCancelButton().setEnabled(enabled);
   }

   private void runInstallAction()
   {
      Thread t = new Thread()
      {
         public void run()
         {
            // If installSelf throws, this initial success status is the one that gets the warning
            // added and is logged.
            IAStatus status = new IAStatus(action, IAStatus.SUCCESSFUL);

            try
            {
               status = action.installSelf();
               action = null;
            }
            catch(Throwable exc)
            {
               status.addMessage(exc.toString(), IAStatus.WARNING);
               // When a warning is added, a report level of -3 is raised to -2; any other level is
               // kept.
               if (status.getReportLevel() == -3) status.setReportLevel(-2);
               System.err.println("Exception running install action:\n    " + exc);

               // The stack trace prints only when the system property lax.debug.all is exactly
               // "true".
               if ("true".equals(System.getProperty("lax.debug.all", "false")))
               {
                  exc.printStackTrace();
               }
               // This return does not skip the finally block, so a failed action is still logged
               // and the wizard still advances.
               return;
            }
            finally
            {
               IAStatusLog.getInstance().addStatus(status);

               ActionEvent buttonPushEvent = new ActionEvent (AAMgr.nextEventSource,
                  ActionEvent.ACTION_PERFORMED,
                  "GenericInstallPanel: next");
               // Posting on the AWT event queue lets the next step run on the event thread rather
               // than on this worker.
               Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent (buttonPushEvent);
            }
         }
      };
      t.start();
   }

   public boolean validateCustomPanel (CustomCodePanelProxy customCodePanel)
   {
      return true;
   }

   // initMessage
   //----------------
   private void initMessage()
   {
      // The shared static message is kept as it is, so each instance substitutes the current
      // values.
      String text = VariableManager.getInstance().substitute(message);
      messageLabel = new MultiLineLabel(text, 1, 4);
      messageLabel.setFont(FontSet.labelFont);
   }

   private void layoutMessage()
   {
      installPanel.addComponent
      (
         messageLabel,
         0, 0, // gridx, gridy
         1, 1, GridBagConstraints.BOTH,
         new Insets(0,0,0,0), // insets
         GridBagConstraints.CENTER, // anchor
         1.0, 1.0 // weight-x, weight-y
      );
   }

   public boolean canGoBack()
   {
      return false;
   }

   public boolean canCancel()
   {
      return(false);
   }

   public String getTitleProxy()
   {
      return(LocalizationManager.getString("GenericInstallPanel.title"));
   }

   public static Action getAction(GenericInstallPanel p)
   {
      return(p.action);
   }

   /**
    * Returns the action it stored, so the call can be used as an expression.
    */
   public static Action setAction(GenericInstallPanel p, Action a)
   {
      p.action = a;
      return(a);
   }

}
