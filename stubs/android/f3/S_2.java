package f3;

import java.util.List;

/** ExoPlayer 2.14's Player.EventListener (stand-in): the player's events, each under its short name. */
public interface S_2 {
    /**
     * Every callback is abstract here, whereas ExoPlayer's EventListener gives each an empty
     * default body.
     */
    void a(int repeatMode);

    void b(int reason);

    void d(int playbackState);

    void f(List list);

    void g(int reason, T_2 oldPosition, T_2 newPosition);

    void i(boolean loading);

    void k(E_2 mediaItem, int reason);

    void l();

    void m(F3.T_2 trackGroups, R3.l_2 trackSelections);

    void p(int playbackState, boolean playWhenReady);

    void q(int reason, boolean playWhenReady);

    void s(F_2 mediaMetadata);

    void t(i error);

    void u(P_2 parameters);

    void v(boolean isPlaying);
}
