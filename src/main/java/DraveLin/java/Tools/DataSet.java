/*
 * Loads a text file line by line into dataList, splits those lines into trainSet and testSet by a
 * seeded random draw, and writes dataList back out as UTF-8. readData must run before
 * divideDataSet or writeData, since both read dataList, which starts empty. divideDataSet only
 * appends to the two sets, so calling it again adds every line a second time.
 */
package DraveLin.java.Tools;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DataSet {
    public String path;
    public ArrayList<String> trainSet;
    public ArrayList<String> testSet;
    public List<String> dataList = new ArrayList<>();

    public enum encodingType {
        UTF8, ANSI;
    }
    public DataSet(String path) {
        this.trainSet = new ArrayList<String>();
        this.testSet = new ArrayList<String>();
        this.path = path;
    }
    public DataSet() {
        this.trainSet = new ArrayList<String>();
        this.testSet = new ArrayList<String>();
        this.path = null;
    }

    /**
     * Uses a fixed seed, so the same dataList and ratio always give the same split. Each line
     * draws a float in [0, 1): a draw above the ratio sends it to testSet, otherwise to trainSet.
     * With ratio 0.8, a draw of 0.83 goes to test and 0.8 itself goes to train; a ratio of 1 or
     * more puts every line in trainSet.
     */
    public void divideDataSet(float trainSetRatio) {
        Random random = new Random(1L);
        for(int i = 0; i < this.dataList.size(); i++) {
            float randomNum = random.nextFloat();
            if(randomNum > trainSetRatio) {
                this.testSet.add(this.dataList.get(i));
            } else {
                this.trainSet.add(this.dataList.get(i));
            }
        }
    }

    private String typeToString(encodingType type) {
        if(type == encodingType.UTF8) {
            return "UTF-8";
        } else if(type == encodingType.ANSI) {
            return "GBK";
        }
        return "";
    }
    public void readData(encodingType type) {
        String encoding = typeToString(type);
        // A missing path only prints a message and leaves dataList untouched.
        if(this.path == null || this.path.isEmpty()) {
            System.out.println("None path");
            return ;
        }
        File file = new File(this.path);
        List<String> list = new ArrayList<String>();
        String lineTxt = null;
        try {
            if(file.isFile() && file.exists()) { //判断文件是否存在
                try (InputStreamReader read = new InputStreamReader(new FileInputStream(file), encoding);//考虑到编码格式
                     BufferedReader bufferedReader = new BufferedReader(read)) {//结束时关闭此输入流并释放与此流相关联的任何系统资源
                    while ((lineTxt = bufferedReader.readLine()) != null) {
                        list.add(lineTxt);
                    }
                }
            }
            // Assigned only after reading finishes, so a read that throws keeps the old dataList,
            // while a path that is not a regular file replaces it with an empty list.
            this.dataList = list;
        } catch (Exception e) {
            System.out.println(e);
        }
    }
    public void writeData(String path) {
        try(BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(path))) {
            for(String str: this.dataList) {
                // Entries are written back to back with nothing between them, so the line breaks
                // dropped by readLine are not put back.
                bufferedOutputStream.write(str.getBytes("UTF-8"));
            }
        } catch (IOException e) {
            System.out.println(e);
        }
    }
}
