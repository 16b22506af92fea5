package j5;

/** Material's rounded corner treatment, the builder's default corner. */
public class k_2 extends k3.k_2 {
}
