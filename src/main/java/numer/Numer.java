package numer;

import static java.lang.Math.abs;

import java.util.Arrays;

/**
 * Minimalizace funkce vice promennych: Rosenbrockova metoda rotujicich souradnic (m_Fmin) a simplexova
 * metoda Nelder-Mead (m_Fmin1). Obe pracuji v souradnicich z[i] = a[i]/s[i], kde s[i] je velikost
 * pocatecni hodnoty (1 pro nulu), takze presnost ac je relativni vuci pocatku. Kazdy zkusmy bod se
 * zapise do pole a pred volanim fce.f(a), na konci je v a nejlepsi bod a posledni volani f je v nem.
 */
public class Numer {

    static int itmaxFmin = 200;    //nejvyssi pocet iteraci
    static int iterFmin;    //pocet iteraci posledni minimalizace

    public static void setItmaxFmin(int itmax) {
        itmaxFmin = itmax;
    }

    public static int getIterFmin() {
        return iterFmin;
    }

    /**
     * Rosenbrockova metoda: krok po kazdem smeru se pri uspechu ztrojnasobi, pri neuspechu obrati a
     * zpolovi. Kdyz ve vsech smerech po uspechu prisel neuspech (nebo je krok pod ac), smery se
     * otoci podle celkoveho posunu (Gram-Schmidt) a to je jedna iterace. Kdyz jsou vsechny kroky pod
     * ac, zacne se znovu od os s mensim krokem; konec, kdyz se od minuleho zacatku bod neposunul o ac.
     */
    public static double m_Fmin(FminRightSide fce, int n, double[] a, double ac) throws NumerException {
        double[] s = meritko(n, a);
        double[] z = new double[n], e = new double[n], lam = new double[n];
        double[] zNovy = null;    //bod pri poslednim zalozeni souradnic
        double[][] d = null;
        boolean[] uspech = new boolean[n], hotovo = new boolean[n];
        for (int i = 0; i < n; i++) {
            z[i] = a[i] / s[i];
        }
        double fz = pocatek(fce, n, a, s, z);
        iterFmin = 0;
        while (iterFmin < itmaxFmin) {
            if (d == null) {    //puvodni osy a kroky, na zacatku a po uvaznuti
                double krok = zNovy == null ? 0.1 : 0.01;
                zNovy = z.clone();
                d = new double[n][n];
                for (int i = 0; i < n; i++) {
                    d[i][i] = 1.;
                    e[i] = krok;
                }
            }
            double emax = 0;
            boolean konecEtapy = true;
            for (int i = 0; i < n; i++) {
                double[] t = new double[n];
                for (int k = 0; k < n; k++) {
                    t[k] = z[k] + e[i] * d[i][k];
                }
                double ft = hodnota(fce, n, a, s, t);
                if (ft < fz) {
                    z = t;
                    fz = ft;
                    lam[i] += e[i];
                    e[i] *= 3.;
                    uspech[i] = true;
                } else {
                    e[i] *= -0.5;
                    hotovo[i] |= uspech[i];
                }
                hotovo[i] |= abs(e[i]) < ac;
                konecEtapy &= hotovo[i];
                emax = Math.max(emax, abs(e[i]));
            }
            if (emax < ac) {
                if (vzdalenost(z, zNovy) < ac) {
                    break;
                }
                d = null;    //smery mohly uvaznout, znovu od os
            } else if (konecEtapy) {
                d = otocSmery(n, d, lam);
                iterFmin++;
            } else {
                continue;
            }
            Arrays.fill(lam, 0.);
            Arrays.fill(uspech, false);
            Arrays.fill(hotovo, false);
        }
        return hodnota(fce, n, a, s, z);
    }

    /**
     * Nove smery: Gram-Schmidt na vektory A_i = suma_{j>=i} lam_j d_j, doplnene starymi smery tam,
     * kde A_i zavisi na predchozich (napr. lam_i = 0).
     */
    private static double[][] otocSmery(int n, double[][] d, double[] lam) {
        double[][] kandidati = new double[2 * n][n];
        for (int i = n - 1; i >= 0; i--) {
            for (int k = 0; k < n; k++) {
                kandidati[i][k] = lam[i] * d[i][k] + (i < n - 1 ? kandidati[i + 1][k] : 0.);
            }
            kandidati[n + i] = d[i].clone();
        }
        double[][] nove = new double[n][];
        int m = 0;
        for (int c = 0; c < 2 * n && m < n; c++) {
            double[] b = kandidati[c].clone();
            double puvodni = Math.sqrt(skalar(b, b));
            for (int j = 0; j < m; j++) {
                double p = skalar(b, nove[j]);
                for (int k = 0; k < n; k++) {
                    b[k] -= p * nove[j][k];
                }
            }
            double norma = Math.sqrt(skalar(b, b));
            if (norma > 1.e-8 * puvodni) {
                for (int k = 0; k < n; k++) {
                    b[k] /= norma;
                }
                nove[m++] = b;
            }
        }
        return nove;
    }

    /**
     * Nelder-Mead: odraz, rozsireni, vnejsi a vnitrni kontrakce a smrsteni k nejlepsimu vrcholu.
     * Jedna iterace je jeden krok simplexu. Kdyz se vrcholy od nejlepsiho lisi o mene nez ac, simplex
     * se zalozi znovu kolem nejlepsiho bodu; konec, kdyz se od minuleho zalozeni neposunul o ac.
     */
    public static double m_Fmin1(FminRightSide fce, int n, double[] a, double ac) throws NumerException {
        double[] s = meritko(n, a);
        double[][] v = new double[n + 1][n];
        double[] fv = new double[n + 1];
        for (int k = 0; k < n; k++) {
            v[0][k] = a[k] / s[k];
        }
        fv[0] = pocatek(fce, n, a, s, v[0]);
        double[] zNovy = null;    //nejlepsi vrchol pri poslednim zalozeni simplexu
        boolean novy = true;
        iterFmin = 0;
        while (iterFmin < itmaxFmin) {
            if (novy) {    //simplex kolem nejlepsiho bodu
                double krok = zNovy == null ? 0.1 : 0.01;
                zNovy = v[0].clone();
                for (int i = 1; i <= n; i++) {
                    v[i] = v[0].clone();
                    v[i][i - 1] += krok;
                    fv[i] = hodnota(fce, n, a, s, v[i]);
                }
                novy = false;
            }
            for (int i = 1; i <= n; i++) {    //serazeni vrcholu podle hodnoty f
                for (int j = i; j > 0 && fv[j] < fv[j - 1]; j--) {
                    double pf = fv[j]; fv[j] = fv[j - 1]; fv[j - 1] = pf;
                    double[] pv = v[j]; v[j] = v[j - 1]; v[j - 1] = pv;
                }
            }
            double rozmer = 0;
            for (int i = 1; i <= n; i++) {
                rozmer = Math.max(rozmer, vzdalenost(v[i], v[0]));
            }
            if (rozmer < ac) {
                if (vzdalenost(v[0], zNovy) >= ac) {    //nejlepsi bod se posunul, simplex mohl uvaznout
                    novy = true;
                    continue;
                }
                break;
            }
            iterFmin++;
            double[] c = new double[n];
            for (int i = 0; i < n; i++) {
                for (int k = 0; k < n; k++) {
                    c[k] += v[i][k] / n;
                }
            }
            double[] xr = bod(c, v[n], -1.);
            double fr = hodnota(fce, n, a, s, xr);
            if (fr < fv[0]) {
                double[] xe = bod(c, v[n], -2.);
                double fe = hodnota(fce, n, a, s, xe);
                v[n] = fe < fr ? xe : xr;
                fv[n] = Math.min(fe, fr);
            } else if (fr < fv[n - 1]) {
                v[n] = xr;
                fv[n] = fr;
            } else {
                double[] xc = fr < fv[n] ? bod(c, xr, 0.5) : bod(c, v[n], 0.5);
                double fc = hodnota(fce, n, a, s, xc);
                if (fc < Math.min(fr, fv[n])) {
                    v[n] = xc;
                    fv[n] = fc;
                } else {
                    for (int i = 1; i <= n; i++) {    //smrsteni k nejlepsimu
                        v[i] = bod(v[0], v[i], 0.5);
                        fv[i] = hodnota(fce, n, a, s, v[i]);
                    }
                }
            }
        }
        int best = 0;
        for (int i = 1; i <= n; i++) {
            if (fv[i] < fv[best]) {
                best = i;
            }
        }
        return hodnota(fce, n, a, s, v[best]);
    }

    // c + t (x - c)
    private static double[] bod(double[] c, double[] x, double t) {
        double[] b = new double[c.length];
        for (int k = 0; k < c.length; k++) {
            b[k] = c[k] + t * (x[k] - c[k]);
        }
        return b;
    }

    // nejvetsi rozdil souradnic
    private static double vzdalenost(double[] u, double[] w) {
        double r = 0;
        for (int k = 0; k < u.length; k++) {
            r = Math.max(r, abs(u[k] - w[k]));
        }
        return r;
    }

    private static double skalar(double[] u, double[] w) {
        double p = 0;
        for (int k = 0; k < u.length; k++) {
            p += u[k] * w[k];
        }
        return p;
    }

    // meritka souradnic z pocatecnich hodnot, s kontrolou vstupu
    private static double[] meritko(int n, double[] a) throws NumerException {
        if (n < 1) {
            throw new NumerException("Počet parametrů musí být alespoň 1, je " + n + ".");
        }
        if (a == null || a.length < n) {
            throw new NumerException("Pole parametrů má méně hodnot než " + n + " parametrů.");
        }
        double[] s = new double[n];
        for (int i = 0; i < n; i++) {
            s[i] = abs(a[i]) > 1.e-10 ? abs(a[i]) : 1.;
        }
        return s;
    }

    private static double pocatek(FminRightSide fce, int n, double[] a, double[] s, double[] z) throws NumerException {
        double f0 = hodnota(fce, n, a, s, z);
        if (Double.isInfinite(f0)) {
            throw new NumerException("Kritérium v počátečním bodě není konečné číslo.");
        }
        return f0;
    }

    // zapise bod z do a a vrati f(a), NaN jako nekonecno
    private static double hodnota(FminRightSide fce, int n, double[] a, double[] s, double[] z) {
        for (int i = 0; i < n; i++) {
            a[i] = z[i] * s[i];
        }
        double f = fce.f(a);
        return Double.isNaN(f) ? Double.POSITIVE_INFINITY : f;
    }
}
