/*
 * Shows segmentation, part-of-speech tagging and named-entity output from one
 * StructPerceptrolController, first on a fixed sentence and then on console input until the user
 * types esc.
 */
package DraveLin.java.Test;

import DraveLin.java.ExternalInterface.StructPerceptrolController;

import java.util.Scanner;

public class TestClass {

    public static void main(String[] args) {
        StructPerceptrolController perceptrolController = new StructPerceptrolController();

        System.out.println("---------------演示示例---------------");
        String testString = "我出生于中华人民共和国青海省西宁市，今天天气很好。我的朋友王小明来自于香港特别行政区，目前供职于新疆交响乐团。";
        System.out.println("---分词----");
        System.out.println(perceptrolController.divideString(testString));
        System.out.println("---词性标注----");
        System.out.println(perceptrolController.signString(testString));
        System.out.println("---命名实体----");
        System.out.println(perceptrolController.getNER(testString));
        System.out.println("---------------演示示例结束---------------");
        Scanner scanner = new Scanner(System.in);
        while (true){
            System.out.println("请输入句子：(输入esc退出)");
            // Scanner.next reads one whitespace-delimited token, so a line with spaces is
            // processed as several separate inputs, and only a token exactly equal to "esc" ends
            // the loop.
            String s=scanner.next();
            if(s.equals("esc")){
                return ;
            }

            System.out.println("---分词----");
            System.out.println(perceptrolController.divideString(s));
            System.out.println("---词性标注----");
            System.out.println(perceptrolController.signString(s));
            System.out.println("---命名实体----");
            System.out.println(perceptrolController.getNER(s));
            System.out.println("---------------演示示例结束---------------");
        }
    }
}
