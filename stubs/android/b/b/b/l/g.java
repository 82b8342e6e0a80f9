// Stand-in: MainActivity.onCreate calls g.a() in an outside library that can't be identified by
// its minified name. This plain stand-in keeps the call and does nothing.
package b.b.b.l;

public class g {

    public static void a() {
    }
}
