/*
 * Models one day's water intake as WaterEntity, plus a month label paired with a list of those
 * entries. WaterEntity keeps its volumes as strings that default to "0" and prints itself as JSON
 * through Gson in toString.
 */
package com.dravavik.water;

import com.google.gson.Gson;
import com.dravavik.bledemo.dravavik.MyLogger;

import java.util.ArrayList;

public class WaterLogsEntity {

	
	
	/**
	 * A non-static inner class, so instances are made through an outer object, as in new
	 * WaterLogsEntity().new WaterEntity().
	 */
	public class WaterEntity
	{
		/**
		 * Marked transient, so Gson leaves the email out of the JSON that toString produces.
		 */
		private transient String email;
		int glassNumber ;
		/**
		 * Stays 0 until a save finds an existing row for the date and copies that row's id in.
		 */
		long id = 0; 
		String glassVolume = "0",waterVolume = "0", date;
		private long serverId=0;
		private String position;

		public WaterEntity() {
		}

		public WaterEntity(String waterVolume, String date) {
			this.waterVolume = waterVolume;
			this.date = date;
		}
		
		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		/**
		 * Logs on every call. The string concatenation turns a null volume into the text "null"
		 * instead of returning null.
		 */
		public String getWaterVolume() {
			MyLogger.println("Glass Number and volume=="+glassNumber+"=="+glassVolume);
			return "" + waterVolume;
		}

		public void setWaterVolume(String waterVolume) {
			this.waterVolume = waterVolume;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public long getServerId() {
			return serverId;
		}

		public void setServerId(long serverId) {
			this.serverId = serverId;
		}
		public int getGlassNumber() {
			return glassNumber;
		}

		public void setGlassNumber(int glassNumber) {
			this.glassNumber = glassNumber;
		}
		
		public String getGlassVolume() {
			return glassVolume;
		}

		public void setGlassVolume(String glassVolume) {
			this.glassVolume = glassVolume;
		}

		public String getPosition() {
			return position;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		@Override
		public String toString() {

			return new Gson().toJson(this);

		}
	}
	
	
/**
 * Month label paired with the list of entries below.
 */
String monthName ;
	
	 ArrayList<WaterEntity> waterEntity;
	
	public String getMonthName() {
		return monthName;
	}

	
	public void setMonthName(String monthName) {
		this.monthName = monthName;
	}

	public ArrayList<WaterEntity> getWaterEntity() {
		return waterEntity;
	}

	public void setWaterEntity(ArrayList<WaterEntity> waterEntity) {
		this.waterEntity = waterEntity;
	}
	
	
}
