/*
 * Writes an optional "[index]" prefix, a first part and an optional ":second" suffix into a
 * caller's StringBuilder, then returns the builder's whole text. format picks the quoted form,
 * wrapped in single quotes with both parts escaped by StringUtils, when StringUtils.needsQuoting
 * holds for either part. Otherwise it picks the plain form.
 */
package app.format;

public abstract class KeyPathFormatter
{
    private static boolean eitherEmpty(String first, String second)
    {
        // The non-short-circuit | calls needsQuoting on both parts even when the first already
        // returns true.
        return StringUtils.needsQuoting(first) | StringUtils.needsQuoting(second);
    }

    public static String format(StringBuilder sb, int index, String first, String second)
    {
        // For example, index 2, first "a" and second "b" give [2]a:b in plain form, or '[2]a:b'
        // when quoted. Index -1 with a null second gives just a.
        return eitherEmpty(first, second) ? formatQuoted(sb, index, first, second) :
            formatPlain(sb, index, first, second);
    }

    private static String formatQuoted(StringBuilder sb, int index,
        String first, String second)
    {
        sb.append('\'');
        if (index >= 0)
        {
            sb.append('[');
            sb.append(index);
            sb.append(']');
        }
        StringUtils.appendEscaped(sb, first);
        if (second != null)
        {
            sb.append(':');
            StringUtils.appendEscaped(sb, second);
        }
        sb.append('\'');
        // The returned text includes anything sb held before this call.
        return sb.toString();
    }

    private static String formatPlain(StringBuilder sb, int index,
        String first, String second)
    {
        if (index >= 0)
        {
            sb.append('[');
            sb.append(index);
            sb.append(']');
        }
        sb.append(first);
        if (second != null)
        {
            sb.append(':');
            sb.append(second);
        }
        return sb.toString();
    }
}
