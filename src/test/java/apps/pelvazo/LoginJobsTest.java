/*
 * Drives the login screen against the stub service and checks what a login stores in the session,
 * why a login is refused, how the network type gates it, and where each icon on the screen leads.
 * Every test starts from a reset service on Wi-Fi through the inherited setup. Web pages that the
 * app only hands to a WebView are fetched here directly, so their content and forms can be
 * checked.
 */
package apps.pelvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pelvazo.mypage.Mypage;
import pelvazo.search.Search;

/** The login screen and what it opens. */
public class LoginJobsTest extends JobSupport {

	/**
	 * Unlike logIn, this only taps Login and does not wait, so the caller can check either a
	 * message box or the next screen itself.
	 */
	private static Loginclass typeIn(String username, String password) {
		Loginclass login = launch(Loginclass.class);
		((EditText) login.findViewById(R.id.txtuname)).setText(username);
		((EditText) login.findViewById(R.id.txtpass)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		return login;
	}

	private static HashMap<String, String> session() {
		// Builds a new SessionManager over the application on each call, so it reads whatever the
		// last login saved.
		return new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails();
	}

	/** What the browser would do with the page: GET it, or POST its form. */
	private static String browse(String url, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// A null form sends a GET; setDoOutput turns the request into a POST. The form string must
		// already be URL-encoded.
		if (form != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		// getInputStream throws IOException for an error status, which fails the test rather than
		// returning the error page.
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void logInOpensMyPageAndKeepsTheSession() {
		Loginclass login = typeIn("PV1001", "anna1001");

		Intent next = awaitNextScreen(login);

		assertEquals(Mypage.class.getName(), next.getComponent().getClassName());
		// The session keeps the number without its prefix: username PV1001 gives userid 1001.
		assertEquals("1001", session().get("userid"));
		assertEquals("PA", session().get("type"));
		assertEquals("F", session().get("sex"));
		// containsValue only checks that no stored value equals the typed password; keys are not
		// checked.
		assertFalse("the password is not kept as typed", session().containsValue("anna1001"));
	}

	@Test
	public void loginIsRefusedWithTheReason() {
		typeIn("", "");
		assertEquals("Please fill The Fields ", awaitMessage());
		typeIn("PV1001", "wrong");
		assertEquals("Incorrect Username/Password", awaitMessage());
		String[][] refused = {
				{ "PV1009", "rincy1009", "Sorry! Your Free membership is expired, Kindly upgrade your profile to continue access it" },
				{ "PV1007", "sneha1007", "Sorry! Your free membership is under verification and it will be activate after our telephonic verification" },
				{ "PV1014", "alex1014", "Your profile is not completed, kindly login to desktop version and complete your profile" },
				{ "PV1011", "lincy1011", "Your paid membership has been expired. Kindly re-register your profile to continue access it" },
				{ "PV1012", "tony1012", "Sorry! Your membership is expired/deactivated" } };
		for (String[] member : refused) {
			// Each refused member gets a new login screen, so the previous one's box may still be
			// the latest dialog.
			Loginclass login = typeIn(member[0], member[1]);
			// It waits for the exact text, not for awaitMessage, which would return as soon as the
			// previous member's box is seen.
			waitFor(member[0] + "'s answer", () -> member[2].equals(messageShown()));
			// A refused login starts no screen.
			assertTrue(shadowOf(login).peekNextStartedActivity() == null);
		}
		// None of the refused attempts left a user id in the session.
		assertEquals(null, session().get("userid"));
	}

	@Test
	public void loginNeedsAFastLink() {
		// With connected false the active network info is null.
		setNetwork(0, 0, false);
		typeIn("PV1001", "anna1001");
		assertEquals("No Internet Connection, Check Your internet connection.", awaitMessage());
		// Mobile EDGE is refused as too slow, while mobile HSPA below is accepted, so the speed
		// check depends on the subtype, not only the type.
		setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true);
		typeIn("PV1001", "anna1001");
		assertEquals("Your Internet Connection Is Too Slow.Please Use HighSpeed 2G/3G/WIFI", awaitMessage());

		setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, true);
		Intent next = awaitNextScreen(typeIn("PV1001", "anna1001"));
		assertEquals(Mypage.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void upgradeOpensThePaymentPageAndStaysUnpaid() throws Exception {
		// Logging in first puts member 1006 in the session, and the payment URL carries that id
		// and name.
		logIn("PV1006", "george1006");
		Loginclass login = launch(Loginclass.class);
		login.findViewById(R.id.imgservice).performClick();
		Services services = follow(awaitNextScreen(login));
		services.findViewById(R.id.btnupgrade).performClick();
		Upgarde upgrade = follow(awaitNextScreen(services));
		((RadioButton) upgrade.findViewById(R.id.payment6month)).setChecked(true);
		upgrade.findViewById(R.id.btnSubmit).performClick();
		WebViewActivity payment = follow(awaitNextScreen(upgrade));

		String url = shadowOf((WebView) payment.findViewById(R.id.webView1)).getLastLoadedUrl();
		assertEquals("https://m.matchmaker.example/BeforePayment.aspx?id=1006&name=PV1006&amount=5000", url);
		// The WebView shadow only records the URL it was asked to load, so the page is fetched
		// here.
		String page = browse(url, null);
		assertTrue(page, page.contains("6 months") && page.contains("Rs. 5000"));

		// A fresh login still reads Free Membership, so opening the payment page alone does not
		// upgrade the member.
		Mypage again = logIn("PV1006", "george1006");
		assertEquals("Free Membership", text(again, R.id.txttype));
	}

	@Test
	public void contactUsShowsHowToReachTheService() {
		Loginclass login = launch(Loginclass.class);
		login.findViewById(R.id.imgcontact).performClick();
		Contactus contact = follow(awaitNextScreen(login));

		String shown = ((TextView) contact.findViewById(R.id.adrs)).getText().toString();
		assertTrue(shown, shown.contains("Phone") && shown.contains("Mail"));
	}

	@Test
	public void aMemberRegisteredFreeCanLogIn() throws Exception {
		Loginclass login = launch(Loginclass.class);
		login.findViewById(R.id.link_to_register).performClick();
		RegisterFree register = follow(awaitNextScreen(login));
		String url = shadowOf((WebView) register.findViewById(R.id.webView1)).getLastLoadedUrl();
		assertEquals("https://m.matchmaker.example/Register.aspx", url);
		assertTrue(browse(url, null).contains("name=\"password\""));

		// %40 is the encoded '@' of the email address.
		String done = browse(url, "fullName=Asha+Thomas&sex=F&age=25&height=158&religion=Latin"
				+ "&email=asha%40mail.example&mobile=9000000001&password=asha25");
		// (?s) lets .* span newlines and the group captures the text of the memberid tag; if the
		// tag is absent, replaceAll returns the whole page and the login below fails.
		String memberId = done.replaceAll("(?s).*<b id=\"memberid\">([^<]+)</b>.*", "$1");

		Mypage mypage = logIn(memberId, "asha25");
		assertEquals("Asha Thomas", text(mypage, R.id.txtfullname));
		assertEquals("Free Membership", text(mypage, R.id.txttype));
	}

	@Test
	public void searchOpensWithoutLoggingIn() {
		Loginclass login = launch(Loginclass.class);
		login.findViewById(R.id.imgsearch).performClick();
		Search search = follow(awaitNextScreen(login));

		assertTrue(search.findViewById(R.id.btnSearchid) != null);
		// The Search screen opens with the male option unchecked.
		assertFalse(((RadioButton) search.findViewById(R.id.radiomale)).isChecked());
	}
}
