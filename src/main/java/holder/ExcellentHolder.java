package holder;

/**
 * A homework was marked excellent.
 */
public class ExcellentHolder {
}
