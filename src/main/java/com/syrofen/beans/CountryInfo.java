package com.syrofen.beans;

/** A country of the phone code list: its id, name and dialling code. */
public class CountryInfo {
	public String countery_id;
	public String name;
	public String zipcode;

	public CountryInfo() {
	}

	public CountryInfo(String countery_id, String name, String zipcode) {
		this.countery_id = countery_id;
		this.name = name;
		this.zipcode = zipcode;
	}
}
