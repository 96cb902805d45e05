package DraveLin.java.DivideMachine;

// 分词机的一般性接口
public interface DivideMachine {

    // 处理一个句子
    public String IspiltSentence(String str) ;

    // 分词结果的分隔符定义为统一的定制量
    public String divideSign = "\t";

}
