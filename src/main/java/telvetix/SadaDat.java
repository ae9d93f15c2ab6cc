package telvetix;

import java.util.ArrayList;
import java.util.List;

/**
 * Třída pro uložení souboru dat: X,Y,W
 *
 */
public class SadaDat {

   /**
    * xx, yy and ww are index-aligned: entry i of each list forms one point. pridejData and
    * smazData keep the lists in step.
    */
   double x,y,w;
   public List<Double> xx=new ArrayList<Double>();    //indexovaný seznam x-ových hodnot bodů
   public List<Double> yy=new ArrayList<Double>();    //indexovaný seznam y-ových hodnot bodů
   public List<Double> ww=new ArrayList<Double>();    //indexovaný seznam vah bodů
  
   void pridejData(double x, double y, double w) {
     xx.add(x);
     yy.add(y);
     ww.add(w);
   }

   /**
    * Adds the point with weight 1, so ww stays as long as xx and yy.
    */
   void pridejData(double x, double y) {
     xx.add(x);
     yy.add(y);
     ww.add(1.);
   }
   
   void smazData() {
     xx.clear();
     yy.clear();
     ww.clear();
   }

}
