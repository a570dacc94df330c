/*
 * A plain holder that pairs an alert id with a username and password string.
 */
package apps.pelvazo;

public class Logdetails {
	public Logdetails() {
       super();
   }

	public int alertid;
	public String username;
    public String password;

    @Override
    public String toString() {
        return "" +
                " Alert Text: " + username +
                " Alert Date: " + password;
    }
}
