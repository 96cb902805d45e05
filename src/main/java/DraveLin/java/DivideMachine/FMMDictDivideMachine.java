package DraveLin.java.DivideMachine;

/**
 * Segments sentences using only the forward dictionary scan inherited from DictDivideMachine.
 */
public class FMMDictDivideMachine extends DictDivideMachine implements DivideMachine{
    @Override
    public String IspiltSentence(String str) {
        return spiltSentenceByFMM(str);
    }
}
