/*
 * Mutable name-value pair; evaluate copies each variable's current value into its map when it
 * starts, so a later setValue has no effect on that evaluation.
 */
package org.wltea.expression.datameta;

/**
 * A named value an expression can refer to.
 */
public class Variable {

    private final String variableName;
    private Object value;

    public Variable(String variableName, Object value) {
        this.variableName = variableName;
        this.value = value;
    }

    public static Variable createVariable(String variableName, Object value) {
        return new Variable(variableName, value);
    }

    public String getVariableName() {
        return variableName;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
