package myexpression;

import java.util.HashMap;
import java.util.Map;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

/**
 * Interpret textove zadaneho vztahu, rozbor a vypocet dela exp4j. Promenne si pamatuje, dokud nejsou
 * nastaveny znovu.
 */
public class MyExpression {

    Map<String, Double> promenne = new HashMap<String, Double>();

    public void setVariable(String name, double value) {
        promenne.put(name, value);
    }

    public double calcualte(String expression) throws InterpretException {
        try {
            Expression e = new ExpressionBuilder(expression).variables(promenne.keySet()).build();
            return e.setVariables(promenne).evaluate();
        } catch (RuntimeException ex) {
            throw new InterpretException(ex.getMessage());
        }
    }
}
