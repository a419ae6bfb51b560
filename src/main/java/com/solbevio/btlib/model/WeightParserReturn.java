/*
 * Holds the integer weight, unit text and weight text that WeightUnitUtil.Parser returns.
 */
package com.solbevio.btlib.model;

public class WeightParserReturn {
    public int Weight;
    public String displayUnit;
    public String scaleWeight;
}
