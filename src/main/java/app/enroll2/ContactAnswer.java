/*
 * Immutable holder for one contact answer: its field key, the question title shown and the answer
 * value.
 */
package app.enroll2;

public class ContactAnswer {

    public final String key;
    public final String title;
    public final String value;

    public ContactAnswer(String key, String title, String value) {
        this.key = key;
        this.title = title;
        this.value = value;
    }
}
