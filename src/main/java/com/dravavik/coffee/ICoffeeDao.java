package com.dravavik.coffee;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Storage for the daily coffee log, keyed by the start-of-day time in milliseconds.
 */
public interface ICoffeeDao {

    /*Method to fetch coffee log for given date*/
    public CoffeeEntity getCoffeeDetailByDate(long date);

    /*Method to insert coffee log*/
    public long insertCoffee(CoffeeEntity waterEntity, boolean addAccountId);

    /*Method to insert list of logs*/
    public void insertCoffeeList(ArrayList<CoffeeEntity> waterEntity, boolean addAccountId);

    /*Method to fetch whole list of logs*/
    public ArrayList<CoffeeEntity> getAllCoffeeLogs();

    /*Method to fetch list of logs per day*/
    public ArrayList<CoffeeEntity> getAllCoffeeLogsPerDay();

    /*Method to fetch coffee detail for given email and set of dates*/
    public CoffeeEntity getAllCoffeeLogs(long[] date, String email, String equalTo);

    /*Method to fetch the initial dates of all weeks with logs*/
    public HashSet<Long> getAllInitialCoffeeWeeks();

    /*Method to fetch detail for given date*/
    public CoffeeEntity getCoffeeDetail(long dateInMillis);

	/*Method to update detail from log*/
    public long updateCoffeeDetail(CoffeeEntity waterEntity, boolean updateServerUniqueId, String toLog);

	/*Method to check existance*/
    public long isCoffeeExist(long date);

    /*Method to check existance*/
    public boolean isDataExists(long date);
}
