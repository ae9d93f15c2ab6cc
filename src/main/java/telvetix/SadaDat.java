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
    * Adds no weight, so ww becomes shorter than xx and yy. Weight normalization reads ww for every
    * point.
    */
   void pridejData(double x, double y) {
     xx.add(x);
     yy.add(y);
   }
   
   void smazData() {
     xx.clear();
     yy.clear();
     ww.clear();
   }

}
