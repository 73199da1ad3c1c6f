/*
 * Produces a result of type R when asked, as AIAudioSettingSummary does.
 */
package app.aiaudio;

public interface ResultProvider<T, R> {

    R provideResult();
}
