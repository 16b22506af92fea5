package f1;

/** Play services' dynamite loader thread: a plain thread in the given group. */
public class a_2 extends Thread {
    public a_2(ThreadGroup group, String name) {
        super(group, name);
    }
}
