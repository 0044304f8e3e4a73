package login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.ellarel.birla.ContactUs;
import com.ellarel.birla.Homescreen;
import com.ellarel.birla.R;

import database.Databaseutill;
import database.GetData;

import java.util.ArrayList;

/**
 * Launcher: the user picks a language. "1" is Hindi, "2" English and "3" Bengali. A device that
 * is already set up (the login table holds a language) goes straight to Homescreen in that
 * language; otherwise ContactUs registers the user in the chosen one.
 */
public class Language_igf extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_igf);

		((Button) findViewById(R.id.lang_hindi)).setOnClickListener(new Choose("1"));
		((Button) findViewById(R.id.lang_english)).setOnClickListener(new Choose("2"));
		((Button) findViewById(R.id.lang_bengali)).setOnClickListener(new Choose("3"));
	}

	class Choose implements OnClickListener {
		String type;

		Choose(String type) {
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			GetData get = new GetData(Databaseutill.getDBAdapterInstance(getApplicationContext()),
					getApplicationContext());
			ArrayList<String> lang = get.getLang();
			Intent it;
			if (lang.size() > 0 && lang.get(0) != null && lang.get(0).length() > 0) {
				// already set up: the stored language wins over the button
				it = new Intent(getApplicationContext(), Homescreen.class);
				it.putExtra("type", lang.get(0));
			} else {
				it = new Intent(getApplicationContext(), ContactUs.class);
				it.putExtra("type", type);
			}
			startActivity(it);
			// ContactUs' back button opens this screen again, so it leaves the stack here.
			finish();
		}
	}
}
