/*
 * Codec specialised to String arrays, adding no members of its own.
 */
package stringarray;

import codec.Codec;

public interface StringArrayCodec extends Codec<String[]> {
}
