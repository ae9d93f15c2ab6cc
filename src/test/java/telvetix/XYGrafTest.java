/*
 * Builds a graph from a three-row matrix and checks its series count and which series draw lines.
 * It then saves a 320 by 240 PNG and reads it back to confirm the size.
 */
package telvetix;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class XYGrafTest {

    @Test
    public void grafZMaticeUlozenyJakoPng() throws Exception {
        double[][] mat = {{0, 1, 2}, {1, 3, 2.5}, {2, 5, 3}};
        int[][] par = {{0, 1}, {1, 0}, {2, 0}, {4, 5}};
        XYGraf graf = new XYGraf("Test", mat, par);
        // The test expects two series from this matrix, the first drawn without lines and the
        // second with them.
        assertEquals(2, graf.plot.getSeriesCount());
        assertEquals(false, graf.renderer.getSeriesLinesVisible(0));
        assertEquals(true, graf.renderer.getSeriesLinesVisible(1));
        File soubor = File.createTempFile("graf", ".png");
        soubor.deleteOnExit();
        graf.saveChartAsPNG(soubor.getPath(), 320, 240);
        BufferedImage obr = ImageIO.read(soubor);
        assertEquals(320, obr.getWidth());
        assertEquals(240, obr.getHeight());
        // There is no After method here, so the frame is disposed directly.
        graf.dispose();
    }
}
