/*
 * Runs Main.main with standard output captured, reads the printed protocol and counts visible
 * XYGraf windows; all frames are disposed after each test.
 */
package telvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;

public class MainTest {

    PrintStream puvodni = System.out;

    /**
     * System.out is restored in finally, so a failing main cannot leave the capture in place;
     * UTF-8 keeps the Czech letters intact.
     */
    String spust(String... args) throws Exception {
        ByteArrayOutputStream vystup = new ByteArrayOutputStream();
        System.setOut(new PrintStream(vystup, true, "UTF-8"));
        try {
            Main.main(args);
        } finally {
            System.setOut(puvodni);
        }
        return vystup.toString("UTF-8");
    }

    static long viditelneGrafy() {
        return Arrays.stream(Frame.getFrames()).filter(f -> f instanceof XYGraf && f.isVisible()).count();
    }

    @After
    public void zavriOkna() {
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }

    @Test
    public void spocteVypiseAZobraziGraf() throws Exception {
        File data = File.createTempFile("primka", ".txt");
        data.deleteOnExit();
        // Five points close to y = 1 + 2x, including a blank line that main must skip and one line
        // with weight 2.
        Files.write(data.toPath(), "0 1\n1 3.02\n\n2 4.98 2\n3 7.01\n4 8.99\n".getBytes(StandardCharsets.UTF_8));
        String protokol = spust(data.getPath(), "1", "0,1");
        // Takes the values printed after "a0 =" and after "a1 =" on the next line; replacing
        // commas lets a decimal comma parse too.
        Matcher m = Pattern.compile("a0 = +(\\S+) .*\\n a1 = +(\\S+) ").matcher(protokol);
        assertTrue(protokol, m.find());
        assertEquals(1., Double.parseDouble(m.group(1).replace(',', '.')), 0.05);
        assertEquals(2., Double.parseDouble(m.group(2).replace(',', '.')), 0.05);
        assertTrue(protokol.contains("wi"));
        // The single successful run must leave exactly one visible graph.
        assertEquals(1, viditelneGrafy());
    }

    @Test
    public void spatneArgumentyBezVypoctu() throws Exception {
        // Two arguments give the usage text; a missing file gives the read message; an empty file
        // gets past reading, and the parameter "x" then fails to parse.
        assertTrue(spust("a.txt", "1").startsWith("Použití:"));
        assertTrue(spust("neexistuje.txt", "1", "0,1").startsWith("Soubor nelze přečíst"));
        File data = File.createTempFile("spatna", ".txt");
        data.deleteOnExit();
        assertTrue(spust(data.getPath(), "1", "0,x").startsWith("Hodnota není číslo"));
        // None of these runs may get as far as opening a window.
        assertEquals(0, viditelneGrafy());
    }
}
