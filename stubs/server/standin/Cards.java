/*
 * Stand-in server, Cards: (to be written).
 */
package standin;

public class Cards {
    static void register() {
    }
}
