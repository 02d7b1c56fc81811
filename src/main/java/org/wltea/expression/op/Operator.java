package org.wltea.expression.op;

/**
 * Operators of the expression language, by name, with their token and binding strength (higher binds
 * tighter; 0 for unary operators).
 */
public enum Operator {
    OR("||", 1), AND("&&", 2),
    EQ("==", 3), NEQ("!=", 3),
    LT("<", 4), LE("<=", 4), GT(">", 4), GE(">=", 4),
    PLUS("+", 5), MINUS("-", 5),
    MUTI("*", 6), DIV("/", 6), MOD("%", 6),
    NOT("!", 0), NG("-", 0);

    private final String token;
    private final int priority;

    Operator(String token, int priority) {
        this.token = token;
        this.priority = priority;
    }

    public String getToken() {
        return token;
    }

    public int getPriority() {
        return priority;
    }

    /** The binary operator written as token, or null. */
    public static Operator binary(String token) {
        for (Operator op : values()) {
            if (op.priority > 0 && op.token.equals(token)) {
                return op;
            }
        }
        return null;
    }
}
