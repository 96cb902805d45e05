package DraveLin.java.DivideMachine;

/**
 * Segments sentences using only the backward dictionary scan inherited from DictDivideMachine.
 */
public class BMMDictDivideMachine extends DictDivideMachine implements DivideMachine {

    @Override
    public String IspiltSentence(String str) {
        return spiltSentenceByBMM(str);
    }
}
