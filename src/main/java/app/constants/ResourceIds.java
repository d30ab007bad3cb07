/*
 * Holds integer layout resource ids for the chart, info and item rows.
 */
package app.constants;

public abstract class ResourceIds {
    public static final int layoutChart = 2130903088;
    public static final int layoutInfo = 2130903677;
    public static final int layoutItem = 2130903967;
}
