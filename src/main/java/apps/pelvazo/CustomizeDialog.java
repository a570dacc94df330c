/*
 * Shows a title-less modal message box built from the dialogbox layout, with one button that
 * dismisses it. The two showMessage overloads perform the same steps; one takes an Activity and
 * the other any Context.
 */
package apps.pelvazo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class CustomizeDialog 
{


	Button okButton;
	
	
	public void showMessage(final Activity activity,String s) 
	{
		final Dialog dialog = new Dialog(activity);
		// The no-title feature must be requested before setContentView, because Android throws
		// once the window content has been set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogbox);
		// TextView02 and OkButton must exist in the dialogbox layout; otherwise findViewById
		// returns null and the following call fails.
		TextView txt = (TextView) dialog.findViewById(R.id.TextView02);
		txt.setText(s);  
		 Button dialogButton = (Button) dialog.findViewById(R.id.OkButton);
		 			// if button is clicked, close the custom dialog
		 			dialogButton.setOnClickListener(new OnClickListener() {
		 				@Override
		 				public void onClick(View v) {
		 					dialog.dismiss();
		 				}
		 			});

		 dialog.show();
	}
	
	 public void showMessage(Context context, String s)
  	{        
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogbox);
        TextView  txt = (TextView) dialog.findViewById(R.id.TextView02);
        txt.setText(s);  
        
        Button dialogButton = (Button) dialog.findViewById(R.id.OkButton);
        
    
        dialogButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
  
        dialog.show();
    }
  	
  	
}
