/*
 * Acts as a launch gate. With a stored token it opens AppRootDetail at once. Otherwise it runs
 * MegoAuthorizer registration, saves the returned ward and token, then opens the same screen.
 * Failed authorization or any error callback just finishes the activity. As a Response listener,
 * type 2 stores a parsed configuration and launches AppRootDetail, and a static helper writes a
 * string to external storage.
 */
package com.syrofen.megopublish.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.mecomapp.MainApplication;
import com.syrofen.megoauth.IAuthorized;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megopublish.prefrences.AppPreference;
import com.syrofen.megopublish.socket.Response;
import com.syrofen.rest.outgoing.ConfigDetail;
import com.syrofen.rest.outgoing.GetLocalResponse;

import java.io.File;
import java.io.FileWriter;

public class MainActivity extends Activity implements Response{
	/**
	 * Intent extra key; launchMainActivity always sets it to false.
	 */
	public static final String ISFROMSTUFF = "isfromstuff";


	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		checkAuthenticationandConfig();	
	}



	@Override
	public void onResponseObtained(Object response, int responseType,
			boolean iscahce) {
		AppPreference appPreference = new AppPreference(MainActivity.this);
		Gson mapper = new Gson();
		// 2: app configuration response
		if(responseType==2){
			try {
				// Gson parses response.toString(), so the response object must render as JSON
				// text.
				ConfigDetail configDetail = mapper.fromJson(response.toString(), ConfigDetail.class);	
				appPreference.updateConfiguration(configDetail);
				launchMainActivity();
			} 
			catch (Exception e) {
				// Any parse or save failure closes the activity without launching.
				finish();
			}
		}
		// 10: local content response
		else if(responseType == 10){
			try {
				GetLocalResponse response1 = mapper.fromJson(response.toString(), GetLocalResponse.class);
			} 
			catch (Exception e) {
			}

		}

	}

	@Override
	public void onErrorObtained(String errormsg, int responseType) {
		finish();
	}

	private void checkAuthenticationandConfig(){	

		final AppPreference appPreference = new AppPreference(MainActivity.this);
		String token_key = MainApplication.getTokenKey();
		// Any non-null, non-empty token counts as already authorized; its validity is not checked
		// here.
		if(token_key!=null&&!token_key.equalsIgnoreCase("")&&token_key.length()>=1){
			checkAppConfig();			
		}
		else
		{
			MegoAuthorizer megoAuthorizer = new MegoAuthorizer(MainActivity.this);
			megoAuthorizer.register(new IAuthorized() {

				@Override
				public void onSucessAuthorization(String meward, String tokenkey,String extra) {
					// Saving under appward and apptoken happens before moving on, so the saved
					// values are in place when AppRootDetail starts.
					appPreference.setString("appward", meward);
					appPreference.setString("apptoken", tokenkey);
					checkAppConfig();
				}

				@Override
				public void onFailureAuthorization(String message) {
					// The toast stays visible after the activity finishes.
					Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
					finish();
				}

			}
					);
		}

	}
	private void checkAppConfig(){

		launchMainActivity();
	}

	private void launchMainActivity(){
		Intent intent = new Intent(MainActivity.this, AppRootDetail.class);
		intent.putExtra(ISFROMSTUFF, false);
		startActivity(intent);
		// Finishing keeps this gate off the back stack, so Back from AppRootDetail does not return
		// here.
		finish();
	}

	public static void writeStringAsFile(final String fileContents) {

		FileWriter out = null;
		try {
			// Writes json.txt at the external storage root, replacing its contents; write and
			// close exceptions are swallowed, and the finally block closes the writer whenever it
			// opened.
			out = new FileWriter(new File(Environment.getExternalStorageDirectory(), "json.txt"));
			out.write(fileContents);
		} catch (Exception e) {
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}


}
