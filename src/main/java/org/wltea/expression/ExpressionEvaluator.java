/*
 * Evaluates a text expression in two passes: tokenize splits it into string literals with their
 * quotes, numbers, names and one- or two-character operators, and the nested Parser walks that
 * list by precedence climbing, computing values as it reads rather than building a tree. Caller
 * variables are copied into a map first, and names missing there fall back to VariableContext. The
 * Parser's position is its only mutable state, and evaluate rejects any tokens left unread.
 */
package org.wltea.expression;

import org.wltea.expression.datameta.Variable;
import org.wltea.expression.op.Operator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Evaluates an expression such as {@code value >= 18.5 && value < 24} against named variables.
 * Literals: numbers, "strings", true, false, null; operators: see {@link Operator}; parentheses.
 * Variables are written by name (optionally prefixed with $); unknown names are looked up in
 * {@link VariableContext}. Numbers are computed as Double; comparisons give Boolean.
 */
public class ExpressionEvaluator {

    /**
     * Values are copied into the map at call time; a later variable with the same name replaces an
     * earlier one, and a null list leaves only VariableContext for names.
     */
    public static Object evaluate(String expression, List<Variable> variables) {
        Map<String, Object> values = new HashMap<>();
        if (variables != null) {
            for (Variable v : variables) {
                values.put(v.getVariableName(), v.getValue());
            }
        }
        Parser parser = new Parser(tokenize(expression), values);
        Object result = parser.parse(1);
        // Parsing stops at the first token that cannot continue an expression: for "1 2" parse
        // reads 1, pos is 1 of 2, and this throws on '2'.
        if (parser.pos < parser.tokens.size()) {
            throw new IllegalArgumentException("unexpected '" + parser.tokens.get(parser.pos) + "' in " + expression);
        }
        return result;
    }

    public static Object evaluate(String expression) {
        return evaluate(expression, null);
    }

    private static List<String> tokenize(String text) {
        List<String> tokens = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '"') {
                int end = text.indexOf('"', i + 1);
                if (end < 0) {
                    throw new IllegalArgumentException("unterminated string in " + text);
                }
                tokens.add(text.substring(i, end + 1));
                i = end + 1;
            } else if (Character.isDigit(c) || c == '.') {
                int start = i;
                while (i < text.length() && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.')) {
                    i++;
                }
                if (i < text.length() && "LlFfDd".indexOf(text.charAt(i)) >= 0) {
                    i++;
                }
                tokens.add(text.substring(start, i));
            } else if (Character.isLetter(c) || c == '_' || c == '$') {
                int start = i++;
                while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_')) {
                    i++;
                }
                tokens.add(text.substring(start, i));
            } else {
                // Two characters are tried first so "<=", "&&" and "!=" stay whole; otherwise one
                // character is taken, including "!", "-" and parentheses. At the last character
                // two is empty and matches no operator.
                String two = i + 1 < text.length() ? text.substring(i, i + 2) : "";
                if (Operator.binary(two) != null) {
                    tokens.add(two);
                    i += 2;
                } else {
                    tokens.add(String.valueOf(c));
                    i++;
                }
            }
        }
        return tokens;
    }

    private static class Parser {
        final List<String> tokens;
        final Map<String, Object> values;
        int pos;

        Parser(List<String> tokens, Map<String, Object> values) {
            this.tokens = tokens;
            this.values = values;
        }

        /** Binary operators of at least minPriority, left-associative. */
        Object parse(int minPriority) {
            // Each operator at or above minPriority is applied with a right side parsed one level
            // higher, so tighter operators bind first and equal ones associate left: for "8 - 3 -
            // 2", parse(6) returns 3 because the second '-' (5) is below 6, giving 5, and the loop
            // then applies - 2 for 3.
            Object left = unary();
            while (pos < tokens.size()) {
                Operator op = Operator.binary(tokens.get(pos));
                if (op == null || op.getPriority() < minPriority) {
                    break;
                }
                pos++;
                Object right = parse(op.getPriority() + 1);
                left = apply(op, left, right);
            }
            return left;
        }

        /**
         * Prefix ! and - apply to the operand right after them, so "-2 * 3" negates 2 before
         * multiplying; literal checks come before the name lookup, so a token they accept is never
         * treated as a variable.
         */
        Object unary() {
            String t = next();
            if ("!".equals(t)) {
                return !toBoolean(unary());
            }
            if ("-".equals(t)) {
                return -toNumber(unary());
            }
            if ("(".equals(t)) {
                Object v = parse(1);
                if (!")".equals(next())) {
                    throw new IllegalArgumentException("missing ')'");
                }
                return v;
            }
            if (ExpressionTypes.isString(t)) {
                return t.substring(1, t.length() - 1);
            }
            if (ExpressionTypes.isNullLiteral(t)) {
                return null;
            }
            if (ExpressionTypes.isBooleanLiteral(t)) {
                return Boolean.valueOf(t);
            }
            if (Character.isDigit(t.charAt(0)) || t.charAt(0) == '.') {
                char last = t.charAt(t.length() - 1);
                return Double.valueOf(Character.isLetter(last) ? t.substring(0, t.length() - 1) : t);
            }
            String name = t.charAt(0) == '$' ? t.substring(1) : t;
            // containsKey rather than a null check, so a supplied variable whose value is null
            // yields null instead of falling through to VariableContext.
            if (values.containsKey(name)) {
                return normalize(values.get(name));
            }
            Variable v = VariableContext.getVariable(name);
            if (v == null) {
                throw new IllegalArgumentException("unknown variable " + name);
            }
            return normalize(v.getValue());
        }

        String next() {
            if (pos >= tokens.size()) {
                throw new IllegalArgumentException("unexpected end of expression");
            }
            return tokens.get(pos++);
        }

        /**
         * An Integer variable 1 becomes 1.0, so == with the literal 1 is true through
         * Double.equals.
         */
        static Object normalize(Object v) {
            return v instanceof Number ? (Object) ((Number) v).doubleValue() : v;
        }

        static double toNumber(Object v) {
            if (v instanceof Number) {
                return ((Number) v).doubleValue();
            }
            throw new IllegalArgumentException("not a number: " + v);
        }

        static boolean toBoolean(Object v) {
            if (v instanceof Boolean) {
                return (Boolean) v;
            }
            throw new IllegalArgumentException("not a boolean: " + v);
        }

        static Object apply(Operator op, Object a, Object b) {
            switch (op) {
                case OR:
                    // Both operands were already evaluated by parse; only b's type check is
                    // skipped, so "true || 5" gives true while "false || 5" throws.
                    return toBoolean(a) || toBoolean(b);
                case AND:
                    return toBoolean(a) && toBoolean(b);
                case EQ:
                    return a == null ? b == null : a.equals(b);
                case NEQ:
                    return !(a == null ? b == null : a.equals(b));
                case LT:
                    return toNumber(a) < toNumber(b);
                case LE:
                    return toNumber(a) <= toNumber(b);
                case GT:
                    return toNumber(a) > toNumber(b);
                case GE:
                    return toNumber(a) >= toNumber(b);
                case PLUS:
                    // Concatenation wins if either side is a String; numbers are Doubles by then,
                    // so "a" + 1 gives "a1.0", and a null operand prints as null.
                    if (a instanceof String || b instanceof String) {
                        return String.valueOf(a) + b;
                    }
                    return toNumber(a) + toNumber(b);
                case MINUS:
                    return toNumber(a) - toNumber(b);
                case MUTI:
                    return toNumber(a) * toNumber(b);
                case DIV:
                    return toNumber(a) / toNumber(b);
                default:
                    return toNumber(a) % toNumber(b);
            }
        }
    }
}
