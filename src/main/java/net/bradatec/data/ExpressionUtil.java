package net.bradatec.data;

/**
 * Evaluates the calculator's input and the tools' formulas: decimal numbers, + - * / with the
 * usual precedence, parentheses, unary minus, spaces and the variable x.
 */
public class ExpressionUtil {

    /**
     * Division by zero gives Infinity or NaN, as double arithmetic does. Malformed text throws an
     * IllegalArgumentException that is never a NumberFormatException, because ToolsWidget reads
     * that one as a bad test value rather than a bad formula.
     */
    public static double evaluate(String expr, double x) {
        Parser parser = new Parser(expr, x);
        double value = parser.expression();
        if (parser.peek() != 0) throw parser.error("Unexpected '" + parser.peek() + "'");
        return value;
    }

    private static class Parser {
        private final String text;
        private final double x;
        private int pos = 0;

        Parser(String text, double x) {
            this.text = text;
            this.x = x;
        }

        // expression := term (('+' | '-') term)*, folded left to right.
        double expression() {
            double value = term();
            while (true) {
                if (eat('+')) value += term();
                else if (eat('-')) value -= term();
                else return value;
            }
        }

        // term := factor (('*' | '/') factor)*
        double term() {
            double value = factor();
            while (true) {
                if (eat('*')) value *= factor();
                else if (eat('/')) value /= factor();
                else return value;
            }
        }

        // factor := '-' factor | '(' expression ')' | 'x' | number
        double factor() {
            if (eat('-')) return -factor();
            if (eat('(')) {
                double value = expression();
                if (!eat(')')) throw error("Missing ')'");
                return value;
            }
            if (eat('x')) return x;
            int start = pos;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) pos++;
            String number = text.substring(start, pos);
            // Checked here so that Double.parseDouble never sees text it would reject.
            if (number.replace(".", "").isEmpty() || number.indexOf('.') != number.lastIndexOf('.')) {
                throw error("Expected a number");
            }
            return Double.parseDouble(number);
        }

        /** The next character after any spaces, or 0 at the end. */
        char peek() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
            return pos < text.length() ? text.charAt(pos) : 0;
        }

        boolean eat(char c) {
            if (peek() != c) return false;
            pos++;
            return true;
        }

        IllegalArgumentException error(String message) {
            return new IllegalArgumentException(message + " at " + pos + " in \"" + text + "\"");
        }
    }
}
