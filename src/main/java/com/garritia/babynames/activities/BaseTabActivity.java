/*
 * Tab-host version of BaseActivity's login check, run at once on every resume, including the
 * first, with no delay or cancellation. On a network exception the dialog's OK button finishes
 * this activity instead of restarting. A server error shows a toast. A missing or logged-out
 * result opens MainActivity with everything above it cleared.
 */
package com.garritia.babynames.activities;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.garritia.babynames.server.BinaryAPI;
import com.garritia.babynames.server.beans.AuthentificationBean;
import com.garritia.babynames.server.beans.ErrorBean;
import com.garritia.babynames.server.listeners.IsLoggedInListener;

public class BaseTabActivity extends TabActivity {

	@Override
	protected void onResume() {
		final BinaryAPI api = new BinaryAPI();
		api.setIsLoggedInListener(new IsLoggedInListener() {
			
			@Override
			public void onResult(AuthentificationBean bean, Exception e, ErrorBean err) {				
				if (e!=null){
					AlertDialog.Builder builder = new AlertDialog.Builder(BaseTabActivity.this);
			        builder.setTitle("Error");
			        builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setMessage("Error while trying to login (check your connection)")
							       .setCancelable(false)
							       .setPositiveButton("OK", 
									new  DialogInterface.OnClickListener() {
						                   public void onClick(DialogInterface dialog, int id) {
						                       // Closes only this tab activity; the rest of the
						                       // back stack stays.
						                       finish();
						                   }
						               });
					AlertDialog alert = builder.create();
			
					alert.show(); 
				} else if (err!=null){
					Toast.makeText(BaseTabActivity.this, "Error occured while communicating with server", Toast.LENGTH_LONG).show();
				} else if (bean==null || !bean.isLoggedIn()){					
					Intent homeIntent = new Intent(BaseTabActivity.this,MainActivity.class);
					homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(homeIntent);
				}

			}
		});
		
		// Started before super.onResume(); the answer comes back only through the listener set
		// above.
		api.isLoggedIn();
		
		super.onResume();
	}
}
