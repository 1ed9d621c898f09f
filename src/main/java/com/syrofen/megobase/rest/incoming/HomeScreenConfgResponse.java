package com.syrofen.megobase.rest.incoming;

/*
 * 
 * Incoming Response
 */

public class HomeScreenConfgResponse {

	
}
