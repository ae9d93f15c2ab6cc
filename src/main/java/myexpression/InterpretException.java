package myexpression;

/**
 * Chyba pri vyhodnoceni textove zadaneho vztahu.
 */
public class InterpretException extends Exception {

    public InterpretException(String zprava) {
        super(zprava);
    }
}
