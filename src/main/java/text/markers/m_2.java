/*
 * Holds one marker of type e at position f with text g, plus the open and close flags and the
 * linked type h that the four-argument constructors set. Ordering, equality and hashing all go
 * through e and f.
 */
package text.markers;

public class m_2 implements Comparable{

    private final k_2.c_2 e;
    private CharSequence g;
    private final int f;
    private k_2.c_2 h;
    private boolean i, j;


    /**
     * Orders by e.b, then by f. For example, e.b 2 against 5 gives -3 whatever f is, and equal e.b
     * with f 3 against 1 gives 2.
     */
    public int a(m_2 other){
        int delta = (this.e.b - other.e.b);
        return (delta==0?f-other.f:delta);
    }

    public k_2.c_2 b(){ return this.h; }

    public int c(){
        return this.f;
    }

    @Override public int compareTo(Object o){
        return this.a((m_2) o);
    }

    public k_2.c_2 d(){ return this.e; }
    public CharSequence e(){ return this.g; }

    @Override
    public boolean equals(Object o){
        return (o instanceof m_2)&&(this.a((m_2) o)==0);
    }

    public boolean f(){
        return this.j;
    }

    public boolean g(){
        return this.i;
    }

    @Override
    public int hashCode(){
        return this.e.hashCode() + this.f;
    }

    public m_2(k_2.c_2 type, CharSequence text, int position){
        this.e = type;
        this.g = text;
        this.f = position;
    }

    public m_2(k_2.c_2 type, boolean canOpen, k_2.c_2 next, boolean canClose, char text) {
        this(type, canOpen, next, canClose);
        this.g = "" + text;
    }

    public m_2(k_2.c_2 type, boolean canOpen, k_2.c_2 next, boolean canClose) {
        this.e = type;
        this.i = canOpen;
        this.h = next;
        this.j = canClose;
        this.f = 3;
        this.g = "";
    }
}
