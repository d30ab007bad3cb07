/*
 * Pairs an optional name with a QuotableValue and renders them as text. describe and toString both
 * go through appendTo, which NamedValuePair overrides to add a second value.
 */
package app.format;

public class NamedValue
{
    private final String name;
    private final QuotableValue value;

    public NamedValue(String name, QuotableValue value)
    {
        this.name = name;
        this.value = value;
    }

    public String describe()
    {
        StringBuilder sb = new StringBuilder(32);
        appendTo(sb);
        return sb.toString();
    }

    /**
     * With name "k" and a quoted value "v" this appends " [k]'v'". A null name drops the bracket
     * part, while value must not be null.
     */
    protected void appendTo(StringBuilder sb)
    {
        if (name != null)
        {
            sb.append(" [");
            sb.append(name);
            sb.append("]");
        }
        if (value.isQuoted())
        {
            sb.append('\'');
            sb.append(value.getText());
            sb.append("'");
        }
        else
        {
            sb.append(value.getText());
        }
    }

    public String getName()
    {
        return name;
    }

    public QuotableValue getValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        // For the example above this gives "app.format.NamedValue [ [k]'v']", keeping the leading
        // space written by appendTo.
        return getClass().getName() + " [" + describe() + "]";
    }
}
