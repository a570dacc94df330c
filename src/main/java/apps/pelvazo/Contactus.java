package apps.pelvazo;

import android.app.Activity;
import android.os.Bundle;

// Shows how to reach the service: address, phone and mail
public class Contactus extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactus);
	}
}
