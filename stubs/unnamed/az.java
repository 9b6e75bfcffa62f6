package unnamed;

/** Stand-in for the ad listener (see be): a() loaded, a(int) failed to load, c() closed. */
public interface az {
    void a();

    void a(int errorCode);

    void c();
}
