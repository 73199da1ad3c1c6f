/*
 * Empty class with no fields or methods, so its type alone carries meaning.
 */
package app.holder;

public class AiAudioRetryEvent {
}
