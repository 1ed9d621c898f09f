// Stand-in for konfetti (nl.dionsegijn.konfetti, not served): a confetti piece's size (dp) and mass.
package nl.dionsegijn.konfetti.models;

public class Size {

    private final int sizeInDp;
    private final float mass;

    public Size(int sizeInDp, float mass) {
        this.sizeInDp = sizeInDp;
        this.mass = mass;
    }

    public int getSizeInDp() {
        return sizeInDp;
    }

    public float getMass() {
        return mass;
    }
}
