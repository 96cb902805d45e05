package DraveLin.java.DivideMachine;

/**
 * Segments sentences by running both inherited scans and keeping the better result.
 */
public class DMMDictDivideMachine extends DictDivideMachine implements DivideMachine{
    @Override
    public String IspiltSentence(String str) {
        return doubleDirSpiltStr(str);
    }
}
