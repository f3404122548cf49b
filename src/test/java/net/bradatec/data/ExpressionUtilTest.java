/*
 * Evaluates expressions directly, covering precedence, left-to-right folding, parentheses, unary
 * minus, spaces and x. It also checks division by zero and that malformed text throws
 * IllegalArgumentException without it being a NumberFormatException.
 */
package net.bradatec.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ExpressionUtilTest {
    @Test
    void precedenceOrderParenthesesUnaryMinusSpacesAndX() {
        assertEquals(14, ExpressionUtil.evaluate("2+3*4", 0));
        // Left to right gives (10-4)-3 = 3, not 10-(4-3) = 9.
        assertEquals(3, ExpressionUtil.evaluate("10-4-3", 0));
        // (8/4)/2 = 1, not 8/(4/2) = 4.
        assertEquals(1, ExpressionUtil.evaluate("8/4/2", 0));
        assertEquals(20, ExpressionUtil.evaluate("(2+3)*4", 0));
        assertEquals(1, ExpressionUtil.evaluate("-2+3", 0));
        // Unary minus is a factor, so this is 3 × (-2) × (-1) = 6.
        assertEquals(6, ExpressionUtil.evaluate("3*-2*-1", 0));
        assertEquals(0.5, ExpressionUtil.evaluate(" .5 ", 0));
        // With x = 6, (6-1) × 9 = 45.
        assertEquals(45, ExpressionUtil.evaluate("( x - 1 ) * 9", 6));
    }

    @Test
    void divisionByZeroGivesTheDoubleResult() {
        assertEquals(Double.POSITIVE_INFINITY, ExpressionUtil.evaluate("1/0", 0));
        // x is 0 here, so 0/0 gives NaN.
        assertTrue(Double.isNaN(ExpressionUtil.evaluate("x/0", 0)));
    }

    @Test
    void malformedTextThrowsNoNumberFormatException() {
        // "." and "" leave no digits, "2..5" has two dots, "y" is not x, "1)" leaves a stray ')'
        // and "(1" lacks its ')'.
        for (String bad : new String[] {"5+", "Error", "2..5", "(1", "1)", "y*2", "", "."}) {
            Exception e = assertThrows(IllegalArgumentException.class, () -> ExpressionUtil.evaluate(bad, 1), bad);
            assertFalse(e instanceof NumberFormatException, bad);
        }
    }
}
