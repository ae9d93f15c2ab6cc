/*
 * Reads points from the file named in the first argument and fills the fields of a Regrese object
 * from the other arguments. It then calls vypocet, prints the protocol it returns and opens an
 * XYGraf window with the measured points and the computed curve. Control runs one way: check the
 * argument count, parse the data lines, parse the relationship, initial parameters, criterion and
 * method, compute, then build the point lists. An unreadable file or a value that is not a number
 * prints a message and returns before computing. A protocol that starts with the error text
 * returns before any window is shown.
 */
package telvetix;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Spusteni regrese z prikazove radky: nacte body, nastavi Regrese, vypise protokol a zobrazi graf
 * namerenych bodu s vypoctenou krivkou.
 */
public class Main {

    /**
     * Positions 0 to 5 match the numbers that the usage text lists for KRITERIUM, so the order
     * must stay in step with POUZITI.
     */
    static final String[] KRITERIA = {"wLS", "rLS", "wLDA", "rLDA", "LAMINF", "RLAMINF"};
    static final String POUZITI = "Použití: java -jar target/regrese.jar DATA VZTAH A0[,A1,...] [KRITERIUM] [METODA]\n"
            + "  DATA       soubor bodů, na řádku x y [w]\n"
            + "  VZTAH      číslo vestavěného vztahu 1-22, nebo vzorec v x, a0..a6 (s y implicitní f(x,y,a)=0)\n"
            + "  A0,A1,...  počáteční hodnoty parametrů\n"
            + "  KRITERIUM  0 wLS (výchozí), 1 rLS, 2 wLDA, 3 rLDA, 4 LAMINF, 5 RLAMINF\n"
            + "  METODA     0 Rosenbrock (výchozí), 1 Nelder-Mead";

    public static void main(String[] args) throws IOException {
        // Data, relationship and parameters are required; criterion and method are optional, so
        // anything outside 3 to 5 arguments only prints the usage.
        if (args.length < 3 || args.length > 5) {
            System.out.println(POUZITI);
            return;
        }
        Path soubor = Paths.get(args[0]);
        Regrese r = new Regrese(soubor.getFileName().toString());
        try {
            for (String radek : Files.readAllLines(soubor)) {
                // Trimming first stops leading spaces from producing an empty first token; a blank
                // line splits into one empty token and is skipped below.
                String[] p = radek.trim().split("\\s+");
                if (p[0].isEmpty()) {
                    continue;
                }
                // Two tokens are x y and three are x y w; any other count stops the whole run with
                // no computation.
                if (p.length == 2) {
                    r.sd.pridejData(Double.parseDouble(p[0]), Double.parseDouble(p[1]));
                } else if (p.length == 3) {
                    r.sd.pridejData(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]));
                } else {
                    System.out.println("Řádek dat nemá tvar x y [w]: " + radek);
                    return;
                }
            }
            r.vztah = args[1];
            // Only the exact strings 1 to 22 select a built-in relationship; anything else becomes
            // 23 and is treated as a formula, so "7" gives 7 but "07" or "23" give 23.
            r.nVztahu = args[1].matches("[1-9]|1[0-9]|2[0-2]") ? Integer.parseInt(args[1]) : 23;
            // A formula is implicit when y occurs as a whole word: "a0*x - y" matches, but "xy"
            // does not, because there is no word boundary between x and y.
            r.isImplicit = r.nVztahu == 21 || r.nVztahu == 22 || (r.nVztahu == 23 && args[1].matches(".*\\by\\b.*"));
            // The number of comma-separated values sets the parameter count, so "1,2,3" gives nPar
            // 3.
            String[] pa = args[2].split(",");
            r.nPar = pa.length;
            r.a = new double[pa.length];
            for (int i = 0; i < pa.length; i++) {
                r.a[i] = Double.parseDouble(pa[i]);
            }
            r.kriteria = KRITERIA;
            r.nKriteria = args.length > 3 ? Integer.parseInt(args[3]) : 0;
            r.nMetoda = args.length > 4 ? Integer.parseInt(args[4]) : 0;
        } catch (IOException ex) {
            System.out.println("Soubor nelze přečíst: " + args[0]);
            return;
        } catch (NumberFormatException ex) {
            System.out.println("Hodnota není číslo: " + ex.getMessage());
            return;
        }
        // Only the second string is printed; the tests find the method name in the first.
        String[] vysl = r.vypocet();
        System.out.print(vysl[1]);
        if (vysl[1].startsWith("Došlo k chybě")) {
            return;
        }
        List<Point2D> body = new ArrayList<Point2D>();
        List<Point2D> krivka = new ArrayList<Point2D>();
        List<Point2D> zpet = new ArrayList<Point2D>();    //vetev dopoctena zpet od maxx
        for (int i = 0; i < r.nBodu; i++) {
            body.add(new Point2D.Double(r.sd.xx.get(i), r.sd.yy.get(i)));
        }
        // An explicit relationship is sampled at 101 evenly spaced x values from the smallest to
        // the largest data x, ends included; for x from 0 to 4 the step is 0.04.
        if (!r.isImplicit) {
            double minx = r.sd.xx.stream().min(Double::compare).get();
            double maxx = r.sd.xx.stream().max(Double::compare).get();
            for (int i = 0; i <= 100; i++) {
                double x = minx + (maxx - minx) * i / 100;
                krivka.add(new Point2D.Double(x, r.fce(x, 0)));
            }
        } else {
            // dopoctiY plni 43 radku, dalsich 30 jen kdyz data od maxx couvaji
            boolean couva = r.sd.xx.get(r.nBodu - 1) < r.maxx - 0.001;
            // The first 43 rows go to krivka and any later rows go to zpet, so the returning
            // branch becomes a separate list.
            for (int i = 0; i < (couva ? r.dVyp.length : 43); i++) {
                (i < 43 ? krivka : zpet).add(new Point2D.Double(r.dVyp[i][0], r.dVyp[i][1]));
            }
        }
        int[][] par = {{0, 1, 1}, {1, 0, 0}, {2, 0, 0}, {4, 5, 5}};
        // The five-argument constructor is used only when there is a returning branch.
        XYGraf graf = zpet.isEmpty() ? new XYGraf("Regrese: " + r.nazev, body, krivka, par)
                : new XYGraf("Regrese: " + r.nazev, body, krivka, zpet, par);
        graf.setSeriesLabel(0, "Naměřené body");
        graf.setSeriesLabel(1, "Vypočtený vztah");
        // Closing the window ends the JVM, because nothing else keeps the program running after
        // main returns.
        graf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        graf.showGraf();
    }
}
