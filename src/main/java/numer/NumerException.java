package numer;

/**
 * Chyba numerickeho vypoctu, zprava rika co je spatne.
 */
public class NumerException extends Exception {

    public NumerException(String zprava) {
        super(zprava);
    }
}
