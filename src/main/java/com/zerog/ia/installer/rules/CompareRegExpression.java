/*
 * Rule that substitutes installer variables into both operands and tests whether operand one
 * matches operand two as a regular expression, optionally inverting the answer. It reuses the
 * operand fields and setters of CompareVariable but replaces evaluate, so the parent's operation
 * code plays no part in the result. A malformed pattern is logged as a fatal status instead of
 * being thrown.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import unnamed.VariableManager;

import unnamed.ActionRegistry;
import unnamed.ZeroGRegularExpression;
import unnamed.ZeroGFeatureSet;
import unnamed.ZeroGRegularExpressionSyntaxException;

public class CompareRegExpression extends CompareVariable {

	/**
	 * When false, evaluate reports the opposite of the match result; a new rule starts as a plain
	 * match.
	 */
	private boolean positive = true;
	private static VariableManager substitutor2 = VariableManager.getInstance();
	
	public String getVisualNameSelf() {
		return "Match Regular Expression";
	}
	
	public boolean evaluate() {
		boolean refVal;
		VariableManager v = VariableManager.getInstance();
		Character fv = (Character)v.operationCodes.get(operation);
		// An operand still holding its initial empty value yields false with advice on stderr,
		// before any substitution or pattern compilation happens.
		if (getOperandOne() == "" || getOperandTwo() == "" ) {
			refVal = false;
			System.err.println("CompareVariable: You must set the operands before " + "" + "requesting an answer.");
			System.err.println(" Try using $EMPTY_STRING$ or $VARIABLE_NOT_SET$ in your rule.");
		} else {
			
			String substitutedOperandOne = substitutor2.substitute(getOperandOne());
			String substitutedOperandTwo = substitutor2.substitute(getOperandTwo());
			try {
				refVal = new ZeroGRegularExpression(substitutedOperandTwo).matches(substitutedOperandOne);
				// Inversion happens only after a successful match attempt, so a bad pattern gives
				// false whatever positive is.
				if( !positive ) { refVal = !refVal; }
			} catch (ZeroGRegularExpressionSyntaxException ex) {
				refVal = false;
				IAStatus st = new IAStatus(getVisualParent(),"Match Regular Expression Failed: Invalid regular expression: " + substitutedOperandTwo, IAStatus.FATAL_ERROR);
				IAStatusLog.getInstance().addStatus(st);
			}
		}
		return refVal;
	}
		
	public void setPositive(boolean newPositive){
		positive = newPositive;
	}

	public boolean getPositive(){
		return positive;
	}
	
	static {
		ActionRegistry.register(CompareRegExpression.class,"Match Regular Expression",null);
	}
	
    public static String[] getSerializableProperties() {
    	// positive is listed together with the three names the parent lists.
    	String[] otherProperties = {"positive","operation","operandOne","operandTwo"};
        return otherProperties;
    }

    public String[] getExternalizedProperties() {
    	String[] externProperties = {"operandOne","operandTwo"};
    	return externProperties;
    }
        
    public static boolean canBeDisplayed() {
    	return ZeroGFeatureSet.isEnabled(ZeroGFeatureSet.ADVANCED_RULES);
    }
    
    public boolean hasInstallPermissions() {
    	return ZeroGFeatureSet.isEnabled(ZeroGFeatureSet.ADVANCED_RULES);
    }

}
