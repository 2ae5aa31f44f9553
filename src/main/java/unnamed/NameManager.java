package unnamed;

import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.script.ScriptObject;

import java.beans.Beans;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Singleton mapping assigned names to script objects, plus a record of registered reference IDs.
 */
public class NameManager {
  
  private Hashtable objectsByName = new Hashtable();
  
  //This hashtable keeps track of which reference ID's have been registered.
  private Hashtable objectsByReferenceId = new Hashtable();
  
  private static final Date creationDate = new Date();
  
  private static NameManager instance = null;
  
  private String generateName() {
    return(IdGenerator.nextId());
  }
  
  private NameManager() {
  }
  
  /**
   * The first call creates the instance and registers it with ObjectRegistry; later calls return
   * that same instance.
   */
  public static NameManager getInstance() {
    if(instance == null) {
      instance = new NameManager();
      ObjectRegistry.register(instance);
    }
    return(instance);
  }
  
  //We want to assign a name if one isn't already granted.
  public String assignName(String proposedName, ScriptObject scriptObject) {
    String assignedName = null;
    if(scriptObject==null){
      // A null object gets a null name and nothing is recorded.
      return(assignedName);
    }
    
    // At design time a decimal proposal is replaced by a generated id, a hex-readable one is kept,
    // and anything else is dropped so a name is generated below. For example, "123" becomes a new
    // id, "1a2f" is kept and "Button1" is regenerated. The decimal test runs first, so "123" is
    // not kept as hex.
    if ((Beans.isDesignTime())&&
      (proposedName!=null)){
      
      //a decimal name is replaced by a new one
      try{
        long temp=Long.parseLong(proposedName);
        proposedName = generateName();
      }catch(NumberFormatException e){//if number is not decimal format readable
        try{                              //it should be hex format readable
          long temp=Long.parseLong(proposedName,16);
        }catch(NumberFormatException mui){//neither decimal nor hex: this unit should receive a new id
          proposedName=null;
        }
      }
    }
    
    // The name-to-object table is the arbiter -- the proposed name is kept
    // if it is unused or already belongs to this object; otherwise
    // a new name is generated.
    if ((proposedName != null) ) {
      
      // The stored object is compared by identity, not equals().
      ScriptObject found = (ScriptObject)objectsByName.get(proposedName);
      
      if(found == scriptObject) {
        //If the items are equal, then just return the name!
        assignedName = proposedName;
      } else if(found == null) {
        //Otherwise, if we got here and got a null back, the name is
        //totally unused and we can just assign the proposed name to the
        //object.  Otherwise, we have to keep trying for a name.
        assignedName = proposedName;
        objectsByName.put(proposedName , scriptObject);
      } else {
        // The proposed name belongs to another object, so generated ids are drawn until one is
        // unused in the table.
        assignedName = generateName();
        while (objectsByName.containsKey(assignedName)) {
          assignedName = generateName();
        }
        objectsByName.put(assignedName , scriptObject);
      }
      
    } else {
      assignedName = generateName();
      while (objectsByName.containsKey(assignedName)) {
        assignedName = generateName();
      }
      objectsByName.put(assignedName, scriptObject );
    }
    return assignedName;
  }
  
  // Given a name, release the name so that it may be used by another
  // piece of code, if it is unused or belongs to the given object.
  public final void releaseName(String name, ScriptObject scriptObject) {
    if ((scriptObject == null) || (name == null)) {
      return;
    }
    
    Object found = objectsByName.get(name);
    
    // A name held by a different object is kept. An unknown name is a no-op.
    if (found == scriptObject || found == null) {
      objectsByName.remove(name);
    }
  }
  
  public void clearNames() {
    // Clears the table and replaces it with a new Hashtable.
    objectsByName.clear();
    // Objects keep the names they were given, but after this those names can be handed out again.
    objectsByName = null;
    System.gc();
    objectsByName = new Hashtable();
  }
  
  public void resetReferenceIDs(Installer theInstaller) {
    if(theInstaller == null) {
      return;
    }
    // The cast requires the Installer to be a HierarchicalScriptObject, or it throws
    // ClassCastException.
    resetChildReferenceIDs((HierarchicalScriptObject)theInstaller);
  }
  
  // This is a recursive utility used for resetting reference IDs
  // of all visual children of a piece.
  private void resetChildReferenceIDs(HierarchicalScriptObject piece) {
    Enumeration visualEnum;
    if(piece instanceof Installer) {
      visualEnum = ((Installer)piece).getVisualChildren(true);
    } else {
      visualEnum = piece.getVisualChildren();
    }
    if(visualEnum != null) {
      while(visualEnum.hasMoreElements()) {
        HierarchicalScriptObject child = (HierarchicalScriptObject)visualEnum.nextElement();
        // A null child is logged and skipped; its siblings are still processed.
        if(child == null) {
          DebugLog.log(
            "recursivelyResetReferenceIDs: Visual piece: " +
            piece + "had a null visual child.");
          continue;
        }
        // Each child is reset before its own children, so IDs are reset parent-first down the
        // whole visual tree.
        child.resetReferenceID();
        resetChildReferenceIDs(child);
      }
    }
  }
  
  public Object getObject(String name){
    return objectsByName.get(name);
  }
  
  //Keeps track of the reference Ids on first use.
  public void registerReferenceID(ScriptObject script){
    
    // script must be non-null. An object without an ID is not recorded, and an ID registered again
    // replaces the earlier object.
    String referenceID = script.getReferenceID();
    
    if(referenceID == null) {
      return;
    }
    
    objectsByReferenceId.put(referenceID,script);
    return;
  }
  
  // This is the same idea as registerReferenceID but sometimes we want to
  // check rather than assume that the caller already invoked
  // registerReferenceID()
  public boolean hasReferenceID(ScriptObject script) {
    String referenceID = script.getReferenceID();
    
    if(referenceID == null) {
      // An object without a reference ID counts as already registered.
      return true;
    }
    
    if(objectsByReferenceId.get(referenceID) == null) {
      return false;
    } else {
      return true;
    }
  }
  
  public void clearReferenceIDs() {
    objectsByReferenceId.clear();
    objectsByReferenceId = null;
    System.gc();
    objectsByReferenceId = new Hashtable();
  }
  
  // Replaces spaces with underscores, removes any non-alphanumeric
  // characters, and prepends an _ to the name if it is a reserved word
  // or starts with a digit.
  public static String mungeName(String theName, boolean capitalizeFirstLetter) {
    // Always munges dots as well.
    return mungeName(theName, capitalizeFirstLetter, true);
  }
  
  //More agnostic method for nameMunging
  public static String mungeName(String theName, boolean capitalizeFirstLetter, boolean fullyMungeDashes) {
    
    // A null or empty name is returned unchanged.
    if(theName == null || theName.equals("")) {
      System.err.println("NameManager: target was the empty string");
      return theName;
    }
    
    try {
      // With fullyMungeDashes, "my-file.txt v2" becomes "myfile_txt_v2"; without it, the result is
      // "my-file.txt_v2", because '.' and '-' are kept.
      theName = theName.replace(' ', '_');
      if (fullyMungeDashes) {
        theName = theName.replace('.', '_');
      }
      char c;
      // The scan runs backwards so removing a character does not shift the characters still to be
      // visited.
      for(int i = theName.length() - 1; i>=0; i--) {
        c = theName.charAt(i);
        if("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_".indexOf(c) == -1) {
          if(fullyMungeDashes ||(c != '.' && c != '-')) {
            if(i == 0) {
              theName = theName.substring(i+1);
            } else if(i == theName.length() - 1) {
              theName = theName.substring(0, i);
            } else {
              theName = theName.substring(0, i) + theName.substring(i+1);
            }
          }
        }
      }
      
      // When capitalizeFirstLetter is set, the first letter is uppercased
      if(capitalizeFirstLetter) {
        // If every character was removed, charAt(0) throws here or at the reserved-word check. The
        // catch logs it and the empty string is returned.
        theName = Character.toUpperCase(theName.charAt(0)) + theName.substring(1);
      }
      
      // The check is case-sensitive and runs after uppercasing, so "class" with
      // capitalizeFirstLetter becomes "Class"; "2nd" becomes "_2nd".
      if(reservedWords.get(theName) != null || "0123456789".indexOf(theName.charAt(0)) != -1) {
        theName = "_"+theName;
      }
    } catch(Exception e) {
      System.err.println("NameManager: Error while trying to munge: "+theName);
      e.printStackTrace();
    }
    return theName;
  }
  
  // Munges a name without changing the case of its first letter.
  public static String mungeIdentifier(String raw) {
    return mungeName(raw, false);
  }
  
  /**
   * Used as a set: only the keys matter, and every value is the same placeholder object.
   */
  public static final Hashtable reservedWords = new Hashtable(59);
  
  static {
    
    Object dummy = new Object();
    
    reservedWords.put("abstract", dummy);
    reservedWords.put("boolean", dummy);
    reservedWords.put("break", dummy);
    reservedWords.put("byte", dummy);
    reservedWords.put("byvalue", dummy);
    reservedWords.put("case", dummy);
    reservedWords.put("cast", dummy);
    reservedWords.put("default", dummy);
    reservedWords.put("do", dummy);
    reservedWords.put("double", dummy);
    reservedWords.put("else", dummy);
    reservedWords.put("extends", dummy);
    reservedWords.put("false", dummy);
    reservedWords.put("final", dummy);
    reservedWords.put("goto", dummy);
    reservedWords.put("if", dummy);
    reservedWords.put("implements", dummy);
    reservedWords.put("import", dummy);
    reservedWords.put("inner", dummy);
    reservedWords.put("instanceof", dummy);
    reservedWords.put("int", dummy);
    reservedWords.put("operator", dummy);
    reservedWords.put("outer", dummy);
    reservedWords.put("package", dummy);
    reservedWords.put("private", dummy);
    reservedWords.put("protected", dummy);
    reservedWords.put("public", dummy);
    reservedWords.put("rest", dummy);
    reservedWords.put("synchronized", dummy);
    reservedWords.put("this", dummy);
    reservedWords.put("throw", dummy);
    reservedWords.put("throws", dummy);
    reservedWords.put("transient", dummy);
    reservedWords.put("true", dummy);
    reservedWords.put("try", dummy);
    reservedWords.put("catch", dummy);
    reservedWords.put("char", dummy);
    reservedWords.put("class", dummy);
    reservedWords.put("const", dummy);
    reservedWords.put("continue", dummy);
    reservedWords.put("finally", dummy);
    reservedWords.put("float", dummy);
    reservedWords.put("for", dummy);
    reservedWords.put("future", dummy);
    reservedWords.put("generic", dummy);
    reservedWords.put("interface", dummy);
    reservedWords.put("long", dummy);
    reservedWords.put("native", dummy);
    reservedWords.put("new", dummy);
    reservedWords.put("null", dummy);
    reservedWords.put("return", dummy);
    reservedWords.put("short", dummy);
    reservedWords.put("static", dummy);
    reservedWords.put("super", dummy);
    reservedWords.put("switch", dummy);
    reservedWords.put("var", dummy);
    reservedWords.put("void", dummy);
    reservedWords.put("volatile", dummy);
    reservedWords.put("while", dummy);
  }
  
}
