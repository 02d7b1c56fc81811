/*
 * Keeps a per-thread map of Variables keyed by variable name. getVariables creates the map lazily,
 * and every other accessor goes through it. setVariables replaces the map, and clearVariables
 * empties and discards it.
 */
package org.wltea.expression;

import java.util.HashMap;
import java.util.Map;

import org.wltea.expression.datameta.Variable;

public class VariableContext {
  
  
  /**
   * Each thread has its own map, which stays on that thread until clearVariables is called.
   */
  private static ThreadLocal<Map<String, Variable>> variables =
          new ThreadLocal<Map<String, Variable>>();

  public static Map<String, Variable> getVariables() {
    Map<String, Variable> rtnVal = variables.get();
    if (null == rtnVal) {
      rtnVal = new HashMap<String, Variable>();
      variables.set(rtnVal);
    }
    return rtnVal;
  }

  public static void setVariables(Map<String, Variable> vars) {
    // The current map is emptied, not just replaced, so any caller still holding it sees it become
    // empty.
    clearVariables();
    if (null != vars) {
      // The given map itself is stored, so later changes through this class write into the
      // caller's map. With null, the thread has no map until the next access creates an empty one.
      variables.set(vars);
    }
  }

  public static void clearVariables() {
    Map<String, Variable> rtnVal = variables.get();
    if (null != rtnVal) {
      rtnVal.clear();
    }
    variables.remove();
  }

  public static void addVariable(Variable variable) {
    if (null != variable) {
      Map<String, Variable> vars = getVariables();
      // A variable whose name is already present replaces the earlier one.
      vars.put(variable.getVariableName(), variable);
    }
  }

  public static Variable getVariable(String varId) {
    return null != varId ? getVariables().get(varId) : null;
  }
  
  public static Variable removeVariable(String varId) {
    return getVariables().remove(varId);
  }
  
  public static Variable removeVariableObject(Variable variable) {
    return (null != variable) ? getVariables().remove(variable.getVariableName()) : null;
  }
}
