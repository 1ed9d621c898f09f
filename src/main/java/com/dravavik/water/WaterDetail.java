/*
 * Holds one water entry's id, time, glass text and date-filter string, with one getter and one
 * setter per field and no checks.
 */
package com.dravavik.water;

/**
 * Plain holder. getWaterGlassStatus and setWaterGlassStatus read and write the waterGlass field.
 */
public class WaterDetail {

	private int waterID;
	private long waterTime;
	/**
	 * Both strings are null until their setters are called.
	 */
	private String waterGlass,waterDateFilter;
			
	public int getWaterID() {
		return waterID;
	}
	public void setWaterID(int waterID) {
		this.waterID = waterID;
	}
		public String getWaterDateFilter() {
		return waterDateFilter;
	}
	public void setWaterDateFilter(String waterDateFilter) {
		this.waterDateFilter = waterDateFilter;
	}
	
	public long getWaterTime() {
		return waterTime;
	}
	public void setWaterTime(long waterTime) {
		this.waterTime = waterTime;
	}
	
	
	public String getWaterGlassStatus() {
		return waterGlass;
	}
	public void setWaterGlassStatus(String waterGlass) {
		this.waterGlass = waterGlass;
	}
	
	
	
}
