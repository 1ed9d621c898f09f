/*
 * Sends MeBase requests through a MeBaseClient and relays the results to a caller-supplied
 * MeBaseResponse. Each request method usually checks connectivity with Utility.isOnline, may show
 * a SpotsDialog, and passes its request object with this instance's responseType to
 * client.Communicate. The client reports back to this object's own onResponseObtained or
 * onErrorObtained, which forward to the caller and then dismiss the dialog. The target URLs are
 * static fields that the constructor rebuilds from the stored "megobasekey" preference, so every
 * instance shares the values set by the most recent qualifying construction.
 */
package com.syrofen.megobase.socket;

import android.app.Activity;
import android.content.Context;

import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.beans.Gallery_Image;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;
import com.syrofen.megobase.handler.Utility;
import com.syrofen.megobase.rest.outgoing.AuthorizationRequest;
import com.syrofen.megobase.rest.outgoing.FacebookGallerySubmition;
import com.syrofen.megobase.rest.outgoing.FormSubmitionMeBase;
import com.syrofen.megobase.rest.outgoing.GalleryIDSubmition;
import com.syrofen.megobase.rest.outgoing.HomeScreenConfgRequest;
import com.syrofen.megobase.rest.outgoing.LocateRequest;
import com.syrofen.megobase.rest.outgoing.MebasedRequest;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class MegoBaseRestApiController implements MeBaseResponse{

	/**
	 * Request type codes passed to the client and echoed back in callbacks; the values are not
	 * contiguous (1 to 7, 11, 20).
	 */
	public static final int AUTHORIZATION=1;
	public static final int MEBASE = 2;
	public static final int MEBASEGALLERY =4;
	public static final int MEBASESUBMITION =3;
	public static final int MEBASESUBMITIONFORM =5;
	public static final int MEBASESUBMITIONFORM_FACEBOOK =6;
	public static final int MEGOBASE_DEFAULT =7;
	public static final int LOCATE_STORE_REQUEST =20;
	public static final int CHANGE_IP=11;

	/**
	 * Path suffix appended to the stored key to form AUTH_UR_MEBASE.
	 */
	public static String AUTH_EXTENSION_MEBASE = "me_base/MeBase/mebase/";


	public static  String AUTH_UR_MEBASE;
	public static String AUTH_EXTENSION_MEBASE_DEFAULT_PAGE = "me_base/MeBaseDefaultPages/mebase";
	public static String AUTH_UR_MEBASE_DEFAULT_PAGE;
		public static final boolean ismebaseOnline = true;
		public static final boolean ismebasegalleryOnline = true;
		public static final boolean ismebasedefaultOnline = true;
		public static final boolean ismebaseSubmitionOnline = true;
		public static final boolean ismebaseOnline_form = true;
		private boolean isAuthorizationOnline = true;
				
	private MeBaseClient client;
	private MeBaseResponse response;
	private Context context;
	private MeSharedPrefMegoBase sharedPref;
	private SpotsDialog dialog;
	/**
	 * The one type code used for every request this instance sends.
	 */
	private int responseType;
	private boolean isProgressShow;
	/**
	 * Held weakly so the controller does not keep an Activity alive; each use must cope with get()
	 * returning null.
	 */
	private WeakReference<Context> contxt;
	public static String URL_DEFAULTPAGE = "http://devservices.example/me_base/MeBaseDefaultPages/mebase";
	public MegoBaseRestApiController(Context context,MeBaseResponse response,int responseType,boolean isProgressShow) {	
		this.contxt = new WeakReference<Context>(context);
		this.response = response;
		this.responseType = responseType;
		this.isProgressShow = isProgressShow;
		client = new MeBaseClient(contxt.get(), this);
		sharedPref = MeSharedPrefMegoBase.getInstance(context);		
		
		// Build the request URLs from the stored megobase key
		AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
		// The URLs are rebuilt only when the key is longer than 2 characters; otherwise the static
		// fields keep earlier values, or stay null if never set.
		if(authorisedPreference.getString("megobasekey").length() > 2){
			AUTH_UR_MEBASE = authorisedPreference.getString("megobasekey")+ AUTH_EXTENSION_MEBASE;

			AUTH_UR_MEBASE_DEFAULT_PAGE = authorisedPreference.getString("megobasekey")+ AUTH_EXTENSION_MEBASE_DEFAULT_PAGE;

			System.out.println("AUTH_UR_HelperAUTH_UR_Mebase"+AUTH_UR_MEBASE);
			System.out.println("AUTH_UR_HelperAUTH_UR_Mebase"+AUTH_UR_MEBASE_DEFAULT_PAGE);
		}

	
	}
	/**
	 * Clears isAuthorizationOnline, so later makeAuthorizationRequest calls read a bundled JSON
	 * asset instead of calling the network.
	 */
	public void setAllOnline(){	
		isAuthorizationOnline=false;
	}
	public MegoBaseRestApiController(Context context,MeBaseResponse response,int responseType) {	
		this(context, response, responseType, true);
		
	
	}
	
	/**
	 * The authorization URL comes from Utility.getLink with the stored IP, not from the key-based
	 * URLs the other requests use.
	 */
	public void makeAuthorizationRequest(AuthorizationRequest authorization){
		if(Utility.isOnline(contxt.get())){
			HandleProgressShow();
			if(isAuthorizationOnline){
				client.Communicate(Utility.getLink(AUTHORIZATION,sharedPref.getIP()), authorization, responseType);
			}
			else{
				// No client callback follows on this branch, so the dialog is cancelled here and
				// the asset text is delivered with offline set to true.
				cancelProgressDialog();
				String string = loadjsonfromAsset(responseType,authorization);
				response.onResponseObtained(string, MegoBaseRestApiController.AUTHORIZATION,true);
				
			}
		}
		else {
			displayError();
		}
	}
	/**
	 * Unlike the other online-checked requests, this one shows no progress dialog.
	 */
	public void makemebasedRequest(MebasedRequest mebasedrequest){
		if(Utility.isOnline(contxt.get())){
			client.Communicate(AUTH_UR_MEBASE, mebasedrequest, responseType);
			System.out.println("AUTH_UR_HelperAUTH_UR_Helper------"+AUTH_UR_MEBASE);
		}
		else {
			displayError();
		}
	}
	
	/**
	 * Sends without a connectivity check, so offline failures reach the caller only through the
	 * client's error callback.
	 */
	public void getLocateStores(LocateRequest locationBean) {
		 HandleProgressShow();
		 client.Communicate(AUTH_UR_MEBASE, locationBean, responseType);
	 }
	public void makemebasedsubmitfacbookgallerymain(FacebookGallerySubmition facebookGallerySubmition){
        if(Utility.isOnline(contxt.get())){
        	HandleProgressShow();
        	 client.Communicate(AUTH_UR_MEBASE, facebookGallerySubmition, responseType);
 			System.out.println("AUTH_UR_HelperAUTH_UR_Helper------"+AUTH_UR_MEBASE);
        }
        else {
            displayError();
        }
    }
	/**
	 * Uses the default-page URL and neither checks connectivity nor shows a dialog.
	 */
	public void makeDefaultPageRequest(HomeScreenConfgRequest object) {
		client.Communicate(AUTH_UR_MEBASE_DEFAULT_PAGE, object, responseType);

	}
	public void makemebasedsubmitgalleryid(GalleryIDSubmition galleryIDSubmition){
		if(Utility.isOnline(contxt.get())){
			HandleProgressShow();
			client.Communicate(AUTH_UR_MEBASE, galleryIDSubmition, responseType);
			System.out.println("AUTH_UR_HelperAUTH_UR_Helper------"+AUTH_UR_MEBASE);
		}
		else {
			displayError();
		}
	}

	public void makemebasedgallery_get(Gallery_Image gallery_image) {
		if(Utility.isOnline(contxt.get())){
			HandleProgressShow();
			client.Communicate(AUTH_UR_MEBASE, gallery_image, responseType);
			System.out.println("AUTH_UR_HelperAUTH_UR_Helper------"+AUTH_UR_MEBASE);
		}
		else {
			displayError();
		}
	}

	public void makemebasedsubmitformmebase(FormSubmitionMeBase formSubmitionMeBase){
		if(Utility.isOnline(contxt.get())){
			HandleProgressShow();
			client.Communicate(AUTH_UR_MEBASE, formSubmitionMeBase, responseType);
			System.out.println("AUTH_UR_HelperAUTH_UR_Helper------"+AUTH_UR_MEBASE);
		}
		else {
			displayError();
		}
	}
	/**
	 * Re-issues a request only for the MEBASE type; every other type code does nothing.
	 */
	public void makeNewRequest(){
		
		switch (responseType) {
		case MEBASE:
			 makemebasedRequest(new MebasedRequest(contxt.get()));
			break;

		default:

			break;
		}
		
	}
	/**
	 * Cancels the dialog but keeps the reference, unlike cancelProgressDialog, which also clears
	 * it.
	 */
	public void HandleProgressCancel(){
		
		if(isProgressShow && dialog!=null){			
			dialog.cancel();
			
			
		}
	}
	/**
	 * The context must be an Activity, or the cast throws; the dialog is built and shown on the UI
	 * thread and stored in the shared dialog field.
	 */
	public void HandleProgressShow(){
		if(isProgressShow){
			final Activity act = (Activity)contxt.get();
			if(act!=null){
				act.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						dialog = startProgressDialog(contxt.get(),"Loading...");
						dialog.show();
					}
				});
				
			}
		}
	}

	/**
	 * Same as HandleProgressShow, but with a longer loading message.
	 */
	public void HandleProgressShowMebase(){
		if(isProgressShow){
			final Activity act = (Activity)contxt.get();
			if(act!=null){
				act.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dialog = startProgressDialog(contxt.get(),"Building your app data please wait");
						dialog.show();
					}
				});

			}
		}
	}

	/**
	 * Builds an unshown dialog that the user can dismiss with back or by touching outside it.
	 */
	public static SpotsDialog startProgressDialog(Context context, String tittle) {
		
		SpotsDialog dialog = new SpotsDialog(context, tittle);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;

	}
	/**
	 * Picks the asset by type: MEGOBASE_DEFAULT (7) reads "homeconfig", and every other code,
	 * including AUTHORIZATION (1), reads "mebase".
	 */
	public String loadjsonfromAsset(int responseTYpe,Object object) {
		
		String json = null;		
		if(responseTYpe == MEBASE){			
			json= loadJSONFromAsset(contxt.get(),"mebase");
		}else if (responseTYpe==MEGOBASE_DEFAULT){
			json= loadJSONFromAsset(contxt.get(),"homeconfig");
		}
		else{
			json= loadJSONFromAsset(contxt.get(),"mebase");
		}
		
		return json;

	}

	/**
	 * Reads "<name>.json" from the app assets into a buffer sized by available(), decodes it as
	 * UTF-8, and returns null on any IOException.
	 */
	private String loadJSONFromAsset(Context ctx, String menutypeRest) {
		String json = null;
		System.out.println("<<<checking MainActivity.loadJSONFromAsset() "+menutypeRest);
		try {
			InputStream is = ctx.getAssets().open(menutypeRest+".json");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
			System.out.println("<<<checking MainActivity.loadJSONFromAsset() "+json.length()+" ========= "+json);
		} catch (IOException ex) {
			ex.printStackTrace();
			System.out.println("<<<checking MainActivity.loadJSONFromAsset() "+ex);
			return null;
		}
		return json;
	}
	/**
	 * Called by the client; forwards to the caller first, then dismisses the dialog.
	 */
	@Override
	public void onResponseObtained(Object response, int responseType,boolean isCachedData) {
		
		
		
		System.out.println("<<<checking MegoBaseRestApiController.onResponseObtained() "+response.toString());
		this.response.onResponseObtained(response, responseType,isCachedData);
		cancelProgressDialog();
		
	}

	/**
	 * Forwards the error before dismissing the dialog, mirroring the success path.
	 */
	@Override
	public void onErrorObtained(String errormsg, int responseType) {
		response.onErrorObtained(errormsg, responseType);
		System.out.println("<<<checking MegoBaseRestApiController.onErrorObtained() "+response.toString());
		cancelProgressDialog();
		
	}
	/**
	 * Skips the cancel once the context is gone; clearing the field makes repeat calls do nothing.
	 */
	public void cancelProgressDialog(){
		
		if(contxt.get()!=null && dialog!=null){
			dialog.cancel();
			dialog =null;
		}
	}
	/**
	 * Shows the connection message through Utility.display using the weakly held context.
	 */
	private void displayError() {
		Utility.display(contxt.get(), "Internet Connection Problem, Please Restart Application");
	}
	
}
