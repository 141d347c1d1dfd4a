// Stand-in for the colour picker library's renderer factory (renamed cc.a_2): d(type) gives the
// wheel renderer; this stand-in offers one wheel look for every type.
package cc;

public class a_2 {
    public static u4.c_2 d(int type) {
        return new u4.c_2();
    }
}
