/*
 * Classifies a token's text by its shape. Static checks cover literals (null, boolean, number,
 * decimal, long, float, string, array), separators, variables and operators, mostly looking only
 * at length and the first and last characters.
 */
package org.wltea.expression;

import org.wltea.expression.op.Operator;

public class ExpressionTypes {

  
  public static boolean isNullLiteral(String text) {
    return "null".equals(text);
  }

  
  public static boolean isBooleanLiteral(String text) {
    return "true".equals(text) || "false".equals(text);
  }

  
  public static boolean isNumber(String text) {
    boolean rtnVal = true;
    if (null != text && 0 < text.length()) {
      if (1 == text.length()) {
        // A single character counts as a number only if it is a digit, so "7" passes and "."
        // fails.
        rtnVal = isDigitOrDot(text.charAt(0)) && '.' != text.charAt(0);
      } else {
        // For longer text only the first and last characters are checked, and any dot rules it
        // out: "42" is a number, "4.2" is not.
        rtnVal = isDigitOrDot(text.charAt(0)) && isDigitOrDot(text.charAt(text.length() - 1))
            && 0 > text.indexOf('.');
      }
    } else {
      rtnVal = false;
    }
    return rtnVal;
  }

  
  public static boolean isDecimal(String text) {
    boolean rtnVal = true;
    // Requires at least two characters and a dot somewhere, so "1.5", ".5" and "5." all pass,
    // while "5" does not.
    if (null != text && 1 < text.length()) {
      rtnVal = isDigitOrDot(text.charAt(0)) && isDigitOrDot(text.charAt(text.length() - 1))
          && 0 <= text.indexOf('.');
    } else {
      rtnVal = false;
    }
    return rtnVal;
  }



  
  public static boolean isLong(String text) {
    boolean rtnVal = true;
    if (null != text && 1 < text.length()) {
      // The suffix check is case-sensitive: "12L" passes, "12l" does not. The same holds for "F"
      // in isFloat.
      rtnVal = isDigitOrDot(text.charAt(0)) && text.endsWith("L");
    } else {
      rtnVal = false;
    }
    return rtnVal;
  }

  
  public static boolean isFloat(String text) {
    boolean rtnVal = true;
    if (null != text && 1 < text.length()) {
      rtnVal = isDigitOrDot(text.charAt(0)) && text.endsWith("F");
    } else {
      rtnVal = false;
    }
    return rtnVal;
  }

  
  public static boolean isString(String text) {
    boolean rtnVal = true;
    if (null != text && 1 < text.length()) {
      // Only the opening quote is checked, not a closing one.
      rtnVal = '"' == text.charAt(0);
    } else {
      rtnVal = false;
    }
    return rtnVal;
  }
  
  public static boolean isArray(String text) {
    boolean rtnVal = true;
    if (null != text && 1 < text.length()) {
      rtnVal = '[' == text.charAt(0);
    } else {
      rtnVal = false;
    }
    return rtnVal;
  }

  
  public static boolean isSeparator(String word) {
    return ",".equals(word) 
        || "(".equals(word)
        || ")".equals(word);
  }

  
  public static boolean isVariable(String text) {
    boolean rtnVal = true;
    // The length check excludes a bare "$"; "$a" passes.
    if (null != text && 1 < text.length()) {
      rtnVal = '$' == text.charAt(0);
    } else {
      rtnVal = false;
    }
    return rtnVal;
  }

  
  public static boolean isOperator(String word) {
    boolean rtnVal = false;
    if (null != word) {
      try {
        // True when Operator.valueOf accepts the word exactly; an IllegalArgumentException means
        // it names no operator.
        Operator.valueOf(word);
        rtnVal = true;
      } catch (IllegalArgumentException exc1) {
        rtnVal = false;
      }
    }
    return rtnVal;
  }

  private static boolean isDigitOrDot(char letter) {
    return letter >= '0' && letter <= '9' || '.' == letter;
  }
}
