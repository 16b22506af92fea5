package j5;

/** Material's cut corner treatment. */
public class e_2 extends k3.k_2 {
}
