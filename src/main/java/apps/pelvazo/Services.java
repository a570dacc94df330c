/*
 * Shows the services screen; its upgrade handler opens the payment-amount screen.
 */
package apps.pelvazo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Services extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service);
	}		
	public  void btnupgradeClick(View v) 			//opens the upgrade screen
	 {
									
					// Starts Upgarde on top of this activity, which stays on the back stack
					// beneath it.
					Intent viewmy = new Intent(this, Upgarde.class);
					this.startActivity(viewmy);
				}				
				
				
	}
