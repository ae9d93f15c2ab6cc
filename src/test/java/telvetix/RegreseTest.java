/*
 * Sets Regrese fields by hand, as Main does, and fits exact synthetic data. It checks the fitted
 * parameters and that the protocol prints each one in %10.6g format.
 */
package telvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegreseTest {

    /**
     * Criterion 0 is wLS; isImplicit is left alone, so implicit cases must set it themselves.
     */
    static Regrese regrese(int nVztahu, String vztah, int nMetoda, double... a) {
        Regrese r = new Regrese("test");
        r.nVztahu = nVztahu;
        r.vztah = vztah;
        r.nPar = a.length;
        r.a = a;
        r.kriteria = Main.KRITERIA;
        r.nKriteria = 0;
        r.nMetoda = nMetoda;
        return r;
    }

    static void overParametry(String[] vysl, Regrese r, double presnost, double... ocekavane) {
        for (int i = 0; i < ocekavane.length; i++) {
            assertEquals(ocekavane[i], r.a[i], presnost);
            assertTrue(vysl[1].contains(String.format(" a%d = %10.6g", i, r.a[i])));
        }
    }

    @Test
    public void vestavenyVztahObemaMetodami() {
        for (int metoda = 0; metoda < 2; metoda++) {
            // Data come from 2 + 3 exp(-0.5 x) at x = 0, 0.5, … 5, and the fit starts from (1, 1,
            // -1).
            Regrese r = regrese(8, "8", metoda, 1., 1., -1.);    // y = a0 + a1 exp(a2 x)
            for (int i = 0; i <= 10; i++) {
                double x = 0.5 * i;
                r.sd.pridejData(x, 2 + 3 * Math.exp(-0.5 * x));
            }
            String[] vysl = r.vypocet();
            overParametry(vysl, r, 2.e-3, 2., 3., -0.5);
            assertTrue(vysl[0].contains(metoda == 0 ? "Metoda: Rosenbrock" : "Metoda: Nelder-Mead"));
            assertTrue(vysl[1].contains("Regresní kriterium: wLS") && vysl[1].contains("RLAMINF:"));
        }
    }

    @Test
    public void zadanyVzorecSVahami() {
        Regrese r = regrese(23, "a0*x/(a1+x)", 0, 1., 1.);
        for (int i = 1; i <= 8; i++) {
            // The points lie on 5x/(2+x), with weights alternating 2 for odd i and 1 for even i.
            r.sd.pridejData(i, 5. * i / (2. + i), i % 2 + 1);
        }
        overParametry(r.vypocet(), r, 1.e-3, 5., 2.);
        Regrese chybny = regrese(23, "a0*x/(a1+x)+b", 0, 1., 1.);    // b neni promenna
        chybny.sd.pridejData(1., 2.);
        // The test expects f to give NaN for an unknown name rather than throwing.
        assertTrue(Double.isNaN(chybny.f(chybny.a)));
    }

    @Test
    public void implicitniVztahElipsa() {
        // An ellipse x^2/4 + y^2/9 = 1 sampled on its upper half for x from -1.8 to 1.8 in steps
        // of 0.45, starting from (3, 5).
        Regrese r = regrese(22, "22", 1, 3., 5.);    // x^2/a0 + y^2/a1 - 1 = 0
        r.isImplicit = true;
        for (int i = 0; i <= 8; i++) {
            double x = -1.8 + 0.45 * i;
            r.sd.pridejData(x, 3 * Math.sqrt(1 - x * x / 4));
        }
        String[] vysl = r.vypocet();
        overParametry(vysl, r, 1.e-3, 4., 9.);
        assertTrue(vysl[1].contains("implicitní f(x,y,a)"));
    }
}
