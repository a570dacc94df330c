package apps.pelvazo;

import android.content.Context;

// Shows a message box with the text and an OK button (CustomizeDialog's dialog)
public class customMesasage {

	public void custommessage(String message, Context context) {
		new CustomizeDialog().showMessage(context, message);
	}
}
