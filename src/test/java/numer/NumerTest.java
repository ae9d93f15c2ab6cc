/*
 * Runs both minimisers on a tilted quadratic valley and checks the point found, including that the
 * last f call was made at the returned point. It also checks that the iteration limit stops the
 * search and that bad input raises NumerException.
 */
package numer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NumerTest {

    /**
     * Cte parametry ze sdileneho pole a jako Regrese, argument f nepouziva; udolí je sikme, takze
     * Rosenbrock musi otacet smery.
     */
    static class Udoli implements FminRightSide {

        double[] a;
        double[] posledniBod;
        double posledniF;

        Udoli(double... a) {
            this.a = a;
        }

        @Override
        public double f(double[] nepouzito) {
            // Records the point of each call, so the tests can compare it with the array left
            // behind after minimising.
            posledniBod = a.clone();
            // The minimum is f = 0 where a0 = 2 and a0 + a1 = 1, that is at (2, -1).
            posledniF = (a[0] - 2) * (a[0] - 2) + 10 * (a[0] + a[1] - 1) * (a[0] + a[1] - 1);
            return posledniF;
        }
    }

    static double minimalizuj(int metoda, FminRightSide fce, int n, double[] a) throws NumerException {
        return metoda == 0 ? Numer.m_Fmin(fce, n, a, 1.e-6) : Numer.m_Fmin1(fce, n, a, 1.e-6);
    }

    @Test
    public void obeMetodyNajdouMinimumVeSdilenemPoli() throws NumerException {
        for (int metoda = 0; metoda < 2; metoda++) {
            Udoli u = new Udoli(0.5, 4.);
            // The iteration limit is static and shared by both methods and by other tests, so each
            // test sets its own.
            Numer.setItmaxFmin(400);
            double f = minimalizuj(metoda, u, 2, u.a);
            assertEquals(2., u.a[0], 1.e-4);
            assertEquals(-1., u.a[1], 1.e-4);
            // Zero tolerance: the array must hold exactly the last evaluated point, and the
            // returned value must be exactly its f.
            assertArrayEquals(u.a, u.posledniBod, 0.);
            assertEquals(u.posledniF, f, 0.);
            assertTrue(Numer.getIterFmin() < 400);
        }
    }

    @Test
    public void limitIteraciZastaviANechaNejlepsiBod() throws NumerException {
        for (int metoda = 0; metoda < 2; metoda++) {
            Udoli u = new Udoli(0.5, 4.);
            // The start value is (0.5-2)^2 + 10*(0.5+4-1)^2 = 2.25 + 122.5 = 124.75.
            double f0 = u.f(null);
            Numer.setItmaxFmin(2);
            double f = minimalizuj(metoda, u, 2, u.a);
            // With a limit of 2 the count must be exactly 2, and f must be better than at the
            // start but still far from 0.
            assertEquals(2, Numer.getIterFmin());
            assertTrue(f < f0 && f > 1.e-3);
            assertArrayEquals(u.a, u.posledniBod, 0.);
        }
    }

    @Test
    public void chybneZadaniHlasiNumerException() {
        Udoli u = new Udoli(1., 1.);
        assertThrows(NumerException.class, () -> Numer.m_Fmin(u, 0, u.a, 1.e-5));
        // Three parameters are asked for while the array holds only two.
        assertThrows(NumerException.class, () -> Numer.m_Fmin1(u, 3, u.a, 1.e-5));
        // With a = (1, 1) this is infinity minus infinity, which is NaN; it is counted as infinity
        // and rejected at the starting point.
        FminRightSide deleniNulou = p -> u.a[0] / 0. - u.a[1] / 0.;
        NumerException ex = assertThrows(NumerException.class, () -> Numer.m_Fmin1(deleniNulou, 2, u.a, 1.e-5));
        assertTrue(ex.getMessage().contains("konečné"));
        assertThrows(NumerException.class, () -> Numer.m_Fmin(p -> 1. / 0., 2, u.a, 1.e-5));
    }
}
