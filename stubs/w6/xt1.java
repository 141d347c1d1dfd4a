// Stand-in for the colour picker library's colour-to-text helper (renamed w6.xt1):
// j(color, withAlpha) gives "#RRGGBB", or "#AARRGGBB" with the alpha.
package w6;

public class xt1 {
    public static String j(int color, boolean withAlpha) {
        return withAlpha ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF);
    }
}
