/*
 * Rule that delegates its decision to a user-supplied class implementing CustomCodeRule, and packs
 * that class's archive and dependencies into the installer at build time. At build,
 * zipCustomCodeSelf copies every file entry of the archive at resourcePath/resourceName into the
 * ZipCreator, then adds the dependency list, merged or not depending on the path manager's merge
 * mode. At install, checkSelf registers the shared proxy, loads and caches the client class by its
 * substituted name, and returns its evaluateRule answer; any load or run failure turns into false.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.api.pub.CustomCodeRule;
import com.zerog.ia.api.pub.CustomCodeRuleProxy;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.zip.ZipCreator;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.ActionRegistry;
import unnamed.ZeroGRuleServices;
import unnamed.ZeroGRuleResources;
import unnamed.ZeroGFeatureSet;
import unnamed.ZeroGArchiveEntry;
import unnamed.BuildErrorReporter;
import unnamed.ZeroGStreamArchiveEntry;
import unnamed.ZeroGDependencyArchiver;

public final class CustomRule extends Rule implements ResourceUser {
	public String resourcePath;
	private String resourceName;
	private String clientClassFullName;
	private Vector dependencies;
	/**
	 * Loaded on first use and kept for the life of this instance; transient, so a restored rule
	 * loads it again. A failed load leaves it null, so the next check tries again.
	 */
	private transient CustomCodeRule customCodeRule;
	public static int ruleCount = 0;
	public static long permissionMask = ZeroGFeatureSet.ADVANCED_RULES;
	/**
	 * Shared by all instances: every constructor call replaces it, and checkSelf hands the current
	 * one to CustomCodeRule before each evaluation.
	 */
	public static CustomCodeRuleProxy codeRuleProxy = null;
	
	public CustomRule() {
		super();
		codeRuleProxy = new CustomCodeRuleProxy(new ZeroGRuleServices(), new ZeroGRuleResources());
	}
	
	public static boolean isCompatibleWith(InstallPiece ip) {
		return true;
	}

	public String getVisualNameSelf() {
		String visualName = getClientClassFullName();
		if (visualName == null || visualName.trim().equals("")) {
			visualName = "<No custom code class specified>";
		}
		return "Evaluate Custom Rule: " + visualName;	
	}

	public void zipCustomCodeSelf(ZipCreator zc) {
		addArchiveEntries(zc);
		if (getDependencies() != null) {
			// Merge mode selects ZeroGDependencyArchiver's merged variant; with no dependency list
			// neither variant is called.
			if (ZGPathManager.getInstance().isMergeModeActive()) {
				ZeroGDependencyArchiver.addDependenciesMerged(zc, this, getDependencies());
			} else {
				ZeroGDependencyArchiver.addDependencies(zc, this, getDependencies());
			}
		}
	}

	public boolean checkSelf(Hashtable variables) {
		// A client class that is missing, cannot be loaded or throws leaves the rule unevaluated, so
		// the rule fails; each failure path below prints why.
		boolean result = true;
		if (!Beans.isDesignTime()) {
			result = false;
			try{
				// Registered before evaluateRule runs so the client code finds the proxy already
				// in place.
				CustomCodeRule.setCustomCodeRuleProxy(codeRuleProxy);
				result = getClientRule().evaluateRule();
			} catch (ClassNotFoundException clnfex){
				System.err.println("Evaluate Custom Rule");
				System.err.println(clnfex + " class " + getClientClassFullName() + " unavailable.");
			} catch (RuntimeException re) {
				System.err.println("Evaluate Custom Rule");
				System.err.println("    class " + getClientClassFullName() + ".install() runtime exception:");
				re.printStackTrace();
			} catch (Throwable t){
				System.err.println("Evaluate Custom Rule");
				System.err.println("    class " + getClientClassFullName() + ".install() Unexpected Fatal Error:");
				t.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Every failure is reported as ClassNotFoundException so checkSelf handles all load problems
	 * in one branch. Each path except a missing class definition prints a reason first. The
	 * exception thrown for a blank name is itself caught by the final Throwable handler, which
	 * prints a second message and rethrows with the blank name.
	 */
	private static CustomCodeRule loadClientRule(String className) throws ClassNotFoundException {
		Object tmpObj;
		try {
			if (className == null || className.equals("")) { 
				System.err.println("Evaluate Custom Rule: ");
				System.err.println("    no client class was specified, or we haven't been initialized yet.");
				throw new ClassNotFoundException();
			}
			// Needs a public no-argument constructor; newInstance runs it, so failures in the
			// client's constructor also land in the handlers below.
			tmpObj = Class.forName(className).newInstance();
		} catch (NoClassDefFoundError ncfer)  {
			throw new ClassNotFoundException(className);
		} catch (InstantiationException ie) {
			System.err.println("Evaluate Custom Rule: ");
			System.err.println("    " + className + " is an interface or an abstract class.");
			throw new ClassNotFoundException(className);
		} catch (IllegalAccessException iae) {
			System.err.println("Evaluate Custom Rule: ");
			System.err.println("    " + className + " or its default constructor is not public");
			throw new ClassNotFoundException(className);
		} catch (Throwable t) {
			System.err.println("Evaluate Custom Rule: ");
			System.err.println("    " + className + " was unable to be loaded: " + t);
			throw new ClassNotFoundException(className);
		}
		// A class that loads but is not a CustomCodeRule is rejected after it has already been
		// instantiated.
		if (!(tmpObj instanceof CustomCodeRule)) {
			System.err.println("Evaluate Custom Rule: ");
			System.err.println("    " + className + " does not implement com.zerog.ia.pub.CustomCodeRule");
			throw new ClassNotFoundException(className);
		}
		return (CustomCodeRule) tmpObj;
	}
	
	private CustomCodeRule getClientRule() throws ClassNotFoundException {
		if (customCodeRule == null) {
			customCodeRule = CustomRule.loadClientRule(getClientClassFullName());
		}
		return customCodeRule;
	}
	
	private void addArchiveEntries(ZipCreator zc) {
		// A null path is reported to BuildErrorReporter and nothing is added.
		try { if (getResourcePath() == null) {
				String message = "No code archive was selected!";
				BuildErrorReporter.getInstance().reportError(getVisualNameSelf()+": "+message,false);
			} else {
				// resourcePath is resolved through the path manager before the archive name is
				// joined to it.
				File arch = new File(InstallPiece.pathManager.getSubstitutedFilePath(this.resourcePath),this.getResourceName());
				ZipFile zf = new ZipFile(arch);
				Enumeration ent = zf.entries();
				InputStream is = null;
				ZeroGArchiveEntry zge = null;
				while (ent.hasMoreElements()) {
					ZipEntry ze = (ZipEntry)ent.nextElement();
					// Directory entries are skipped; each file entry is re-added under its own
					// name, so the archive's internal layout is kept.
					if (!ze.isDirectory()) {
						is = zf.getInputStream(ze);
						zge = new ZeroGStreamArchiveEntry(ze.getName(), ZipEntry.DEFLATED, -1L, is);
						is.close();
						is = zf.getInputStream(ze); 
						zc.addStream(is, new ZipEntry(zge.entryName));
						is.close();
					}
				}
				zf.close();
			}
		} catch (IOException ioe)  { 
			String message = null;
			if (getResourcePath() == null) {
				message = "No code archive was selected!";
				BuildErrorReporter.getInstance().reportError(getVisualNameSelf()+": "+message,false);
			} else {
				message = "There was an I/O error storing the classes.";
				ioe.printStackTrace();
				String file = getResourceName();
				String droppedInto = InstallPiece.pathManager.getSubstitutedFilePath(getResourcePath());
				BuildErrorReporter.getInstance().reportSourceError(getVisualNameSelf(),file,droppedInto,message);
			}
		}
	}
	
	public static boolean canBeDisplayed() {
		return ZeroGFeatureSet.isEnabled(permissionMask);
	}
	
	public boolean hasInstallPermissions() {
		return ZeroGFeatureSet.isEnabled(permissionMask);
	}
	
	/**
	 * Case-insensitive test on the extension only: "Rules.JAR" and "a.zip" pass, while null and
	 * "a.tar" do not.
	 */
	public boolean isArchiveFile(String fileName) {
		boolean isArchiveFile = false;
		if (fileName != null) {
			String tmpName = fileName.toLowerCase();
			if (tmpName.endsWith(".jar") || tmpName.endsWith(".zip")) {
				isArchiveFile = true;
			} 
		}
		return isArchiveFile;
	} 

	public String getResourcePath() {
		// The setter stores the path through createPathBasedOnAccessPath, and this getter converts
		// it with restorePath, so callers get the converted form rather than the stored field.
		return InstallPiece.pathManager.restorePath(this.resourcePath);
	}
	
	public String getResourceName() {
		return this.resourceName;
	}

	public void setResourceName(String name) {
		this.resourceName = name;
	}
	
	static {
		ActionRegistry.register(CustomRule.class,"Evaluate Custom Rule", null);
	}
	
	public static String[] getSerializableProperties() {
		String[] otherProperties = {"clientClassFullName", "resourcePath","resourceName","dependencies"};
		return otherProperties;
	}	
	
	public void setResourcePath(String resourcePath) {
		this.resourcePath = ZGPathManager.getInstance().createPathBasedOnAccessPath(resourcePath);
	}
	
	public String getClientClassFullName() {
		// The name may contain variables and is substituted on each call, so loading uses the
		// value current at the first check.
		return InstallPiece.substitutor.substitute(this.clientClassFullName);
	}
	
	public void setClientClassFullName(String clientClassFullName) {
		this.clientClassFullName = clientClassFullName;
	}
	
	public Vector getDependencies() {
		return this.dependencies;
	}
	
	public void setDependencies(Vector dependencies) {
		this.dependencies = dependencies;
	}
	
}
