/*
 * Fills every '@' of a pattern with one argument. The constructor builds template d with one NUL
 * marker per '@' and records the marker indexes in c, last first. b appends d and overwrites those
 * markers, and e formats through the shared single-'@' instance.
 */
package text.markers;

import java.util.Locale;

public class o_2 extends i_2 {

    final static i_2 e = new o_2("@");

    private final String d;
    private final int[] c;

    public o_2(String pattern){
        super(pattern);
        final int[] counter = new int[1];
        // every '@' becomes a NUL marker; the marker positions are then collected from the end
        this.d = f_2.l(pattern, h_2.TEXT, (matcher, token, tokenType, state) -> {
            if (token.equals("@")) {
                counter[0]++;
                return (char) 0 + "";
            }else{
                return null;
            }
        }).toString();
        this.c = new int[counter[0]];
        int lastIndex = d.length() - 1;
        for(int i = 0; i < c.length; i++){
            c[i] = d.lastIndexOf((char) 0, lastIndex);
            lastIndex = c[i] - 1;
        }
    }

    @Override
    public void b(StringBuffer buffer, Object arg) {
        int initialIndex = buffer.length();
        String string = arg.toString();
        if(arg instanceof Boolean) string = string.toUpperCase(Locale.ROOT);
        buffer.append(d);
        // Replacing from the last marker keeps the earlier indexes valid when the argument's
        // length differs from one. With markers at 1 and 3 (c = [3, 1]) appended after "ab", they
        // sit at 5 and 3, and filling 5 first leaves 3 in place.
        for(int index: c){
            int actualIndex = index + initialIndex;
            buffer.replace(actualIndex, actualIndex + 1, string);
        }
    }

    @Override public void e(StringBuffer buffer, Object arg) {
        e.b(buffer, arg);
    }
}
