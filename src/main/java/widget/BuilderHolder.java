package widget;

/** The inputs a repository factory builds from. */
public final class BuilderHolder {
    public Object firstStore;
    public Object secondStore;
    public Object thirdStore;
    public Object fourthStore;
    public Object firstMapper;
    public Object secondMapper;
    public Object timeSource;
}
