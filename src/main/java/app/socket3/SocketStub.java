/*
 * An empty class whose only member is the implicit default constructor.
 */
package app.socket3;

public class SocketStub {

}
