/*
 * Checked exception for this plugin's errors, carrying only a message.
 */
package net.nortetro;

public class NorteTroException extends Exception {

    public NorteTroException(String message) {
        super(message);
    }
    private static final long serialVersionUID = -3176327076187304784L;

}
