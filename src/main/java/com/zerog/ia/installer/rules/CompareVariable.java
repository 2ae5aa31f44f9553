/*
 * Rule that compares two installer-variable operands with an operation chosen by name. evaluate
 * substitutes variables into both operands, maps the operation name to a one-character code
 * through VariableManager's operationCodes table, and dispatches to the matching VariableManager
 * comparison. checkSelf calls evaluate only outside design time. Subclasses such as
 * CompareRegExpression reuse the operand fields and override evaluate.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;
import unnamed.VariableManager;

import java.beans.Beans;
import java.util.Hashtable;

import unnamed.ActionRegistry;
import unnamed.ZeroGFeatureSet;

public class CompareVariable extends Rule {

    /**
     * Operands are stored raw, with variable references unresolved; substitution runs on every
     * evaluate call, so the result tracks variable values at check time.
     */
    public String operandOne = "";
    public String operandTwo = "";
    /**
     * Looked up by name in operationCodes at evaluation; a name with no entry makes evaluate
     * return false.
     */
    public String operation = "equals";
    private static VariableManager substitutor = VariableManager.getInstance();

    static {
        ActionRegistry.register(CompareVariable.class, "Compare InstallAnywhere Variables", null);
    }

    public void setOperandOne(String operandOne) {
        this.operandOne = operandOne;
    }

    public void setOperandTwo(String operandTwo) {
        this.operandTwo = operandTwo;
    }

    public void setOperands(String operandOne, String operandTwo) {
        setOperandOne(operandOne);
        setOperandTwo(operandTwo);
    }

    public void setOperation(String op) {
        operation = op;
    }

    public String getOperandOne() {
        return operandOne;
    }

    public String getOperandTwo() {
        return operandTwo;
    }

    public String getOperation() {
        return operation;
    }

    public boolean evaluate() {
        boolean refVal;
        VariableManager v = VariableManager.getInstance();
        Character fv = (Character)v.operationCodes.get(operation);
        // Either operand left at its initial empty value gives false and a stderr hint to use the
        // empty-string or unset-variable placeholders instead.
        if (getOperandOne() == "" || getOperandTwo() == "" ) {
            refVal = false;
            System.err.println("CompareVariable: You must set the operands before " + "" + "requesting an answer.");
            System.err.println(" Try using $EMPTY_STRING$ or $VARIABLE_NOT_SET$ in your rule.");
        } else {

            String substitutedOperandOne = substitutor.substitute(getOperandOne());
            String substitutedOperandTwo = substitutor.substitute(getOperandTwo());
            // If operation has no entry in operationCodes, fv is null and the default case applies.
            switch (fv == null ? ' ' : fv.charValue()) {
                case '!':
                    refVal = v.valuesNotEqual(substitutedOperandOne, substitutedOperandTwo);
                    break;
                case '=':
                    refVal = v.valuesEqual(substitutedOperandOne, substitutedOperandTwo);
                    break;
                case 'b':
                    refVal = v.isLessThan(substitutedOperandOne, substitutedOperandTwo);
                    break;
                case 'c':
                    refVal = v.contains(substitutedOperandOne, substitutedOperandTwo);
                    break;
                // 'd' is the negation of the 'c' containment test on the same substituted
                // operands.
                case 'd':
                    refVal = !v.contains(substitutedOperandOne, substitutedOperandTwo);
                    break;
                case 'e':
                    refVal = v.isGreaterThan(substitutedOperandOne, substitutedOperandTwo);
                    break;
                default:
                    refVal = false;
                    break;
            }
        }
        return refVal;
    }

    public String getVisualNameSelf() {
        return "Compare InstallAnywhere Variables";
    }

    public boolean checkSelf(Hashtable variables) {
        // At design time the rule passes without evaluating, so editing never depends on variable
        // values; the variables table is not consulted either way.
        if (!Beans.isDesignTime()) {
            return evaluate();
        }
        return true;
    }

    /**
     * Visibility and install permission both depend on the standard-rules feature being enabled,
     * while the regex subclass needs advanced rules.
     */
    public static boolean canBeDisplayed() {
        return ZeroGFeatureSet.isEnabled(ZeroGFeatureSet.STANDARD_RULES);
    }

    public boolean hasInstallPermissions() {
        return ZeroGFeatureSet.isEnabled(ZeroGFeatureSet.STANDARD_RULES);
    }

    public static boolean isCompatibleWith(InstallPiece ip) {
        return true;
    }

    public static String[] getSerializableProperties() {
        return new String[]{"operation", "operandOne", "operandTwo"};
    }

    public String[] getExternalizedProperties() {
        String[] externProperties = {"operandOne", "operandTwo"};
        return externProperties;
    }

}
