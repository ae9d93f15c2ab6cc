package numer;

/**
 * Minimalizovana funkce pro Numer.m_Fmin a Numer.m_Fmin1.
 */
public interface FminRightSide {

    double f(double[] a);
}
