/*
 * Compares MyExpression with the same values computed through java.lang.Math, and checks that bad
 * formulas surface as InterpretException.
 */
package myexpression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class MyExpressionTest {

    @Test
    public void vzorecSPromennymi() throws InterpretException {
        MyExpression e = new MyExpression();
        e.setVariable("x", 2.);
        e.setVariable("a0", 1.5e-3);
        e.setVariable("a1", -3.);
        // log is the natural logarithm and log10(100) is 2, so that term is ln 8 / 2; (x+0)^2 with
        // x = 2 is 4.
        assertEquals(1.5e-3 - 3 * Math.exp(2) + Math.log(8) / Math.log10(100) + Math.sqrt(16) - 4,
                e.calculate("a0 + a1*exp(x) + log(x^3)/log10(100) + sqrt(abs(-16)) - (x+0)^2"), 1.e-12);
        // With x = 0 and a1 = -3 the formula gives -(-2)*1 + 0 - 4 = -2.
        e.setVariable("x", 0.);
        assertEquals(-2., e.calculate("-(a1 + 1)*cos(x) + sin(x) - 4"), 1.e-12);
    }

    @Test
    public void chybaVeVzorciJeInterpretException() {
        MyExpression e = new MyExpression();
        e.setVariable("x", 1.);
        assertThrows(InterpretException.class, () -> e.calculate("x + z"));
        assertThrows(InterpretException.class, () -> e.calculate("x * + (1"));
        // An unknown variable z, broken syntax, and division by zero at x = 1 must all end as
        // InterpretException.
        assertThrows(InterpretException.class, () -> e.calculate("1/(x-1)"));
    }
}
