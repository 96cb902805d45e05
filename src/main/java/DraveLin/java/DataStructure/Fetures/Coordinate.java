/*
 * Mutable holder that pairs a feature's table and in-table position with an integer value.
 */
package DraveLin.java.DataStructure.Fetures;

// 特征坐标：x 为特征表的 mapId，y 为特征在该表中的 id
public class Coordinate {
    public int x;
    public int y;
    public int value;
    public Coordinate(int x, int y, int value){
        this.x = x;
        this.y = y;
        this.value = value;
    }
}
