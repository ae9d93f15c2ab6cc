package myexpression;

import java.util.HashMap;
import java.util.Map;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

/**
 * Interpret textove zadaneho vztahu, rozbor a vypocet dela exp4j. Promenne si pamatuje, dokud nejsou
 * nastaveny znovu; rozebrany vzorec se pouzije znovu, dokud se nezmeni vzorec ani sada promennych.
 */
public class MyExpression {

    Map<String, Double> promenne = new HashMap<String, Double>();
    String posledni;    //vzorec, pro ktery je rozebran vyraz
    Expression vyraz;
    int pocetPromennych;    //kolik promennych bylo pri rozboru

    public void setVariable(String name, double value) {
        promenne.put(name, value);
    }

    public double calculate(String expression) throws InterpretException {
        try {
            if (!expression.equals(posledni) || promenne.size() != pocetPromennych) {
                vyraz = new ExpressionBuilder(expression).variables(promenne.keySet()).build();
                posledni = expression;
                pocetPromennych = promenne.size();
            }
            return vyraz.setVariables(promenne).evaluate();
        } catch (RuntimeException ex) {
            throw new InterpretException(ex.getMessage());
        }
    }
}
