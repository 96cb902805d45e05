/*
 * Prints progress as a truncated whole percentage, e.g. 37 of 200 prints 18%.
 */
package DraveLin.java.Tools;

// 打印训练进度（百分比）
public class ProgressBar {
    public static void printProgressPercent(int current, long total) {
        System.out.println("Progress: " + (current * 100L / total) + "%");
    }
}
