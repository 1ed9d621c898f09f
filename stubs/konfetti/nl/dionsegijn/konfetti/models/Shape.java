// Stand-in for konfetti (nl.dionsegijn.konfetti, not served): the shapes a confetti piece can have.
package nl.dionsegijn.konfetti.models;

public enum Shape {
    CIRCLE, RECT
}
