/*
 * Lets an implementing object report its current integer position.
 */
package app.adapter;

public interface PositionProvider {

    public int getPosition();
}
