/*
 * Extends NamedValue with a second value written after a colon, quoted by the same rule as the
 * first.
 */
package app.format;

public class NamedValuePair extends NamedValue
{
    private final QuotableValue second;

    public NamedValuePair(String key, QuotableValue v1, QuotableValue v2)
    {
        super(key, v1);
        second = v2;
    }

    @Override
    protected void appendTo(StringBuilder sb)
    {
        // For example, " [k]'v'" followed by an unquoted second value "w" gives " [k]'v':w".
        // second must not be null.
        super.appendTo(sb);
        sb.append(':');
        if (second.isQuoted())
        {
            sb.append('\'');
            sb.append(second.getText());
            sb.append("'");
        }
        else
        {
            sb.append(second.getText());
        }
    }

    public QuotableValue getSecond()
    {
        return second;
    }
}
