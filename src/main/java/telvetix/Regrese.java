/*
 * Fits a chosen model to the x, y and weight points held in sd, then builds a text report with fit
 * statistics. vypocet drives the work. It computes the means and hands this object to Numer.m_Fmin
 * or m_Fmin1. Those call f over and over, and f calls fce for each point and leaves the unweighted
 * sum of squares in sumaCtvercu. dopoctyStatistiky then builds a finite-difference Jacobian to get
 * parameter half-widths, and for implicit relations dopoctiY solves the curve for y. Fields such
 * as a, y, isImplicit, nKriteria and sumaCtvercu are shared across these steps, so a, nPar,
 * nVztahu, nKriteria, nMetoda, kriteria and the data must be set before vypocet.
 */
package telvetix;

import static java.lang.Math.abs;

import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import myexpression.InterpretException;
import myexpression.MyExpression;

import numer.FminRightSide;
import numer.Numer;
import numer.NumerException;

/**
 * Implementing FminRightSide lets the Numer minimizers call f as the function to minimize.
 */
public class Regrese implements FminRightSide {
    
    String nazev;        //nazev zpracovavane sady dat
    String vztah;        //vztah v textove podobe, pokud je zadan textove
    String[] kriteria;    //nazvy minimalizovanych kriterii
    /**
     * nVztahu selects the fce case. Cases 21 and 22, and case 23 when isImplicit is set, treat the
     * formula as f(x,y,a)=0 instead of y=f(x,a).
     */
    int nBodu, nVztahu, iVlVztahu;    //nVztahu je cislo vztahu 1-23, iVlVztahu cislo jiz puvodne zadaneho
    int nPar, nKriteria;    // cislo kriteria v poli kriteria
    int nMetoda;    //metoda minimalizace, 0-Rosenbrock, 1-Nelder Mead
    boolean isImplicit, nekonverg;    //je implicitni?
    /**
     * sumaCtvercu is the unweighted sum of squared residuals left by the latest f call; vypocet
     * reads it for the variance and D2. sumaRez is the plain residual sum written by jacob.
     */
    double fMin, sumaCtvercu, yPrumer, xPrumer, sumaCtvercuyOdch, sumaRez, varPar;
    /**
     * y is the current y handed to fce, so callers assign it before each implicit evaluation.
     */
    double maxx,minx,y;    //pro výpočet prohnuté implicitn. závislosti
    /**
     * inta holds the ± half-width per parameter from dopoctyStatistiky, and wn holds the weights
     * divided by their sum.
     */
    double[] a, inta, wn;    //parametry, interval pro parametry, normalizovane vahy
    /**
     * dVyp rows are [x, y] pairs of the implicit curve filled by dopoctiY(), 73 rows in all.
     */
    double[][] dVyp,    //hodnoty vypoctene pro x z MinX do MaxX
    jacob, jTj;    //Jacobiho matice d(0,i)/d(a,j) a JTJ pro statistiku
    SadaDat sd = new SadaDat();
    MyExpression myPret = new MyExpression();
    Component parComp;    //odkaz na komponentu pro zobrazení MessageDialogu 

    
    public Regrese(String nazev) {
        this.nazev = nazev;
    }
   
    public Regrese() {
    }
    /**
     * Setting wn to null makes the next f call run normalVahy. a is set to null, so parameters
     * must be supplied again before vypocet.
     */
    public void reset() {
        nazev = "";
        vztah = "";
        nVztahu = -1;
        nBodu = 0;
        nPar = 0;
        nKriteria = -1;
        sd.smazData();
        a = null;
        wn = null;
    }

    /**
     * Returns two report texts. Index 0 has no weights; index 1 adds the weight column, the
     * implicit y estimates and a convergence note. On a minimizer error a dialog is shown and both
     * entries hold the same error message.
     */
    public String[] vypocet() {
        String tx = "", txSouhrn = ""; //tx-samostatny, txSouhrn vcetne vah
        String vysl[] = new String[2];
        final double ac = 1.e-5;    //požadovaná relat.přesnost
        int iter;
        // nBodu is taken from yy, so xx, yy and ww are expected to have equal length.
        nBodu = sd.yy.size();    //pocet bodu
        yPrumer = 0;
        xPrumer = 0;
        for (int i = 0; i < nBodu; i++) {
            yPrumer += sd.yy.get(i);
            xPrumer += sd.xx.get(i);
        }
        yPrumer /= nBodu;
        xPrumer /= nBodu;
        // Total sum of squares of y about its mean, the denominator of D2 below.
        sumaCtvercuyOdch = 0;
        for (int i = 0; i < nBodu; i++) {
            sumaCtvercuyOdch += (sd.yy.get(i) - yPrumer) * (sd.yy.get(i) - yPrumer);
        }
        try {
            // The cast applies to the square root before the multiplication, so nPar 3 gives
            // 1*200=200 iterations and nPar 4 gives 400.
            Numer.setItmaxFmin((int) Math.sqrt(nPar) * 200);    //požadovaný počet iterací
            // For an nMetoda other than 0 or 1 neither minimizer runs and fMin keeps its earlier
            // value.
            if (nMetoda == 0) {
                fMin = Numer.m_Fmin(this, nPar, a, ac);    // minimalizace podle kriteria
            }
            if (nMetoda == 1) {
                fMin = Numer.m_Fmin1(this, nPar, a, ac);    // minimalizace metodou Nelder-Mead podle kriteria
            }
            iter = Numer.getIterFmin();    //kolik iteraci vyzados
            // Residual variance with nBodu-nPar degrees of freedom, using sumaCtvercu from the
            // minimizer's last f call; for example 10 points, 3 parameters and sumaCtvercu 1.4
            // give 0.2.
            varPar = sumaCtvercu / (nBodu - nPar);
        } catch (NumerException ex) {
            JOptionPane.showMessageDialog(parComp, "Chyba výpočtu!\n " + ex.getMessage(),
                    "Minimalizace", JOptionPane.ERROR_MESSAGE);
            vysl[0] = "Došlo k chybě: " + ex.getMessage() + "\n";
            vysl[1] = vysl[0];
            return vysl;
        }
        // Must come after varPar is set, because the half-widths in inta scale with it.
        dopoctyStatistiky();    // dopočítá směr. chybu +-\beta
        if (isImplicit) {
            // Fills dVyp and sets nekonverg, which decides the note near the end of txSouhrn.
            dopoctiY();
        }
        tx = "Název: " + nazev + "\n";
        tx += "Vztah: " + vztah;
        if (isImplicit) {
            tx += "   implicitní f(x,y,a)";
        }
        tx += "\n";
        tx += "Regresní kriterium: " + kriteria[nKriteria] + "\n";
        tx += "Min. kriterium: " + String.format("%e      iterací: %d%n", fMin, iter);
        // D2 = 1 - residual/total sum of squares, so 2 against 50 gives 0.96.
        tx += "Koef.determinace D2: " + String.format("%8.6f     yPrůměr: %f%n", (1. - sumaCtvercu / sumaCtvercuyOdch), yPrumer);
        tx += "Rozptyl: " + String.format("%9.4g                xPrůměr: %f%n", varPar, xPrumer);
        tx += "Suma reziduí: " + String.format("%f%n", sumaRez);
        
        for (int i = 0; i < nPar; i++) {
            if (!isImplicit) {
                tx += String.format(" a%d = %10.6g  +-%9.5g%n", i, a[i], inta[i]);
            } else {
                // Implicit fits get no half-width in the report.
                tx += String.format(" a%d = %10.6g  +- ?%n", i, a[i]);
            }
        }
        tx += (nMetoda == 0 ? "Metoda: Rosenbrock" : "Metoda: Nelder-Mead");
        txSouhrn = tx;
        if (!isImplicit) {
            tx += "\n          x              y          yvyp           delta   delta(%)\n";    //součást textu pro klip.zobrazení                    
            txSouhrn += "\n          x              y          yvyp           delta   delta(%)      wi\n";
            for (int i = 0; i < nBodu; i++) {
                if (isImplicit) {
                    y = sd.yy.get(i);
                }
                double z = fce(sd.xx.get(i),y);
                // The percentage deviation is relative to the computed value z, not to the
                // measured y.
                tx += String.format("%13.5f  %13.5f  %11.5f  %13.5f  %8.3f%n", sd.xx.get(i), sd.yy.get(i), z, sd.yy.get(i) - z, (sd.yy.get(i) - z) / z * 100);
                txSouhrn += String.format("%13.5f  %13.5f  %11.5f  %13.5f  %8.3f    %7.5f%n", sd.xx.get(i), sd.yy.get(i), z, sd.yy.get(i) - z, (sd.yy.get(i) - z) / z * 100, sd.ww.get(i));
            }
        } else {
            tx += "\n          x              y        f(x,y,a)   rel(%)\n";    //součást textu pro klip.zobrazení                    
            txSouhrn += "\n          x              y            yvyp        f(x,y,a)    rel(%)      wi\n";
            for (int i = 0; i < nBodu; i++) {
                // The measured y goes into the relation, so z is how far the point misses
                // f(x,y,a)=0.
                y = sd.yy.get(i);
                double z = fce(sd.xx.get(i),y);
                tx += String.format("%13.5f  %13.5f  %11.5f  %8.3f%n", sd.xx.get(i), sd.yy.get(i), z, z / sd.yy.get(i) * 100);
                // dopoctiY(x) solves the relation for a y near the data, giving a computed value
                // to compare with the measured one.
                txSouhrn += String.format("%13.5f  %13.5f  %13.5f   %11.5f  %8.3f    %7.5f%n", sd.xx.get(i), sd.yy.get(i), dopoctiY(sd.xx.get(i)), z, z / sd.yy.get(i) * 100, sd.ww.get(i));
            }
        }
        tx += "\n";
        txSouhrn += "\n";
        if (isImplicit && nekonverg) {
            txSouhrn += "*** Nekonverguje dopočet vypočtených hodnot y !\n";
        }
        // ostatniRezidua evaluates f once per criterion and so overwrites sumaCtvercu; it runs
        // only after every use of that value above.
        tx += ostatniRezidua();
        txSouhrn += ostatniRezidua();
        tx += "\n";
        txSouhrn += "\n";
        vysl[0] = tx;
        vysl[1] = txSouhrn;
        return vysl;
    }

    /**
     * Reports all six criteria at the fitted a by switching nKriteria in turn and restoring it
     * afterwards, so kriteria must hold at least six names.
     */
    private String ostatniRezidua() {
        String tr = "Ostatní regresní kriteria:\n";
        int nKriteriaPom = nKriteria;
        for (int i = 0; i < 6; i++) {
            nKriteria = i;
            tr += kriteria[i] + String.format(":  %g%n", f(a));
        }
        nKriteria = nKriteriaPom;
        tr += "\n";
        return tr;
    }
    
    /**
     * Evaluates the selected model at x with parameters from the field a. Explicit cases ignore
     * the y argument. Cases 21 and 22 return the residual of f(x,y,a)=0 and switch the fit to
     * implicit.
     */
    public double fce(double x, double y) {
        double f = 0;
        switch (nVztahu) {
            case 1:    // y=a0+a1 x
                f = a[0] + a[1] * x;
                break;
            case 2:    // y=a0+a1 x+a2 x^2
                f = a[0] + a[1] * x + a[2] * x * x;
                break;
            case 3:    // y=a0+a1 x+a2 x^2+a3 x^3
                f = a[0] + a[1] * x + a[2] * x * x + a[3] * x * x * x;
                break;
            case 4:
                f = a[0] + a[1] * x + a[2] * x * x + a[3] * x * x * x + a[4] * x * x * x * x;
                break;
            case 5:    // y= a0+a1/x
                f = a[0] + a[1] / x;
                break;
            case 6:    // y= a0+a1/(x+a2)
                f = a[0] + a[1] / (a[2] + x);
                break;
            case 7:    // y= exp(a0+a1/(x+a2))
                f = Math.exp(a[0] + a[1] / (a[2] + x));
                break;
            case 8:    // y= a0+a1 exp(a2 x)
                f = a[0] + a[1] * Math.exp(a[2] * x);
                break;
            case 9:    // y= a0+a1 x^a2
                f = a[0] + a[1] * Math.pow(x, a[2]);
                break;
            case 10:    // y= a0 x^a1/(a2+x)   vyumělkovaný Michaelisův-Mentenův vzorec
                f = a[0] * Math.pow(x, a[1]) / (a[2] + x);
                break;
            case 11:    // y= a0 x^1.5/(a1+x)   vyumělkovaný Michaelisův-Mentenův vzorec
                f = a[0] * Math.pow(x, 1.5) / (a[1] + x);
                break;
            case 12: // y= a0+a1/x+a2/x^2+a3/x^3
                f = a[0] + a[1] / x + a[2] / x / x + a[3] / x / x / x;
                break;
            case 13: // y= a0+a1/x+a2/x^2+a3/x^3+a4/x^4
                f = a[0] + a[1] / x + a[2] / x / x + a[3] / x / x / x + a[4] / x / x / x / x;
                break;
            case 14: // y= (a0+a1 x)/(1+a2 x+a3 x^2)
                f = (a[0] + a[1] * x) / (1 + a[2] * x + a[3] * x * x);
                break;
            case 15: // y= a0*x^a1/(1+a2/x+a3/x^2)
                f = a[0] * Math.pow(x, a[1]) / (1 + a[2] / x + a[3] / x / x);
                break;
            case 16: // y= exp(a0+a1/x+a2/x^2 + a3/x^3)
                f = Math.exp(a[0] + a[1] / x + a[2] / x / x + a[3] / x / x / x);
                break;
            case 17: // y= exp(a0+a1/(a4+x)+a2/x^2 + a3/x^3)
                f = Math.exp(a[0] + a[1] / (a[4] + x) + a[2] / x / x + a[3] / x / x / x);
                break;
            case 18: // y= exp(a0+a1/x+a2 ln x + a3 x + a4 x^2)
                f = Math.exp(a[0] + a[1] / x + a[2] * Math.log(x) + a[3] * x + a[4] * x * x);
                break;
            case 19: // y= 10^(a0+a1/x+a2 logx + a3 x + a4 x^2)
                f = Math.pow(10, a[0] + a[1] / x + a[2] * Math.log10(x) + a[3] * x + a[4] * x * x);
                break;
            case 20:    // y=exp(a0 [1/x-1/a1]+a2)
                f = Math.exp(a[0] * (1 / x - 1 / a[1]) + a[2]);
                break;
            case 21: // yy=xx^2+a0*y^2-a1==0
                f = x * x + a[0] * y * y - a[1];
                isImplicit = true;
                break;
            case 22: // yy=xx^2/a0+y^2/a1-1==0 elipsa
                f = x * x / a[0] + y * y / a[1] - 1.;
                isImplicit = true;
                break;
            case 23: // jiny vztah z interpreteru
                myPret.setVariable("x", x);
                if (isImplicit) {
                    myPret.setVariable("y",y);
                }
                // The cases fall through on purpose: nPar 3 enters at case 2 and sets a2, a1 and
                // a0. With more than seven parameters, or none, no parameter variable is set.
                switch (nPar-1) {
                    case 6:
                        myPret.setVariable("a6", a[6]);
                    case 5:
                        myPret.setVariable("a5", a[5]);
                    case 4:
                        myPret.setVariable("a4", a[4]);
                    case 3:
                        myPret.setVariable("a3", a[3]);
                    case 2:
                        myPret.setVariable("a2", a[2]);
                    case 1:
                        myPret.setVariable("a1", a[1]);
                    case 0:
                        myPret.setVariable("a0", a[0]);
                    default:
                }
                try {
                    f = myPret.calculate(vztah);
                } catch (InterpretException ex) {
                    Logger.getLogger(Regrese.class.getName()).log(Level.SEVERE, null, ex);
                    f = Double.NaN;    // nevyhodnotitelny vztah nesmi vypadat jako f=0
                }
                break;
            default:
                // A relation number outside 1 to 23 yields this fixed large negative value.
                f = -999999.;
        }

        return f;

    }  // konec def. fce

    /**
     * Vypočte kriterium dle zadaného nKriteria
     *
     * @param a parametry daného modelu
     */
    @Override
    public double f(double[] a) {   
        // fce evaluates the model with the field a, not with this method's parameter.
        nBodu = sd.yy.size();
        double f = 0;
        double s = 0.0, sr = 0.0;    //rezidua  a relativni rezidua
        // Weights are normalized on first use and again when wn[0] is below 1e-7.
        if (wn == null) { normalVahy(); }
        if (wn[0] < 1.e-7) { normalVahy(); }
        sumaCtvercu = 0.;
        for (int i = 0; i < nBodu; i++) {
            // In the implicit case the residual is f(x,y,a) itself and the relative residual
            // divides it by the measured y. In the explicit case the residual is measured minus
            // computed y.
            if (isImplicit) {
                y = sd.yy.get(i);
                s = fce(sd.xx.get(i),y);
                sr = s / y;  // zadano ve tvaru funkce f(x,y,a)=0
                sumaCtvercu += s * s;
            } else {
                s = sd.yy.get(i) - fce(sd.xx.get(i),0);
                sr = s / sd.yy.get(i);
                sumaCtvercu += s * s;
            }
            // Criteria 0 to 3 add weighted terms. Criteria 4 and 5 keep the largest unweighted
            // absolute residual, so the weights do not affect them.
            switch (nKriteria) {
                case 0:     //wLS minimalizuje ctverce celkovych vazenych reziduí
                    f += wn[i] * s * s;
                    break;
                case 1:     //rLS minimalizuje ctverce celkovych vazenych relativnich reziduí                
                     f += wn[i] * sr * sr;
                    break;
                case 2:     //wLDA minimalizuje abs. soucet vazenych rezidui
                    f += wn[i] * Math.abs(s);
                    break;
                case 3:     //rLDA minimalizuje relat.soucet vazenych absolutnich reziduí
                    f += wn[i] * Math.abs(sr);
                    break;
                case 4:     //LAMINF minimalizuje MAX abs. hodnot reziduí
                    f = Math.max(f, Math.abs(s)); 
                    break;
                case 5:     //RLAMINF minimalizuje MAX rel.reziduí
                    f = Math.max(f, Math.abs(sr));
                    break;
                default:
                    // An nKriteria outside 0 to 5 gives -9999.
                    f = -9999.;
            }
        }
        return f;
    }

    
    /**
     * Divides each ww entry by their sum, so ww {1,1,2} gives wn {0.25,0.25,0.5}. nBodu must
     * already match the data, which f ensures before calling this.
     */
    public void normalVahy() {
        wn = new double[nBodu];
        double s = 0;
        if (nBodu == 0) {
            sd.yy.size();
        }
        for (int i = 0; i < nBodu; i++) {
            s += sd.ww.get(i);
        }
        for (int i = 0; i < nBodu; i++) {
            wn[i] = sd.ww.get(i) / s;
        }
    }

    /**
     * Returns 6.314 below 1.5, and otherwise a hyperbola falling toward 1.64207; x=10 gives about
     * 1.8134. dopoctyStatistiky calls it with nBodu-nPar to scale the half-widths.
     */
    public double t095(double x) {
        if (x < 1.5) {
            return 6.314;
        }
        return 1.64207 + 1.583069 / (x - 0.7622189);
    }
    
    /**
     * Finite-difference step for parameter i is 0.9% of |a[i]|, so a[i]=2 gives 0.018. When |a[i]|
     * is at most 1e-6 the step is 1e-7.
     */
    private double delta(int i) {
        if (abs(a[i]) > 1.e-6) {
            return (abs(a[i] * 0.009));
        } else {
            return 1.e-7;
        }
    }

    // numerické vypočtení Jakobiho matice
    private double[][] jacob() {
        // Forward differences: each column shifts one parameter, evaluates, restores the parameter
        // and subtracts the unshifted value. delta(j) is recomputed after the restore, so it
        // equals the step that was used.
        double[][] jac = new double[nBodu][nPar];
        double apar;
        sumaRez = 0;
        for (int i = 0; i < nBodu; i++) {
            if (!isImplicit) {
                // sumaRez is filled here as a side effect of building the Jacobian.
                sumaRez += sd.yy.get(i) - fce(sd.xx.get(i),0);
            } else {
                y = sd.yy.get(i);
                sumaRez += fce(sd.xx.get(i),y);
            }
            for (int j = 0; j < nPar; j++) {
                apar = a[j];
                a[j] = a[j] + delta(j);
                // The measured y is passed so that implicit relations are differentiated at the
                // data point.
                jac[i][j] = fce(sd.xx.get(i),sd.yy.get(i));
                a[j] = apar;
                jac[i][j] -= fce(sd.xx.get(i),sd.yy.get(i));
                jac[i][j] = jac[i][j] / delta(j);
            }
        }
        return jac;
    }

    /**
     * Builds J^T J but uses only its diagonal: the half-width is sqrt(varPar / (JTJ[j][j]+1e-9)) *
     * t095(nBodu-nPar). The 1e-9 keeps a zero column from dividing by zero.
     */
    private void dopoctyStatistiky() {    // dopočítá směrod. chybu +-\beta
        double[] v = new double[nPar];
        inta = new double[nPar];
        jacob = jacob();
        jTj = new double[nPar][nPar];
        for (int i = 0; i < nPar; i++) {
            for (int j = 0; j < nPar; j++) {
                jTj[i][j] = 0;
                for (int k = 0; k < nBodu; k++) {
                    jTj[i][j] += jacob[k][i] * jacob[k][j];
                }
            }
        }
        for (int j = 0; j < nPar; j++) {
            v[j] = 1. / (jTj[j][j] + 1.e-9);    // převrácené diag. prvky matice JTJ
            inta[j] = Math.sqrt(varPar * v[j]) * t095(nBodu - nPar); // beta
        }
    }

//vypočte y-ové body na křivce parametricky zadáné závislosti.
// Protože pro jednu hodnotu x mohou existovat 2 i více hodnot y je i dosti komplikované
// Použita tlumená metoda sečen, variace na Newtonovu met.
    private void dopoctiY() {
        if (!isImplicit) {
            return;
        }
        nekonverg = false;
        boolean nekonvergNekde = false;    //nekonvergoval dopocet aspon v jednom bode
        // tlum damps the secant step to 5% of its full size. For example y0=1, f0=2, y1=0.95 and
        // f1=1 give y2=0.9475.
        double tlum = 0.05;
        maxx = -1.e+15;
        minx = 1.e+15;
        final int n = 40;
        final int d1 = 3;
        final int d2 = 30;
        int imax = 0;
        // 40 steps plus 3 extra forward steps and 30 backward steps give 73 rows.
        dVyp = new double[n+d1+d2][2];
        for (int i = 0; i < sd.xx.size(); i++) {
            double xx = sd.xx.get(i);
            if (xx < minx) {minx = xx;}
            if (xx > maxx) {maxx = xx; imax = i;}
        }
        // Step width is a fortieth of the x range, but the forward walk starts at the first data
        // x, not at minx.
        double delta = (maxx - minx) / n;
        double y0 = sd.yy.get(0);
        double x = sd.xx.get(0);
        double y1 = y0 * 0.95;
        y=y0;
        double f0 = fce(x,y);
        y=y1;
        double f1 = fce(x,y);
        // For each of the 43 forward points, iterate until a step is below 5e-4 or 200 iterations
        // pass. Store the result, or 0 for NaN, then seed the next x from the middle data point's
        // y.
        for (int i = 0; i < n+d1; i++) {
            double y2;
            int k = 0;
            do {
                y2 = y1 - (tlum * f1 * (y1 - y0)) / (f1 - f0);
                if (abs(y2 - y1) < 5.e-4)
                  break;
                k++;
                y0 = y1; f0 = f1; y1 = y2;
                y=y1;
                f1 = fce(x,y);
            } while (k < 200);
            if (Double.isNaN(y2)) {
                nekonverg = nekonvergNekde = true;
            }
              dVyp[i][0] = x; dVyp[i][1] = nekonverg?0.0:y2;
            x += delta;
            // After a NaN result the next seed is 0 instead of the middle point.
            y0 = nekonverg?0:sd.yy.get(nBodu / 2);
            y1 = y0 * 0.95;
            y=y0;
            f0 = fce(x,y);
            y=y1;
            f1 = fce(x,y);
            nekonverg = false;
        }
        // If the last data x lies more than 0.001 below maxx, the maximum is not the last point,
        // so imax+1 exists. A second branch is then traced backwards from there, each step seeded
        // with the previous solution.
        if (sd.xx.get(sd.xx.size()-1)<maxx-0.001) {
            y0 = sd.yy.get(imax+1);
            x = sd.xx.get(imax+1);
            y1 = y0 * 0.95;
            y=y0;
            f0 = fce(x,y);
            y=y1;
            f1 = fce(x,y);
            for (int i = n+d1; i < n + d1+d2; i++) {
                double y2;
                int k = 0;
                do {
                    y2 = y1 - (tlum * f1 * (y1 - y0)) / (f1 - f0);
                    if (abs(y2 - y1) < 5.e-4) {break;}
                    k++;
                    y0 = y1; f0 = f1; y1 = y2;
                    y=y1;
                    f1 = fce(x,y);
                } while (k < 200);
                if (Double.isNaN(y2)) {
                    nekonverg = nekonvergNekde = true;
                }
                dVyp[i][0] = x; dVyp[i][1] = nekonverg?0.0:y2;
                x -= delta;
                y0 = nekonverg?0:y2;
                y1 = y0 * 0.95;
                y=y0;
                f0 = fce(x,y);
                y=y1;
                f1 = fce(x,y);
                nekonverg = false;
            }
        }
        // nekonverg is cleared per point; here it reports whether any point gave NaN.
        nekonverg = nekonvergNekde;
    }

    //najde odpovídající y[i] hodnotu (v bodě x) pro parametricky zadanou funkci y(x)
    private double dopoctiY(double x) {
        if (!isImplicit) {
            return 0;
        }
        int k = 0;
        double tlum = 0.05;    //tlumicí faktor iterace
        // Seed index follows the position of x between the first and last data x. With nBodu 10,
        // x0=0, xlast=9 and x=4.5 this gives 4.55, so j=4; the result is then clamped to
        // 0..nBodu-1.
        double pom = abs(x - sd.xx.get(0)) / abs(sd.xx.get(nBodu - 1) - sd.xx.get(0)) *
                nBodu - .45;
        int j = (int) pom;
        if (j > nBodu - 1) {
            j = nBodu - 1;
        }
        if (j < 0) {
            j = 0;
        }
        double y0 = sd.yy.get(j);
        double y1 = y0 * 0.95;
        y=y0;
        double f0 = fce(x,y);
        y=y1;
        double f1 = fce(x,y);
        double y2;
        do {
            y2 = y1 - (tlum * f1 * (y1 - y0)) / (f1 - f0);
            if (abs(y2 - y1) < 5.e-4) {
                break;
            }
            k++;
            y0 = y1;
            f0 = f1;
            y1 = y2;
            y=y1;
            f1 = fce(x,y);
        } while (k < 200);
        // A NaN result is reported as 0.
        if (Double.isNaN(y2)) {
            y2 = 0;
        }
        return y2;
    }

    //nastavi komponentu-jméno okna. pro zobrazení chybových zpráv, jinak se zobrazi jako zarovnané na prazdnou referenci
    public void setZobrazit(Component comp) {
        // With a null component JOptionPane places its dialogs on a default frame.
        parComp = comp;
    }
    
}
