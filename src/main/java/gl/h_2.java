/*
 * Marker interface that only extends kotlin.Function and declares nothing else.
 */
package gl;

public interface h_2 extends kotlin.Function {
}
