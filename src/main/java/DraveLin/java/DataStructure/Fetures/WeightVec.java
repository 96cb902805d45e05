/*
 * Accumulates Coordinate entries built from x, y and an integer value; addAll appends another
 * vector's entries and ignores null.
 */
package DraveLin.java.DataStructure.Fetures;

import java.util.ArrayList;
import java.util.List;

public class WeightVec {
    public List<Coordinate> coordinateList = new ArrayList<>();
    public void add(int x, int y, int value){
        coordinateList.add(new Coordinate(x,y,value));
    }
    public void addAll(WeightVec vec){
        if(vec==null){
            return;
        }
        coordinateList.addAll(vec.coordinateList);
    }
}
