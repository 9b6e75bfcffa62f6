package unnamed;

/** Stand-in for an ad request (see be), made by its builder bb.a. */
public class bb {
    final String testDevice;

    bb(String testDevice) {
        this.testDevice = testDevice;
    }

    public static class a {
        private String testDevice;

        /** Names a test device. */
        public a c(String testDevice) {
            this.testDevice = testDevice;
            return this;
        }

        /** Builds the request. */
        public bb a() {
            return new bb(this.testDevice);
        }
    }
}
