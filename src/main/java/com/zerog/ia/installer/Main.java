/*
 * Starts an installer or uninstaller run. runInstaller first calls prepareLaunch, which parses the
 * command line and loads the bundled property files and locale settings. It then branches on the
 * UI mode to a GUI path or a console/silent path. Both paths call loadAndPrepareInstaller, which
 * either builds the Installer from the bundled script or, for uninstall, assembles one from
 * uninstall properties. It then checks UI support, registers the exit listener and seeds
 * variables. Instance fields carry the locale, the loaded properties, the installer and the rules
 * result between these steps, and normal, rule-failure, UI-error and listener-reported exits go
 * through cleanupAndExit.
 */
package com.zerog.ia.installer;

import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJOSType;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.ExternalPropertyLoader;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.ProgressMonitor;
import com.zerog.ia.installer.util.PreflightableConsole;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.Frame;
import java.awt.Toolkit;
import java.beans.Beans;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

import unnamed.ActionPanel;
import unnamed.BuildFlags;
import unnamed.CleanupManager;
import unnamed.CommandLine;
import unnamed.ConsoleInstallManager;
import unnamed.ConsoleOutput;
import unnamed.ConsoleUtilsImpl;
import unnamed.DialogFactory;
import unnamed.ExtendedFile;
import unnamed.FileRemover;
import unnamed.GuiPreloader;
import unnamed.GfxUtil;
import unnamed.InstallEvent;
import unnamed.InstallListener;
import unnamed.InstallSetSelector;
import unnamed.LocaleChooser;
import unnamed.LocaleSplash;
import unnamed.LocaleWrapper;
import unnamed.LocaleWrapperFactory;
import unnamed.Preflightable;
import unnamed.ProgressBar;
import unnamed.LocalizationManager;
import unnamed.ScriptLoader;
import unnamed.Splash;
import unnamed.SplashFactory;
import unnamed.SystemUtil;
import unnamed.DebugLog;
import unnamed.UIModes;
import unnamed.ZeroGTaskEvent;
import unnamed.ZeroGTaskListener;
import unnamed.VariableManager;
import unnamed.VpdDirectory;

public class Main
{
	/**
	 * Set when runInstaller begins; prepareGuiInstaller logs the time elapsed since then as the
	 * full launch time.
	 */
	private Calendar startTime;
    /**
     * Starts true and is overwritten by installer.checkRules(). showSplashAndWait can run before
     * the rules are checked in the multi-locale GUI path, so the splash still shows there.
     */
    private boolean rulesPassed = true;
	/**
	 * Shared variable store; it is written here and read back by substitution, for example
	 * $PRODUCT_NAME$ and $CHOSEN_INSTALL_SET$.
	 */
	private VariableManager variables = VariableManager.getInstance();

	/**
	 * Null until loadAndPrepareInstaller succeeds; cleanupAndExit checks for null before removing
	 * the listener.
	 */
	private Installer installer;
	/**
	 * True only for an install whose filtered locale list has two or more entries;
	 * loadLocaleSettings forces it false when uninstalling.
	 */
	private boolean multiLocale;
	/**
	 * Filled only in install mode when preinstaller properties loaded; read by the locale splash
	 * and the console locale chooser.
	 */
	private Locale[] locales;
	/**
	 * Defaults to English and may be replaced by loadLocaleSettings, chooseLocale or the locale
	 * splash. loadAndPrepareInstaller applies whatever value it holds at that moment.
	 */
	private Locale locale = Locale.ENGLISH;
	/**
	 * Null when the resource could not be loaded or when uninstalling; later code treats null as
	 * "no properties".
	 */
	private Properties preinstallProperties;
	private Properties uninstallProperties;
	/**
	 * Kept in fields so cleanupAndExit can unregister exactly the listeners that were added.
	 */
	private InstallListener installListener;
	private ZeroGTaskListener uninstallListener;

	/**
	 * Holds the default AWT toolkit once runGuiMode has fetched it; it stays null if fetching
	 * throws, because that failure is swallowed.
	 */
	public static Object toolkit;

    public static void main(String args[]) throws Throwable
    {
        (new Main()).runInstaller(args);
    }

    /**
     * Fixed order: console output setup, launch preparation (which may exit the process), then a
     * header on stderr, then dispatch by UI mode. Any Throwable reaching the outer catch is
     * rethrown to the caller.
     */
    public void runInstaller(String args[]) throws Throwable
    {
		startTime = Calendar.getInstance();
        try {
			ConsoleOutput.init();
			prepareLaunch(args);
	        printHeader(System.err, args);

            switch(CommandLine.getUIMode()) {
                case 1: // AWT GUI
                case 2: // SWING GUI
                    runGuiMode(args);
                    break;
                case 3: // CONSOLE
                    // Console mode runs only when the build allows console; otherwise the user is
                    // told and the GUI path runs instead.
                    if ( BuildFlags.isSet(BuildFlags.CONSOLE_ALLOWED) ) {
                        runConsoleMode(args);
                    }
                    else {
                        ConsoleOutput.out.println("This installer can only run through a GUI.  Launching GUI Installer...");
                        runGuiMode(args);
                    }
                    break;
                case 4: // SILENT
                    // Silent mode also runs through runConsoleMode, which treats mode 4 specially.
                    // prepareLaunch has already exited the process when build flag 17 is set off
                    // Mac OS X, so reaching here through flag 17 implies Mac OS X.
                    if ( BuildFlags.isSet(BuildFlags.CONSOLE_ALLOWED) ||  BuildFlags.isSet(17)) {
                        runConsoleMode(args);
                    }
                    else
                    {
                        ConsoleOutput.out.println("This installer can only run through a GUI.  Launching GUI Installer...");
                        runGuiMode(args);
                    }
                    break;
                default: // UNKNOWN
                    // Reached for any mode value other than 1 to 4. The message is printed and a
                    // dialog is attempted, and errors from the dialog are ignored; the method then
                    // returns without running an installer.
                    ConsoleOutput.out.println("The Installer was unable to determine the UI mode for this installation.  Default values were not available.  If you continue to have problems with this installer, please contact the application's vendor.");
                    try {
                        iStandardDialog dialog = DialogFactory.createDialog("Installer Instantiation Error","The Installer was unable to determine the UI mode for this installation.  Default values were not available.  If you continue to have problems with this installer, please contact the application's vendor.");
                        dialog.show();
                        // Keep the dialog up for a while on Mac OS X with Java 1.3.0
                        if (SystemUtil.isMacOSX && "1.3.0".equals(SystemUtil.javaVersion)) {
                            Thread.sleep(5000);
                        }
                    }
                    catch (Throwable t)
                    {}

            }
        } catch(Throwable t) {
            // ThreadDeath is rethrown without logging. Any other Throwable is printed and recorded
            // as a non-fatal status entry, and the log is written before rethrowing, so a failed
            // run still leaves a status log.
            if(!(t instanceof ThreadDeath)) {
                try {
                    t.printStackTrace(System.err);
                    System.err.flush();
                    IAStatus unhandled = new IAStatus("Product Installer:        ");
                    unhandled.addMessage("The Installer has failed due to an Unhandled Exception", IAStatus.NONFATAL_ERROR, t.toString());
                    IAStatusLog.getInstance().addStatus(unhandled);
                    IAStatusLog.getInstance().writeLog();
                } catch(Throwable internal) {
                    internal.printStackTrace(System.err);
                }
            }
            throw t;
        }
    }


	/*
	 * Loads the launch settings before the UI is chosen.
	 */
	public void prepareLaunch(String[] args) {

        // This check runs before the command line is parsed, so the process exits with -1
        // regardless of arguments.
        if(BuildFlags.isSet(17) && !SystemUtil.isMacOSX)
        {
         	ConsoleOutput.out.println("This InstallAnywhere installer is designed to run exclusively on Mac OS X, and cannot be run on any other platform.  If you continue to have problems with this installer, please contact the application's vendor.");
                try {
                    iStandardDialog dialog = DialogFactory.createDialog("Installer Instantiation Error","This InstallAnywhere installer is designed to run exclusively on Mac OS X, and cannot be run on any other platform.  If you continue to have problems with this installer, please contact the application's vendor.");
                    dialog.setAlertLevel(1);
                    dialog.setVisible(true);
                }
                catch (Throwable t)
                {}
            System.exit(-1);
        }

		// Must come first: isUninstall and getUIMode, used by every later step, depend on the
		// parsed arguments.
		CommandLine.parse(args);

		// Does nothing in uninstall mode. In install mode a failed load leaves
		// preinstallProperties null.
		loadPreinstallProperties();
		if (CommandLine.isUninstall()) {
			// Loads the uninstall properties into the Uninstaller before its product ID is read
			// for the restart check.
			loadUninstallProperties();
			Uninstaller uninstaller = Uninstaller.getInstance();
			uninstaller.loadProperties(uninstallProperties);
			confirmUninstallRestart(uninstaller.getProductID().toString());
		}
		// Runs last because it reads the property sets loaded above to decide the locale and
		// multiLocale.
		loadLocaleSettings();
	}

	/**
	 * Acts only for a Windows uninstall. If a file named after the product ID exists under the VPD
	 * directory, a continue/exit dialog is shown. When the last button pressed reports 1 the
	 * process exits with -1; any other value lets the uninstall go on.
	 */
	private void confirmUninstallRestart(String productID) {
		iStandardDialog dialog = null;

			VpdDirectory vpd = VpdDirectory.getInstance();

        if(SystemUtil.isWindows && CommandLine.isUninstall())
        {
                    File uninstallFile = new File(vpd,productID);
            if ( uninstallFile.exists()) {
                dialog = DialogFactory.createDialog(LocalizationManager.getString("UninstallRestart.title"),LocalizationManager.getString("UninstallRestart.message"));
        	dialog.setAlertLevel(3);
        	dialog.setCancelButtonVisible(true);
		dialog.setCancelButtonLabel(LocalizationManager.getString("UninstallRestart.continue"));
		dialog.setDefaultButtonLabel(LocalizationManager.getString("UninstallRestart.exit"));
		dialog.setVisible(true);

		if (dialog.getLastButtonPressed() == 1) {
                    System.exit(-1);
		}
                }
            }
	}

	/*
	 * Sets the INSTALLER_UI variable to the name of the current UI mode.
	 */
	private void setInstallerUiVariable()
	{
		// UIModes.names is indexed directly by the numeric UI mode, the same mode the runInstaller
		// switch dispatches on.
		variables.setVariable("INSTALLER_UI", UIModes.names[CommandLine.getUIMode()]);
	}

	public Installer getInstaller() {
		return installer;
	}

    /**
     * Advance the progress bar if x is below y.
     */
    private static void advanceProgress(int x, int y)
    {
        // Each qualifying call adds seven script increments. For example, advanceProgress(3, 10)
        // adds 7 increments, while advanceProgress(10, 10) adds none.
        if (x < y)
        {
            int nbLoops = 7;
            for (int j = 0; j < nbLoops; j++ )
            {
				ProgressMonitor.updateScriptIncrement();
            }
        }
    }


	/*
	 * Preflights the installer resources before they are shown.
	 */
	public void runPreflight() {

		// Resource preloading happens for every mode except silent (4), including console. Off Mac
		// OS X it runs on a background thread that is not joined; on Mac OS X it runs
		// synchronously.
		if (CommandLine.getUIMode() != 4)
		{
			if (!SystemUtil.isMacOSX)
			{
				Thread preflightThread = new Thread() {
					public void run()
					{
						GuiPreloader.preload();
					}
				};
				preflightThread.start();
			}
			else
			{
				SystemUtil.preloadResources();
			}
		}


		// Dereferences installer, so this method may only run after loadAndPrepareInstaller has
		// returned true.
		Vector preInstallActions = installer.getPreInstallActions();


        if (CommandLine.getUIMode() == 3){
                        // console preflight

			runPreflightActions(PreflightableConsole.class, preInstallActions);

        }
        else if (CommandLine.getUIMode() == 1 || CommandLine.getUIMode() == 2)  // AWT or Swing preflight
        {

            // grab the vectors for determining maximum
            // number of actions to preflight
            int nbPreactions = preInstallActions.size();
            int nbPostactions = 0;
            // The budget is the pre-install count plus two. Since j never reaches nbPreactions,
            // every pre-install action passes the check. Example: with 5 pre-install actions the
            // budget is 7. A panel subclass then advances three times (21 increments), and a bare
            // InstallPanelAction advances twice (14 increments).
            int totalProgress = nbPreactions + nbPostactions + 2;

            // preflight preinstallactions
            for(int j = 0 ; j < preInstallActions.size(); j++)
            {

                Calendar entryTime = Calendar.getInstance();
                InstallPiece piece = (InstallPiece)
                    preInstallActions.elementAt(j);
                advanceProgress(j,totalProgress);
                if(piece instanceof InstallPanelAction)
                {
                    // Only subclasses get their panel view preloaded; an action whose class is
                    // exactly InstallPanelAction is skipped and advances the bar one time fewer.
                    if (piece.getClass() != InstallPanelAction.class) {
                        ActionPanel panel = (ActionPanel)((InstallPanelAction)piece).getPanel();
                        advanceProgress(j,totalProgress);
                        panel.getView().preload();
                    }
                }
                else
                {
                    advanceProgress(j,totalProgress);
                }
                advanceProgress(j,totalProgress);

                DebugLog.log("GUI LOAD TIMING: preflight \'" + piece.getClass() + "\' :" + SystemUtil.elapsedSince(entryTime));

            }

            // preflight postinstallactions
            Vector postInstallActions = installer.getPostInstallActions();
            // Post-install actions are only paced against the pre-install count. Example: with 2
            // pre-install and 4 post-install actions, j = 0 and 1 advance the bar, while j = 2 and
            // 3 preload without advancing.
            int offset = nbPreactions;
            for(int j = 0 ; j < postInstallActions.size(); j++)
            {
                Calendar entryTime = Calendar.getInstance();
                InstallPiece piece = (InstallPiece)
                    postInstallActions.elementAt(j);
                advanceProgress(j,offset);
                if(piece instanceof InstallPanelAction)
                {
                    if (piece.getClass() != InstallPanelAction.class) {
                        ActionPanel panel = (ActionPanel)((InstallPanelAction)piece).getPanel();
                        advanceProgress(j,offset);
                        panel.getView().preload();
                    }
                }
                else
                {
                    advanceProgress(j,offset);
                }
                advanceProgress(j,offset);

                DebugLog.log("TIMING: preflight \'" + piece.getClass() + "\' :" + SystemUtil.elapsedSince(entryTime));

            }
        }
	}

	/**
	 * For each element whose class is assignable to preflightableClass, a new thread runs its
	 * preflight, and the caller pauses about 500 ms after each start. The threads are never
	 * joined, so preflights can still be running when this returns. A null vector is a no-op.
	 */
	public static void runPreflightActions(Class preflightableClass,Vector actions)
	{
        for (int i=0;actions != null && i<actions.size(); i++) {
            final Object item = actions.elementAt(i);
            if (preflightableClass.isAssignableFrom(item.getClass())) {

                Thread t = new Thread() {
                    public Preflightable preflight = (Preflightable)item;
                    public void run() {
                        boolean done = false;
                        // Retries until preflight returns normally. Only OutOfMemoryError is
                        // retried, after garbage collection and a 250 ms pause; any other
                        // throwable ends the thread.
                        while (!done){
                            try {
                                preflight.preflight();
                                done = true;
                            } catch (OutOfMemoryError e) {
                                    System.gc();
                                    System.gc();
                                System.err.println("*** OutOfMemoryError occurred during preflight:\n    " + preflight);
                                try {
                                    Thread.sleep(250);
                                } catch (Exception ex) {}
                                System.gc();
                            }
                        }
                    }
                };

        				t.start();
        				try {Thread.yield();Thread.sleep(500);Thread.yield();} catch (Exception e) {}

            }

        }

	}

	/**
	 * Console and silent share this path. The order is locale choice, installer build, banner,
	 * console preparation, rule check, preflight, install set defaulting and install, and it ends
	 * by exiting the process.
	 */
	private void runConsoleMode(String[] args) {
		ConsoleOutput.out.println(
			"Preparing " + UIModes.names[CommandLine.getUIMode()] + " Mode Installation...");
		ConsoleOutput.out.println();

		Beans.setDesignTime(false);

		// The locale prompt appears only in console mode (3) with several locales; silent mode
		// keeps the locale already chosen by loadLocaleSettings.
		if (multiLocale && CommandLine.getUIMode()==3) {
			if(!SystemUtil.isMacOSX)
				chooseLocale();
			else
			{
				// on OSX for Console UI use English
				locale = Locale.ENGLISH;
			}
		}
		if (loadAndPrepareInstaller()) {
			printProductBanner();
			installer.prepareConsoleInstaller();
			rulesPassed =  installer.checkRules();
			// On rule failure the message is shown and logged as NOTHING_INSTALLED, and
			// exitInstaller ends the process, so the install steps below never run.
			if (!rulesPassed) {
				ConsoleOutput.out.println();
				ConsoleOutput.out.println(installer.getRulesFailedMessage());
        			IAStatus rulesFailed = new IAStatus("Installer:                " +
                            variables.substitute("$PRODUCT_NAME$"));
				rulesFailed.addMessage(
					"Nothing was installed on this system",
					IAStatus.NOTHING_INSTALLED,
					installer.getRulesFailedMessage());
				IAStatusLog.getInstance().addStatus(rulesFailed);
				exitInstaller(installer.getShouldRebootOnWindows());
			}
			if(SystemUtil.isMacOS)
			{
				try {
					MRJFileUtils.setDefaultFileType(new MRJOSType("TEXT"));
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			runPreflight();
			Thread.yield();
			installer.checkRulesAndSetDefaultInstallSet();
			ConsoleInstallManager.getInstance().setInstaller(installer);
			// The console manager must be started before install() and finished after it; it
			// receives the installer first.
			ConsoleInstallManager.getInstance().start();
			installer.install();
			ConsoleInstallManager.getInstance().finish();
			if (CommandLine.getUIMode()==4) {
				ConsoleOutput.out.println("\nInstallation Complete.");
			}
			// Reached after a finished install; cleanupAndExit decides the real exit code.
			exitInstaller(installer.getShouldRebootOnWindows());
		} else {
			// Reached only when no installer could be created; reportUiError exits the process.
			reportUiError("Unable to load and to prepare the installer in console or silent mode.");
		}
	}

	private void runGuiMode(String[] args)
	{
		try {
			// Fetched before any frame exists; any failure is swallowed and the GUI path
			// continues.
			toolkit = Toolkit.getDefaultToolkit();
		} catch(Throwable t) {
		}
		Frame iaFrame = null;
		// Test for the UI mode and build appropriate frame
		if (CommandLine.getUIMode()==1)
		{
			// Mode 1 gets a plain AWT Frame. Every other mode reaching here, including console or
			// silent that fell back to the GUI, gets a Swing JFrame.
			iaFrame = new Frame();
		}
		else
		{
			iaFrame = new JFrame();
		}
		// addNotify makes the frame displayable without showing it, so it can act as owner for the
		// splash and dialogs.
		iaFrame.addNotify();
		Beans.setDesignTime(false);
		Splash splash = createSplash(iaFrame);

		if (splash != null)
		{
			// With several locales, the locale splash is shown on this thread, which then polls
			// every 500 ms until the user picks a locale. The pick must be known before
			// loadAndPrepareInstaller applies it. Only multiLocale install runs produce a
			// LocaleSplash, so the cast holds here.
			if (multiLocale)
			{
				showSplashAndWait(splash);
				while(!((LocaleSplash)splash).isLocaleChosen())
				{
					try {
						Thread.sleep(500);
					} catch(InterruptedException e) {
						System.err.println(e);
					}
				}
				locale = ((LocaleSplash)splash).getChosenLocale();
			}
			else
			{
				// With a single locale, the splash is shown on its own maximum-priority thread
				// while this thread waits 500 ms and then loads the installer concurrently.
				Thread splashThread = new Thread("showUserSplash"){ final Splash splashScreen = splash;
					public void run()
					{
						setPriority( Thread.MAX_PRIORITY );
						showSplashAndWait(splashScreen);
				}};
				splashThread.start();

				Calendar splashCalendar = Calendar.getInstance();
				try{Thread.sleep(500);}catch(Exception e){}

				DebugLog.log("GUI LOAD TIMING: GuiInitialize: Sleep: " + SystemUtil.elapsedSince(splashCalendar));
			}
		}


		// Create the controller object for the installation.
		Calendar internalCommonLoadandPrepare = Calendar.getInstance();
		// Returns false only when no installer object could be created; UI-support failures inside
		// it exit the process instead.
		boolean internalLoadPrepare = loadAndPrepareInstaller();
		DebugLog.log("GUI LOAD TIMING: GuiInitialize: commonLoadAndPrepareInstaller: " + SystemUtil.elapsedSince(internalCommonLoadandPrepare));

		if (internalLoadPrepare)
		{
			Calendar internalCheckRules = Calendar.getInstance();
			rulesPassed = installer.checkRules();
			DebugLog.log("GUI LOAD TIMING: check Rules: " + SystemUtil.elapsedSince(internalCheckRules));

			// On rule failure the GUI is prepared before finishInstantiatingInstaller;
			// showStepMaster later calls prepareGuiInstaller again whether or not the rules
			// passed.
			if (!rulesPassed)
			{
				Calendar internalPrepareGuiInstaller = Calendar.getInstance();
				prepareGuiInstaller(iaFrame,splash);
				DebugLog.log("GUI LOAD TIMING: prepare GUI Installer: " + SystemUtil.elapsedSince(internalPrepareGuiInstaller));
			}

			Calendar internalFinishInstantiating = Calendar.getInstance();
			installer.finishInstantiatingInstaller(rulesPassed);
			DebugLog.log("GUI LOAD TIMING:  finishInstantiatingInstaller: " + SystemUtil.elapsedSince(internalFinishInstantiating));

			if(SystemUtil.isMacOS)
			{
				try {
					MRJFileUtils.setDefaultFileType(new MRJOSType("TEXT"));
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			Calendar internalInitAAMgr = Calendar.getInstance();
			// AAMgr must be initialized with the installer before showStepMaster calls
			// runPreInstall on it.
			AAMgr.getInstance().initialize(installer);
			DebugLog.log("GUI LOAD TIMING:  initAAMgr: " + SystemUtil.elapsedSince(internalInitAAMgr));


			// Run the preflight before showing the AA.
			Calendar internalRunPreFlight = Calendar.getInstance();
			runPreflight();
			DebugLog.log("GUI LOAD TIMING: preflight Installer Resources: " + SystemUtil.elapsedSince(internalRunPreFlight));


			Calendar internalShowStepMaster = Calendar.getInstance();
			showStepMaster(iaFrame, splash);
			DebugLog.log("GUI LOAD TIMING: show Step Master: " + SystemUtil.elapsedSince(internalShowStepMaster));

		}
		else
		{
			reportUiError("Unable to load and to prepare the installer in GUI mode.");
		}
	}

	/**
	 * Prints a rule, the message, a dash underline as long as the message and two blank lines. For
	 * example, "Choose Locale..." has 16 characters and gets 16 dashes.
	 */
	public static void printBanner(String message)
	{
		ConsoleOutput.out.println("===============================================================================");
		ConsoleOutput.out.println(message);
		for(int i = 0; i < message.length(); i++)
		{
			ConsoleOutput.out.print("-");
		}
		ConsoleOutput.out.println();
		ConsoleOutput.out.println();
	}

	private boolean loadAndPrepareInstaller()
	{
		Calendar creatingResourceBundles = Calendar.getInstance();
		// The locale is applied before the installer is built, so localized labels created in
		// createUninstallerInstaller and checkUiSupport use the chosen locale.
		ExternalPropertyLoader.setOverrideLocale(locale);
        LocalizationManager.setLocale(locale);
		DebugLog.log("GUI LOAD TIMING: commonLoadAndPrepareInstaller: creating resource bundles :" + SystemUtil.elapsedSince(creatingResourceBundles));

		// Am I starting up as Uninstaller or an Installer?
		if(CommandLine.isUninstall())
		{
			// Console uninstall uses the console manager's uninstaller. GUI and silent (mode 4)
			// uninstalls get the installer assembled in code below.
			if (CommandLine.getUIMode() == 3)
			{
				installer = ConsoleInstallManager.createUninstaller();
			}
			else
			{
				installer = createUninstallerInstaller();
			}
		}
		else
		{
			Calendar loadInstallerFromScript = Calendar.getInstance();
			installer = loadInstallerFromScript();
			DebugLog.log("GUI LOAD TIMING: commonLoadAndPrepareInstaller: loadInstallerFromScript :" + SystemUtil.elapsedSince(loadInstallerFromScript));
		}


		if(installer == null)
		{
			// The installer was not instantiated
			System.err.println("Unable to instantiate the installer.");
			return false;
		}

		// May end the process through reportUiError. It also registers the install listener and
		// initializes the status log, so it must run before any step that can exit through
		// cleanupAndExit.
		checkUiSupport();

        Calendar miscInit = Calendar.getInstance();
        MagicFolder.setInitializePaths(installer,true);
		MagicFolder.initializeAllMagicFolderPaths();

		setInstallerUiVariable();
		// Command-line variables are added after INSTALLER_UI is set, and before
		// $CHOSEN_INSTALL_SET$ is read below.
		variables.addVariables(CommandLine.getVariables());
		if (preinstallProperties != null)
		{
			// Falls back to "-1" when the property is missing; nothing is set when the
			// preinstaller properties failed to load.
			String customCodeZipSize  = preinstallProperties.getProperty("ia.custom.code.zip.size","-1");
			variables.setVariable("$IA_CUSTOM_CODE_ZIP_SIZE$",customCodeZipSize);
		}
		String currentInstallSet = (String)variables.getVariable("$CHOSEN_INSTALL_SET$");
		InstallSetSelector.select(installer, currentInstallSet);

		DebugLog.log("GUI LOAD TIMING: commonLoadAndPrepareInstaller: misc variable and install set init :" + SystemUtil.elapsedSince(miscInit));

		return true;
	}



	/**
	 * Only failure and cancel act. Failure shows an error and exits with -13; cancel exits through
	 * cleanupAndExit, using the event's count as exit code and its flag as the reboot request.
	 */
	private void registerUninstallListener() {
		uninstallListener = new ZeroGTaskListener() {
			public void onStart(ZeroGTaskEvent evt) {}
			public void onFinish(ZeroGTaskEvent evt) {}
			public void onProgress(ZeroGTaskEvent evt) {}
			public void onSuccess(ZeroGTaskEvent evt) {}
			public void onFailure(ZeroGTaskEvent evt) { showUninstallErrorAndExit(); }
			public void onCancel(ZeroGTaskEvent evt) { cleanupAndExit(evt.count,evt.flagged); }
		};
		Uninstaller.getInstance().addUninstallListener(uninstallListener);
	}



	/**
	 * Builds an Installer in code for GUI and silent uninstall. It registers the uninstall
	 * listener, loads the uninstall properties and enables all four UI kinds. It then copies frame
	 * decoration settings and assembles the panel actions with matching step labels.
	 */
	private Installer createUninstallerInstaller() {
		Installer installer = new Installer();
		InstallFrameConfigurator config = installer.getInstallFrameConfigurator();

		Uninstaller uninstaller = Uninstaller.getInstance();
		registerUninstallListener();
		uninstaller.loadProperties(uninstallProperties);
		installer.setProductName(uninstaller.getProductName());

		installer.setSupportsAWTUI(true);
		installer.setSupportsSwingUI(true);
		installer.setSupportsConsoleUI(true);
		installer.setSupportsSilentUI(true);


		String bgImagePath = uninstaller.getBackgroundImagePath();
		config.setUseBackgroundImage(bgImagePath != null);

		if(bgImagePath != null)
		{
			config.setBackgroundImagePath(bgImagePath);
			config.setBackgroundImageName(uninstaller.getBackgroundImageName());
		}

		int decorationType = uninstaller.getDecorationType();

		// A decoration type of -1 from the uninstaller is replaced by type 2. The later branches
		// read the value back from config, so the replacement decides which block runs.
		if (decorationType != -1)
			config.setDecorationType(decorationType);
		else
			config.setDecorationType(2);

		config.setBevelDecoration(uninstaller.getBevelDecoration());

		if (config.getDecorationType() == 2)
		{
			String labelBgImagePath = uninstaller.getLabelBackgroundImagePath();
			if(labelBgImagePath != null)
			{
				config.setUseLabelBackgroundImage(true);
				config.setLabelBackgroundImagePath(labelBgImagePath);
				config.setLabelBackgroundImageName(uninstaller.getLabelBackgroundImageName());
			}

			String currentLabelIconPath = uninstaller.getCurrentLabelIconPath();
			if(currentLabelIconPath != null)
			{
				config.setCurrentLabelIconPath(currentLabelIconPath);
				config.setCurrentLabelIconName(uninstaller.getCurrentLabelIconName());
			}

			String futureLabelIconPath = uninstaller.getFutureLabelIconPath();
			if(futureLabelIconPath != null)
			{
				config.setFutureLabelIconPath(futureLabelIconPath);
				config.setFutureLabelIconName(uninstaller.getFutureLabelIconName());
			}

			String previousLabelIconPath = uninstaller.getPreviousLabelIconPath();
			if(previousLabelIconPath != null)
			{
				config.setPreviousLabelIconPath(previousLabelIconPath);
				config.setPreviousLabelIconName(uninstaller.getPreviousLabelIconName());
			}
		}
		else if (config.getDecorationType() == 1)
		{
			String panelImagePath = uninstaller.getPanelImagePath();
			if(panelImagePath != null)
			{
				installer.setPanelImagePath(panelImagePath);
				installer.setPanelImageName(uninstaller.getPanelImageName());
			}

			String progPanelImagePath = uninstaller.getInstallProgressPanelImagePath();
			if(progPanelImagePath != null)
			{
				// Progress image option 1 is used with the uninstaller's image path; option 2 is
				// used when no path is set.
				installer.setInstallProgressImageOption(1);
				installer.setInstallProgressImagePath(progPanelImagePath);
				installer.setInstallProgressImageName(uninstaller.getInstallProgressPanelImageName());
			}
			else
			{
				installer.setInstallProgressImageOption(2);
			}
		}

		InstallPanelAction introAction = createUninstallAction(installer,"UninstallIntroAction");
		InstallPanelAction completeAction = createUninstallAction(installer,"UninstallCompleteAction");

		InstallPanelAction allOrSelectedFeaturesAction = null;
		InstallPanelAction customizeBundlesAction = null;
		// Feature uninstall adds two more panels; either may be null if its class cannot be
		// created, and both helpers below skip null actions.
		if (Uninstaller.getInstance().isFeatureUninstallEnabled())
		{
			allOrSelectedFeaturesAction = createUninstallAction(installer,"UninstallAllOrFeaturesAction");
			customizeBundlesAction  = createUninstallAction(installer,"CustomizeBundles");
		}

		// Only the intro and complete actions are required. These exceptions propagate to
		// runInstaller, which logs them and rethrows.
		if (introAction == null)
			throw new IllegalStateException("Unable to run in uninstall mode because the UninstallIntroAction is NOT available.");

		if (completeAction == null)
			throw new IllegalStateException("Unable to run in uninstall mode because the UninstallCompleteAction is NOT available.");

		Vector labels = new Vector(4);

		addLabelForAction(labels, "IntroAction.stepTitle", introAction);

		if (Uninstaller.getInstance().isFeatureUninstallEnabled())
		{
			addLabelForAction(labels, "UninstallAllOrFeaturesPanel.stepTitle", allOrSelectedFeaturesAction);
			addLabelForAction(labels, "CustomizeBundlesPanel.stepTitle", customizeBundlesAction);
		}

		// A label with no action, placed just before the completion label.
		// setInstallProgressLabelIndex(size - 2) therefore points at it: with intro, progress and
		// complete the size is 3 and the index is 1, and with both feature panels the size is 5
		// and the index is 3.
		addLabel(labels, "UnInstallerFrame.labelStr1");

		addLabelForAction(labels, "UFinal.completeLbl", completeAction);

		installer.setInstallLabels(labels);
		installer.setInstallProgressLabelOption(2);
		installer.setInstallProgressLabelIndex(labels.size()-2);

		Vector preInstallActions = new Vector(2);
		addAction(preInstallActions,introAction);

		if (Uninstaller.getInstance().isFeatureUninstallEnabled())
		{
			addAction(preInstallActions,allOrSelectedFeaturesAction);
			addAction(preInstallActions,customizeBundlesAction);
		}

		installer.setPreInstallActions(preInstallActions);

		Vector postInstallActions = new Vector(1);
		addAction(postInstallActions,completeAction);
		installer.setPostInstallActions(postInstallActions);

		// An empty install set is the default, since an uninstall has no install sets.
		installer.setDefaultInstallSet(new InstallSet());

		return installer;
	}

	/**
	 * Creates the action by class name and may return null when creation fails. A non-null action
	 * is bound to the installer and given label option 2.
	 */
	private static InstallPanelAction createUninstallAction(Installer installer, String actionClassName) {
		InstallPanelAction action = (InstallPanelAction)Action.createInstance(actionClassName);
		if (action!=null)
		{
			action.setInstaller(installer);
			action.setLabelOption(2);
		}
		return action;
	}

	private static void addLabel(Vector labels, String labelName) {
		labels.addElement(LocalizationManager.getString(labelName));
	}

	/**
	 * For a null action the label is not added, so label indexes stay aligned with the actions
	 * that do exist. Each action's index is the position of the label just appended.
	 */
	private static void addLabelForAction(Vector labels, String labelName, InstallPanelAction action) {
		if (action != null) {
			labels.addElement(LocalizationManager.getString(labelName));
			action.setLabelIndex(labels.size()-1);
		}
	}

	private static void addAction(Vector v, InstallPanelAction action) {
		if (action != null)
			v.addElement(action);
	}

	private void printProductBanner()
	{
		String productName = variables.substitute("$PRODUCT_NAME$");
		String signature = "(created with InstallAnywhere by Example Co)";
		int maxLength = 79;
		// Pads the product name so name plus signature total 79 characters. For example, a
		// 20-character name with the 44-character signature gets 15 spaces. When the padding is
		// zero or negative the loop adds nothing and the line runs past 79.
		int padding = maxLength - signature.length() - productName.length();
		for(int i = 0; i < padding; i++)
		{
			productName = productName + " ";
		}
		printBanner(productName + signature);
	}

	/**
	 * Lists the filtered locales by display name and preselects the default locale's entry; its
	 * index is -1 when the default is not in the list.
	 */
	private void chooseLocale() {
		printBanner("Choose Locale...");
		LocaleChooser localeGetter = new LocaleChooser(locales);
		LocaleWrapper[] localeWrappers = localeGetter.getLocaleWrappers();
		String defaultLocaleName = LocaleWrapperFactory.wrap(localeGetter.defaultLocale).displayName;
		Vector localeNames = new Vector(localeWrappers.length);
		int defaultIndex = -1;
		LocaleWrapper[] localeWrappersFiltered = localeGetter.filter(localeWrappers);
		for (int i=0; i < localeWrappersFiltered.length; i++) {
			localeNames.addElement(localeWrappersFiltered[i].displayName);
		}
		defaultIndex = localeNames.indexOf(defaultLocaleName);
		int index = 0;
		try {

			// Console output is disabled for the prompt and re-enabled in finally, even when the
			// user requests to go back.
			ConsoleOutput.setEnabled(false);
			index =
			ConsoleUtilsImpl.getInstance().createChoiceListAndGetValue("CHOOSE LOCALE BY NUMBER",
					localeNames,defaultIndex);
		} catch(PreviousRequestException e) {
		} finally {
			ConsoleOutput.setEnabled(true);
		}

		// If the prompt raised PreviousRequestException, index stays 0 and the first filtered
		// locale is used.
		locale = localeWrappersFiltered[index].locale;
		System.err.println("Selected Locale = " + localeWrappersFiltered[index].displayName);
	}

	/**
	 * An install with preinstaller properties uses the bundled splash image, and a locale splash
	 * when several locales exist; only this branch connects the splash's progress bar to the
	 * progress monitor. An install without those properties uses the default splash. An uninstall
	 * uses the image named in the uninstall properties. Any exception falls back to the default
	 * splash.
	 */
	private Splash createSplash(Object iaFrame) {

		Splash rtn = null;
		try {
			 // Use normal splash screen
			 if(!CommandLine.isUninstall() && preinstallProperties != null) {
				if (multiLocale)
				{
					rtn = SplashFactory.createLocaleSplash(GfxUtil.loadImage(preinstallProperties.getProperty("SplashName")),locales, (Frame) iaFrame);
				}
				else {
					rtn = SplashFactory.createSplash(GfxUtil.loadImage(preinstallProperties.getProperty("SplashName")),true, SystemUtil.isWindows, (Frame) iaFrame);
				}
				ProgressMonitor.setProgressBar(rtn.getProgressBar());
			} else if (!CommandLine.isUninstall() && uninstallProperties == null){
				rtn = createDefaultSplash(iaFrame);
			} else {
				// Should only be here when running as an uninstaller
				String alternateSplash = SystemUtil.joinPath(uninstallProperties.getProperty("defaultUserSplashPath"),uninstallProperties.getProperty("defaultUserSplashName"));
				rtn = SplashFactory.createSplash(GfxUtil.loadImage(alternateSplash),true,SystemUtil.isWindows, (Frame)iaFrame);
			}
		} catch(Exception e) {
			System.err.println("Main: falling back to default splash image path " + e);
			rtn = createDefaultSplash(iaFrame);
		}
		return rtn;
	}

	private Splash createDefaultSplash(Object iaFrame) {

		Splash rtn;
		// Combines the installer's default splash path and name; a locale splash is built only for
		// a multi-locale install.
		String alternateSplash = SystemUtil.joinPath(Installer.getDefaultUserSplashPath(),Installer.getDefaultUserSplashName());
		if(!CommandLine.isUninstall() && multiLocale) {
			rtn = SplashFactory.createLocaleSplash(GfxUtil.loadImage(alternateSplash),locales,(Frame)iaFrame);
		} else {
			rtn=SplashFactory.createSplash(GfxUtil.loadImage(alternateSplash),true,SystemUtil.isWindows, (Frame)iaFrame);
		}
		return rtn;
	}



	private void loadPreinstallProperties() {
		// Loads at most once and only when installing. A missing or unreadable resource leaves the
		// field null, which keeps the English default and disables the bundled splash branch.
		if(!CommandLine.isUninstall() && preinstallProperties == null) {
			preinstallProperties = new Properties();
			InputStream in = null;
			try {
				in = SystemUtil.getResourceAsStream("preinstaller.properties");
				preinstallProperties.load(in);
			} catch(Exception e) {
				System.err.println("preinstaller.properties not found.");
				preinstallProperties = null;
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch(IOException e) { /* ignore */
									   }
			}
		}
	}

	/**
	 * Exits with -13 directly, without cleanupAndExit. Dialog failures are ignored so the exit is
	 * always reached.
	 */
	private static void showUninstallErrorAndExit() {
			String errorMessage = LocalizationManager.getString("UnInstaller.exceptionStr");
			ConsoleOutput.err.println(errorMessage);
			try {
		        iStandardDialog dialog = DialogFactory.createDialog(errorMessage, "");
			    	dialog.show();
				// Keep the dialog up for a while on Mac OS X with Java 1.3.0
				if (SystemUtil.isMacOSX && "1.3.0".equals(SystemUtil.javaVersion)) {
					Thread.sleep(5000);
				}
			}
			catch (Throwable x)
			{}
			System.exit(-13);
	}

	private void loadUninstallProperties() {
			// Loads at most once and only when uninstalling; a load failure shows the uninstall
			// error and ends the process with -13.
			if(CommandLine.isUninstall() && uninstallProperties == null) {
			uninstallProperties = new Properties();
			InputStream in = null;
			try {
				in = SystemUtil.getResourceAsStream("uninstaller.properties");
				uninstallProperties.load(in);
			} catch(Exception e) {
				System.err.println("uninstaller.properties not found.");
				uninstallProperties = null;

				showUninstallErrorAndExit();
			} finally {
				try {
					in.close();
				} catch(Exception e) { /* ignore */ }
			}
		}
	}

    private void loadLocaleSettings()
    {
 		// Uninstall never offers a locale choice. It takes the "locale" property when present,
 		// otherwise the uninstaller's own locale.
 		if (CommandLine.isUninstall()) {
			multiLocale = false;
			if (uninstallProperties != null && uninstallProperties.getProperty("locale") != null) {
				locale = SystemUtil.toLocale(uninstallProperties.getProperty("locale"));
			}
			else {
				locale = Uninstaller.getInstance().getLocale();
			}
		}
		else {
			if (preinstallProperties!=null) {
				// Example: "en fr ja" yields three locales, so multiLocale is true and the user
				// chooses later. A single entry becomes the locale directly.
				locales = filterSupportedLocales(parseLocales((String)preinstallProperties.get("Locales")));
				multiLocale = locales.length >= 2;
				if (!multiLocale) {
						locale = locales[0];
				}
			}
		}
    }

	/**
	 * Filtering happens only when build flag 15 is set. Matching is on the full Locale.toString(),
	 * so "zh" is dropped but "zh_TW" is kept. Survivors are compacted into a shorter array; for
	 * example [en, ru, de] becomes [en, de]. Any exception returns the input unchanged.
	 */
	private static Locale[] filterSupportedLocales(Locale[] localesToFilter) {
		Locale[] rtn = localesToFilter;
		if (BuildFlags.isSet(15)) {
			try
			{
				// Drop the locales in this list
				rtn = new Locale[localesToFilter.length];
				int currentLocation=0;
				for (int i=0; i < localesToFilter.length; i++)
				{
					if (
						(!(localesToFilter[i].toString().equals("eu"))) &&
						(!(localesToFilter[i].toString().equals("pt_BR"))) &&
						(!(localesToFilter[i].toString().equals("ca"))) &&
						(!(localesToFilter[i].toString().equals("fr_CA"))) &&
						(!(localesToFilter[i].toString().equals("cs"))) &&
						(!(localesToFilter[i].toString().equals("da"))) &&
						(!(localesToFilter[i].toString().equals("nl"))) &&
						(!(localesToFilter[i].toString().equals("fi"))) &&
						(!(localesToFilter[i].toString().equals("el"))) &&
						(!(localesToFilter[i].toString().equals("hu"))) &&
						(!(localesToFilter[i].toString().equals("in"))) &&
						(!(localesToFilter[i].toString().equals("ko"))) &&
						(!(localesToFilter[i].toString().equals("no"))) &&
						(!(localesToFilter[i].toString().equals("pl"))) &&
						(!(localesToFilter[i].toString().equals("pu"))) &&
						(!(localesToFilter[i].toString().equals("ru"))) &&
						(!(localesToFilter[i].toString().equals("sk"))) &&
						(!(localesToFilter[i].toString().equals("sl"))) &&
						(!(localesToFilter[i].toString().equals("th"))) &&
						(!(localesToFilter[i].toString().equals("tr"))) &&
						(!(localesToFilter[i].toString().equals("zh")))
					)
					{
						rtn[currentLocation]=localesToFilter[i];
						currentLocation++;
					}
				}
				rtn = Arrays.copyOf(rtn, currentLocation);
			}
			catch(Exception e)
			{
				return localesToFilter;
			}
		}
		return rtn;
	}

	private static Locale[] parseLocales(String localesProperty) {
		Locale[] rtn;
		// A missing or blank property, or build flag 10, yields just "en". Otherwise the text is
		// split on spaces and tabs, so "en  fr_CA" gives two locales.
		if (localesProperty == null || localesProperty.trim().equals("") || BuildFlags.isSet(10)) {
			rtn = new Locale[1];
			rtn[0] = new Locale("en","");
		} else {
			StringTokenizer st = new StringTokenizer(localesProperty," \t");
			Vector localeVector = new Vector();
			while(st.hasMoreElements()) {
				localeVector.addElement(st.nextElement());
			}
			rtn = new Locale[(localeVector.size())];
			for (int i=0;i<localeVector.size();i++) {
				rtn[i] = SystemUtil.toLocale((String)localeVector.elementAt(i));
			}
		}
		return rtn;
	}

	/**
	 * Shows the splash screen if the rules passed, then pauses briefly.
	 */
	private void showSplashAndWait(Splash splash) {
		// The splash is shown only while rules have passed; the 500 ms pause happens either way.
		if(rulesPassed && splash != null)
		{
			splash.setVisible(true);
		}
		try{Thread.yield();Thread.sleep(500);Thread.yield();}catch(Exception e){}
	}

	private void prepareGuiInstaller(Frame iaFrame, Splash splash) {

		if (splash != null)
		{
			ProgressBar pmonitor = splash.getProgressBar();
			// Sets the splash bar five units short of its maximum; for example a maximum of 100
			// gives 95.
			pmonitor.setValue(pmonitor.getMaximum() - 5);
		}
		DebugLog.log("MAIN: fullLaunchTime :" + SystemUtil.elapsedSince(startTime));
		installer.prepareGUIInstaller(iaFrame);
	}

	/**
	 * Shows the installation wizard.
	 */
	private void showStepMaster(Frame iaFrame, Splash splash) {
		// Polls every 500 ms until the splash is visible, then prepares the GUI and hands the
		// splash to AAMgr to run the pre-install steps.
		Calendar showStepMaster = Calendar.getInstance();

		if(splash != null)
		{
			while(!(splash.isVisible()))
			{
				try {
					Thread.sleep(500);
				} catch(InterruptedException e) {
					System.err.println(e);
				}
			}
		}
		DebugLog.log("showStepMaster: sleepHackSection :" + SystemUtil.elapsedSince(showStepMaster));

		Calendar prepareGuiInstaller = Calendar.getInstance();
		prepareGuiInstaller(iaFrame,splash);
		DebugLog.log("showStepMaster: prepareGUIInstaller :" + SystemUtil.elapsedSince(prepareGuiInstaller));

		Calendar runAA = Calendar.getInstance();
        AAMgr.getInstance().runPreInstall(splash);
		DebugLog.log(" showStepMasterAAMgr.getInstance().runPreInstall: :" + SystemUtil.elapsedSince(runAA));

	}

	/**
	 * Loads the installer from the bundled install script.
	 */
	private static Installer loadInstallerFromScript()	{
		Installer installer = null;
		InputStream in = null;
		in = ClassLoader.getSystemResourceAsStream("InstallScript.iap_xml");
		if(in == null) {
			System.err.println("Couldn't find the InstallScript to run the installer from!");
			return null;
		}
		try {
			installer = ScriptLoader.load(in);
		} catch(Exception e) {
			e.printStackTrace();
			installer = null;
		}
		return installer;
	}


	/**
	 * The install listener is registered first so later exits reach cleanupAndExit. Each UI mode
	 * is checked against the installer's support flags. Swing (2) is checked only on Mac OS X, and
	 * there it fails only when neither Swing nor AWT is supported. An error exits through
	 * reportUiError; otherwise the status log is initialized, authorization checked and external
	 * properties applied.
	 */
	private void checkUiSupport()
	{
		registerInstallListener();

		String error = null;
		switch(CommandLine.getUIMode())
		{
			case 1:
			{
				if(installer.getSupportsAWTUI() == false)
				{
					error = LocalizationManager.getString("Installer.uiSupportError.message.narrative");
				}
			}
			break;
			case 2:
			{
				if (SystemUtil.isMacOSX)
				{
					if(installer.getSupportsSwingUI() == false && installer.getSupportsAWTUI() == false)
					{
						error = LocalizationManager.getString("Installer.uiSupportError.message.narrative");
					}
				}
			}
			break;
			case 3:
			{
				if(installer.getSupportsConsoleUI() == false)
				{
					error = LocalizationManager.getString("Installer.uiSupportError.message.narrative");
				}
			}
			break;
			case 4:
			{
				if(installer.getSupportsSilentUI() == false)
				{
					error = LocalizationManager.getString("Installer.uiSupportError.message.narrative");
				}
			}
			break;
		}
		if(error != null)
		{
			reportUiError(error);
		}

		IAStatusLog.init(installer);
		installer.checkAuthorization();
		installer.getExternalPropertyLoader().applyProperties();
	}

	private void registerInstallListener() {
		// Any exit event from the installer becomes cleanupAndExit with the event's exit code and
		// reboot flag.
		installListener = new InstallListener() {
			public void onExit(InstallEvent event) {
			cleanupAndExit(event.exitCode,event.reboot);
		}
		};
		installer.addInstallListener(installListener);
	}

    public static void printHeader(PrintStream ps, String args[]){
        ps.println("__________________________________________________________________________");
        ps.println();
        ps.println("InstallAnywhere " + Installer.getVersionString());
        SystemUtil.printSystemInfo(ps, args);
    }

	/**
	 * Passes 0, but only the uninstall branch of cleanupAndExit uses that code; an install exits
	 * with the status log's exit value.
	 */
	private void exitInstaller(boolean shouldReboot) {
		cleanupAndExit(0, shouldReboot);
	}

	private void reportUiError(String error) {
		System.err.println(error);
		String header = LocalizationManager.getString("Installer.uiSupportError.message.label");
		String title = LocalizationManager.getString("Installer.uiSupportError.message.title");
        // The bordered text block is skipped when SystemUtil.isMacOS is true.
        if (!SystemUtil.isMacOS)
        {
            ConsoleOutput.err.println("=======================================================");
            ConsoleOutput.err.println();
            ConsoleOutput.err.println(header);
            ConsoleOutput.err.println();
            ConsoleOutput.err.println(error);
            ConsoleOutput.err.println();
            ConsoleOutput.err.println("=======================================================");
        }

            // The dialog is skipped only for console or silent mode on a headless machine that is
            // not Mac OS X. For example, console mode on a headless host gets only the text, while
            // GUI mode always tries the dialog.
            boolean showDialog = !((CommandLine.getUIMode() == 3 || CommandLine.getUIMode() == 4) && (!SystemUtil.isMacOSX && SystemUtil.isHeadless));
            if(showDialog)
            {
                try {
                    iStandardDialog dialog = DialogFactory.createDetailDialog(title, header, error);
                    dialog.setAlertLevel(1);
                    dialog.setVisible(true);
                    // Keep the dialog up for a while on Mac OS X with Java 1.3.0
                    if (SystemUtil.isMacOSX && "1.3.0".equals(SystemUtil.javaVersion)) {
                        Thread.sleep(5000);
                    }
			    }
			    catch (Throwable x)
			    {}
            }


		// Always ends the process afterwards, with -10 for an uninstall or the status log value
		// for an install.
		cleanupAndExit(-10,false);
	}


    /**
	 * Frees any allocated resources and exits.  When installing,
	 * the common area is cleaned up as well.
	 * @param errorLevel Exit code specifying reason for exiting the program.
	 */
	private void cleanupAndExit(int errorLevel, boolean reboot) {
		if (installer != null) {
			installer.removeInstallListener(installListener);
		}
		if(CommandLine.isUninstall())
		{
			Uninstaller.getInstance().removeUninstallListener(uninstallListener);
		}
		// Failures while writing the log or finishing cleanup are printed and followed by a GC, so
		// execution still reaches the exit calls.
		try { IAStatusLog.getInstance().writeLog(); } catch( Throwable t ) { t.printStackTrace(); System.gc(); }
		try { if( !CleanupManager.getInstance().finished ) { CleanupManager.getInstance().finish(); } } catch( Throwable t ) { t.printStackTrace(); System.gc(); }
		VpdDirectory.shutdown();
		if(CommandLine.isUninstall())
		{
			if (Uninstaller.getInstance().isCommitted() && Uninstaller.getInstance().isFullUninstall())
			{
				try {
					FileRemover.removePaths(Uninstaller.getInstance().getUnremovablePaths(), reboot);
				} catch (FileNotFoundException fnfe) {
					System.err.println("Unable to clean up due to: ");
					fnfe.printStackTrace();
				}
			}
			System.exit(errorLevel);
		}
		else
		{
			if (needsCommonCleanup())
			{
				File commonDir = Installer.getCommonDirectory();
				if (commonDir == null)
				{
					System.err.println("Unable to locate the common directory in order to do cleanup.");
				}
				else
				{
					String commonParent = commonDir.getParent();
					ExtendedFile commonDirectoryHelper = new ExtendedFile(commonParent);
					try {
						// Removes every path listed under the parent of the common directory, not
						// just the common directory itself.
						FileRemover.removePaths(commonDirectoryHelper.listPaths(true), reboot);
					} catch(FileNotFoundException e) {
						System.err.println("Unable to clean up due to: ");
						e.printStackTrace();
					}
				}
			}
			// The install exit code comes from the status log; if reading it throws, the process
			// exits with -1.
			try { System.exit(IAStatusLog.getInstance().getExitValue()); } catch( Throwable t ) { System.exit(-1); }
		}

		try {Thread.sleep(1000);} catch( Throwable t ) {}
		while( true ) {}
	}

	/**
	* Returns whether this installer runs as a merge module.
	*/
	private static boolean isMergeModule() {
		// True only when $MERGE_MODULE$ substitutes to exactly "true".
		return "true".equals(VariableManager.getInstance().substitute("$MERGE_MODULE$"));
	}

	private static boolean needsCommonCleanup() {
		// Common cleanup needs all four conditions: cleanup not skipped, not Mac OS X, the
		// location from findSeaLoc exists, and not a merge module.
		return !SystemUtil.skipCleanup() && !SystemUtil.isMacOSX && Installer.findSeaLoc().exists()  && !isMergeModule();
	}

}
