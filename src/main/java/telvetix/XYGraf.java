/*
 * Builds a JFreeChart XY line chart from either a numeric matrix or one to three lists of points,
 * and shows it in its own frame, in a tabbed pane or in a given panel. Each constructor records
 * which input form it received in var, stores the data and the drawing parameters, then calls
 * createDataset, which turns the input into numbered series, and createChart, which builds the
 * chart, plot and renderer and applies par to each series. The chart, plot, renderer and series
 * collection stay in fields, so the public setters called afterwards restyle the same chart that
 * is displayed or saved to a file.
 */
package telvetix;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.LogarithmicAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RefineryUtilities;
import org.jfree.util.ShapeUtilities;

public class XYGraf extends JFrame {
    /**
     * Each constructor sets this before createDataset runs, because createDataset picks its branch
     * from it: 2 for the matrix constructor, and 3, 4 or 5 for one, two or three point lists.
     */
    int var;//{1,2} z matice, 3, 4 nebo 5 z 1, 2 nebo 3 kolekcí bodů

    /**
     * Read in createChart as four rows indexed by series number; the loop runs over the length of
     * row 0, so every row must be at least that long, and a null array skips all per-series
     * styling.
     */
    int[][] par;//parametry pro 0-serie na úsečky, 1-serie na body, 2-tvary bodů, 3-barvy
    /**
     * In matrix mode column 0 holds the X values and every later column holds the Y values of one
     * series; it needs at least one row, since the column count is read from row 0.
     */
    double[][] dataMat;
    String title;
    String downTitle;
    String xLabel;
    String yLabel;
    TextTitle source;
    /**
     * The three lists start empty so the ones a constructor does not set are non-null; in matrix
     * mode matToList replaces dataList for each column, so afterwards it holds the last column's
     * points.
     */
    List<Point2D> dataList = new ArrayList<Point2D>();
    List<Point2D> dataList1 = new ArrayList<Point2D>();
    List<Point2D> dataList2 = new ArrayList<Point2D>();
    /**
     * Kept so setSeriesLabel can rename series after the chart exists.
     */
    XYSeriesCollection seriesCollection;
    XYDataset dataset;
    XYPlot plot;
    JFreeChart chart;
    ChartPanel chartPanel;
    XYLineAndShapeRenderer renderer;
    /**
     * Filled in createChart in the order down triangle, up triangle, diamond, diagonal cross,
     * regular cross, matching the codes 0 to 4 of par row 2 and of setSerieShape.
     */
    Shape[] shapes = new Shape[5];

    /**
     * Takes a matrix whose first column is X; for example a 3x3 matrix yields the series "Sada 1"
     * and "Sada 2" with three points each.
     */
    public XYGraf(String title, double[][] dataMat, int[][] par) throws IOException {
        super(title);
        this.var = 2;
        this.title = title;
        this.dataMat = dataMat;
        this.par = par;
        // The dataset must exist before the chart is built from it, and the ChartPanel wraps the
        // finished chart, so these three steps must stay in this order.
        dataset = createDataset();
        chart = createChart(dataset);
        chartPanel = new ChartPanel(chart);
    }

    /**
     * A single list gives exactly one series, so createChart removes the legend for this form.
     */
    public XYGraf(String title, List<Point2D> dataL, int[][] par) throws IOException {
        super(title);
        this.var = 3;
        this.title = title;
        this.dataList = dataL;
        this.par = par;
        dataset = createDataset();
        chart = createChart(dataset);
        chartPanel = new ChartPanel(chart);
    }

    /**
     * The first list becomes series 0 ("Sada 1") and the second series 1 ("Sada 2"), the indexes
     * that par columns and the setters refer to.
     */
    public XYGraf(String title, List<Point2D> dataL, List<Point2D> dataL1, int[][] par) throws IOException {
        super(title);
        this.var = 4;
        this.title = title;
        this.dataList = dataL;
        this.dataList1 = dataL1;
        this.par = par;
        dataset = createDataset();
        chart = createChart(dataset);
        chartPanel = new ChartPanel(chart);
    }

    /**
     * The three lists become series 0, 1 and 2 in argument order.
     */
    public XYGraf(String title, List<Point2D> dataL, List<Point2D> dataL1, List<Point2D> dataL2, int[][] par) throws IOException {
        super(title);
        this.var = 5;
        this.title = title;
        this.dataList = dataL;
        this.dataList1 = dataL1;
        this.dataList2 = dataL2;
        this.par = par;
        dataset = createDataset();
        chart = createChart(dataset);
        chartPanel = new ChartPanel(chart);
    }

    /**
     * Makes the chart panel the whole content pane of this frame, sizes the frame to the panel's
     * preferred size and centres it before showing it.
     */
    public void showGraf() {
        setContentPane(chartPanel);
        pack();
        RefineryUtilities.centerFrameOnScreen(this);
        setVisible(true);
    }

    /**
     * Appends the chart panel as a new tab and selects it, since the newly added tab is the last
     * component; a null pane only shows an error dialog.
     */
    public void showGraf(JTabbedPane panel) {
        if (panel != null) {
            panel.add(chartPanel);
            panel.validate();
            panel.setSelectedIndex(panel.getComponentCount() - 1);
        } else {
            JOptionPane.showMessageDialog(rootPane, "Panel pro zobrazení je null!", "XYGraf", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Replaces everything in the given panel with the chart panel, sized to 98% of the panel's
     * width and 95% of its height; for example a 1000x600 panel gives a 980x570 chart.
     */
    public void showGraf(JPanel panel) {
        if (panel != null) {
            // This local shadows the field and is fixed at 1, so the chart panel is sized and gets
            // mouse wheel zooming.
            int var = 1;
            int w = (int) (panel.getWidth() * 0.98);
            int h = (int) (panel.getHeight() * 0.95);
            switch (var) {
                case 0:
                    BufferedImage image = chart.createBufferedImage(w, h);
                    JLabel label = new JLabel(new ImageIcon(image));
                    panel.add(label);
                    break;
                case 1:
                    chartPanel.setPreferredSize(new Dimension(w, h));
                    chartPanel.setMouseWheelEnabled(true);
                    break;
            }
            // The children are removed before the chart panel is added, so repeated calls leave
            // one chart in the panel rather than stacking them.
            panel.setLayout(new FlowLayout(FlowLayout.LEFT));
            panel.removeAll();
            panel.add(chartPanel);
            panel.validate();
        } else {
            JOptionPane.showMessageDialog(rootPane, "Panel pro zobrazení je null!", "XYGraf", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Builds one XYSeries per data set, named "Sada" plus its 1-based number, and stores the
     * collection in seriesCollection for later renaming.
     */
    private XYDataset createDataset() {
        XYSeriesCollection dataset = new XYSeriesCollection();
        //zpracování matice na serie bodů
        //z matice
        if (var == 1 || var == 2) {
            int n = dataMat.length;//počet řádků
            int m = dataMat[0].length;//počet sloupců
            // Starts at column 1 because column 0 is the shared X column of every series.
            for (int j = 1; j < m; j++) {
                XYSeries series1 = new XYSeries("Sada " + j);
                // matToList rebuilds dataList from column j, so the inner loop reads the pair
                // (column 0, column j) of each row.
                this.matToList(dataMat, j);
                for (int i = 0; i < n; i++) {
                    series1.add(dataList.get(i).getX(), dataList.get(i).getY());
                }
                dataset.addSeries(series1);
                if (j == m) {
                    return dataset;
                }
            }
        }
        //1ku kolekci bodů
        if (var == 3) {
            XYSeries series1 = new XYSeries("Sada 1");
            int n = dataList.size();
            for (int i = 0; i < n; i++) {
                series1.add(dataList.get(i).getX(), dataList.get(i).getY());
            }
            dataset.addSeries(series1);
        }
        //z 2ou kolekci bodů
        if (var == 4) {
            XYSeries series1 = new XYSeries("Sada 1");
            int n = dataList.size();
            for (int i = 0; i < n; i++) {
                series1.add(dataList.get(i).getX(), dataList.get(i).getY());
            }
            dataset.addSeries(series1);
            XYSeries series2 = new XYSeries("Sada 2");
            n = dataList1.size();
            for (int i = 0; i < n; i++) {
                series2.add(dataList1.get(i).getX(), dataList1.get(i).getY());
            }
            dataset.addSeries(series2);
        }
        //ze 3 kolekci bodů
        if (var == 5) {
            XYSeries series1 = new XYSeries("Sada 1");
            int n = dataList.size();
            for (int i = 0; i < n; i++) {
                series1.add(dataList.get(i).getX(), dataList.get(i).getY());
            }
            dataset.addSeries(series1);
            XYSeries series2 = new XYSeries("Sada 2");
            n = dataList1.size();
            for (int i = 0; i < n; i++) {
                series2.add(dataList1.get(i).getX(), dataList1.get(i).getY());
            }
            dataset.addSeries(series2);
            XYSeries series3 = new XYSeries("Sada 3");
            n = dataList2.size();
            for (int i = 0; i < n; i++) {
                series3.add(dataList2.get(i).getX(), dataList2.get(i).getY());
            }
            dataset.addSeries(series3);
        }
        seriesCollection = dataset;
        return dataset;
    }

    /**
     * Creates a vertical XY line chart with legend and tooltips, whose axis labels start as "X"
     * and "Y" whatever the data, gives it a light grey plot with white grid lines, then configures
     * a new renderer from par.
     */
    private JFreeChart createChart(XYDataset dataset) throws IOException {
        // create the chart...ChartFactory
        chart = ChartFactory.createXYLineChart(
                title, // title
                "X", // x-axis label
                "Y", // y-axis label
                dataset, // data
                PlotOrientation.VERTICAL,
                true, // legend
                true, // tooltips?
                false // URLs?
        );

        chart.setBackgroundPaint(Color.white);

// get a reference to the plot for further customization...
        plot = chart.getXYPlot();
        plot.setBackgroundPaint(Color.lightGray);
        plot.setDomainGridlinePaint(Color.white);
        plot.setRangeGridlinePaint(Color.white);

        // The renderer is only installed on the plot after all per-series settings below are
        // applied to it.
        renderer = new XYLineAndShapeRenderer();
//nastavení tvarů následujících bodů grafů
        float velShape = 4.0f;
        Shape diam = ShapeUtilities.createDiamond(velShape);
        Shape upTriag = ShapeUtilities.createUpTriangle(velShape);
        Shape dnTriag = ShapeUtilities.createDownTriangle(velShape);
        Shape diagCross = ShapeUtilities.createDiagonalCross(velShape, velShape);
        Shape regCross = ShapeUtilities.createRegularCross(velShape, velShape);
        this.shapes[0] = dnTriag;
        this.shapes[1] = upTriag;
        this.shapes[2] = diam;
        this.shapes[3] = diagCross;
        this.shapes[4] = regCross;
//podtitulek
        if (downTitle != null) {
            source = new TextTitle(downTitle,
                    new Font("Courier New", Font.BOLD, 12));
            source.setPaint(Color.BLACK);
            source.setPosition(RectangleEdge.BOTTOM);
            source.setHorizontalAlignment(HorizontalAlignment.RIGHT);
            chart.addSubtitle(source);
        }
        // The legend is dropped when the plot holds exactly one series, as with the single-list
        // constructor.
        if (plot.getSeriesCount() == 1) {
            chart.removeLegend();
        }
//nastavení parametrů kreslení
        if (par != null) {
            // Column j of par configures series j: a 1 in row 0 turns its lines on and a 1 in row
            // 1 turns its point shapes on, while any other value turns them off.
            for (int j = 0; j < par[0].length; j++) {
                if (par[0][j] == 1) {
                    renderer.setSeriesLinesVisible(j, true);
                } else {
                    renderer.setSeriesLinesVisible(j, false);
                }
                if (par[1][j] == 1) {
                    renderer.setSeriesShapesVisible(j, true);
                } else {
                    renderer.setSeriesShapesVisible(j, false);
                }
                // Shape codes 0 to 4 pick one of the five shapes built above; any other code
                // leaves the renderer's default shape.
                if (par[2][j] == 0) {
                    renderer.setSeriesShape(j, dnTriag);
                }
                if (par[2][j] == 1) {
                    renderer.setSeriesShape(j, upTriag);
                }
                if (par[2][j] == 2) {
                    renderer.setSeriesShape(j, diam);
                }
                if (par[2][j] == 3) {
                    renderer.setSeriesShape(j, diagCross);
                }
                if (par[2][j] == 4) {
                    renderer.setSeriesShape(j, regCross);
                }
                // Colour codes 1 to 8 map to fixed colours, for example par[3][j] = 5 paints
                // series j red; 0 or any other code leaves the default colour.
                if (par[3][j] == 1) {
                    renderer.setSeriesPaint(j, Color.MAGENTA);
                }
                if (par[3][j] == 2) {
                    renderer.setSeriesPaint(j, Color.CYAN);
                }
                if (par[3][j] == 3) {
                    renderer.setSeriesPaint(j, Color.ORANGE);
                }
                if (par[3][j] == 4) {
                    renderer.setSeriesPaint(j, Color.BLUE);
                }
                if (par[3][j] == 5) {
                    renderer.setSeriesPaint(j, Color.RED);
                }
                if (par[3][j] == 6) {
                    renderer.setSeriesPaint(j, Color.BLACK);
                }
                if (par[3][j] == 7) {
                    renderer.setSeriesPaint(j, Color.WHITE);
                }
                if (par[3][j] == 8) {
                    renderer.setSeriesPaint(j, Color.DARK_GRAY);
                }
            }
        }
        plot.setRenderer(renderer);
// change the auto tick unit selection to integer units only...
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        // Integer tick units make the Y axis show only whole-number labels.
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        return chart;
    }
//Konverze LIST->MAT

    private void listToMat(List<Point2D> list) {
        this.dataMat = new double[list.size()][2];
        for (int i = 0; i < list.size(); i++) {
            this.dataMat[i][0] = list.get(i).getX();
            this.dataMat[i][1] = list.get(i).getY();
        }
    }
//Konverze MAT->LIST

    private void matToList(double[][] dat, int col) {
        int n = dat.length;
        dataList = new ArrayList<Point2D>();
        for (int i = 0; i < n; i++) {
            dataList.add(new Point2D.Double(dat[i][0], dat[i][col]));
        }
    }

    /**
     * Returns the same panel the showGraf methods place, for callers that lay it out themselves.
     */
    public ChartPanel getChartPanel() {
        return chartPanel;
    }

//doladění grafů    
    public void setSeriesLabel(int iSer, String name) {
        if (seriesCollection.getSeriesCount() > iSer) {
            seriesCollection.getSeries(iSer).setKey(name);
        }
    }

    public void setSerieColor(int iSer, Color clr) {
        // Acts on the renderer installed on the plot, so it overrides any colour chosen through
        // par.
        renderer.setSeriesPaint(iSer, clr);
    }

    public void setSerieShape(int iSer, int nShape) {
        // Codes above 4 fall back to the regular cross, for example 7 selects shapes[4].
        renderer.setSeriesShape(iSer, shapes[nShape < 4 ? nShape : 4]);
    }

    /**
     * Builds a new shape of size f for the same codes 0 to 4 used by par row 2; any other code
     * passes null as the shape.
     */
    public void setSerieShapeAndSize(int iSer, int nShape, float f) {
        Shape shape = null;
        switch (nShape) {
            case 0:
                shape = ShapeUtilities.createDownTriangle(f);
                break;
            case 1:
                shape = ShapeUtilities.createUpTriangle(f);
                break;
            case 2:
                shape = ShapeUtilities.createDiamond(f);
                break;
            case 3:
                shape = ShapeUtilities.createDiagonalCross(f, f);
                break;
            case 4:
                shape = ShapeUtilities.createRegularCross(f, f);
                break;
        }
        renderer.setSeriesShape(iSer, shape);
    }

    public void setSerieShapeVisible(int ser, boolean vis) {
        renderer.setSeriesShapesVisible(ser, vis);
    }

    public void setBackgroundColor(Color clr) {
        plot.setBackgroundPaint(clr);
    }

    public void setDomainGridlinePaint(Color clr) {
        plot.setDomainGridlinePaint(clr);
    }

    public void setRangeGridlinePaint(Color clr) {
        plot.setRangeGridlinePaint(clr);
    }

    /**
     * Colours the area around the plot, while setBackgroundColor colours the plot area itself.
     */
    public void setSurroundingColor(Color clr) {
        chart.setBackgroundPaint(clr);
    }

    public void setChartTitle(String title) {
        chart.setTitle(title);
    }

    public void setBorderColor(Color clr) {
        chart.setBorderPaint(clr);
    }

    public void setBorderVisible(boolean vis) {
        chart.setBorderVisible(vis);
    }

    public void setBorderStroke(BasicStroke strk) {
        chart.setBorderStroke(strk);
    }

    /**
     * Changes only the preferred size, which takes effect when the containing frame is packed or
     * laid out again.
     */
    public void setDimensions(int width, int height) {
        chartPanel.setPreferredSize(new Dimension(width, height));
    }

    /**
     * Renders the chart's current state, including later setter changes, to the named file at the
     * given pixel size, independent of the on-screen panel size.
     */
    public void saveChartAsJPEG(String file, int width, int height) throws IOException {
        ChartUtilities.saveChartAsJPEG(new File(file), chart, width, height);

    }

    public void saveChartAsPNG(String file, int width, int height) throws IOException {
        ChartUtilities.saveChartAsPNG(new File(file), chart, width, height);
    }

    public void removeLegend() {
        chart.removeLegend();
    }

    public void setTitleFont(Font fnt) {
        chart.getTitle().setFont(fnt);
    }

    /**
     * Each call adds another subtitle at the bottom right in bold Courier New 12, so repeated
     * calls stack subtitles rather than replacing one.
     */
    public void setDownTitle(String downTitle, Color clr) {
        this.downTitle = downTitle;
        source = new TextTitle(downTitle,
                new Font("Courier New", Font.BOLD, 12));
        source.setPaint(clr);
        source.setPosition(RectangleEdge.BOTTOM);
        source.setHorizontalAlignment(HorizontalAlignment.RIGHT);
        chart.addSubtitle(source);
    }

    /**
     * Replaces the range axis, so the integer tick units set in createChart and any earlier label
     * are lost; call setYAxisLabel afterwards to relabel it.
     */
    public void setLogarithmicAxisY(String popisY) {
        NumberAxis rangeAxis = new LogarithmicAxis(popisY);
        plot.setRangeAxis(rangeAxis);
    }

    /**
     * Replaces the domain axis, so any earlier X label is lost and popisX becomes the new label.
     */
    public void setLogarithmicAxisX(String popisX) {
        NumberAxis domainAxis = new LogarithmicAxis(popisX);
        plot.setDomainAxis(domainAxis);
    }

    /**
     * Acts on whatever range axis is installed at call time, including one set by
     * setLogarithmicAxisY.
     */
    public void setYAxisLabel(String popisY) {
        plot.getRangeAxis().setLabel(popisY);
    }

    public void setXAxisLabel(String popisX) {
        plot.getDomainAxis().setLabel(popisX);
    }

    /**
     * Restyles the plot for printing with black grid lines on a very light off-white background,
     * leaving the surrounding chart background unchanged.
     */
    public void upravaProTisk() {
        this.plot.setDomainGridlinePaint(Color.black);
        this.plot.setRangeGridlinePaint(Color.black);
        plot.setBackgroundPaint(new Color(250, 250, 240));
    }
}
