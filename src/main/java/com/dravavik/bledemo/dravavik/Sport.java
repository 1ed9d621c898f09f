/*
 * Holds one sport entry (type, goal, name, detail and _repeat) and converts it to and from a
 * single '#'-separated string, so it can be stored as text and rebuilt later with parse.
 */
package com.dravavik.bledemo.dravavik;

import java.io.Serializable;

public class Sport implements Serializable{
    int _repeat;
    public String sportDetail;


    public int get_repeat() {
        return _repeat;
    }

    public void set_repeat(int _repeat) {
        this._repeat = _repeat;
    }

    public int sportType;
    public String sportName = "Pedometer";
    public int sportGoal;

    @Override
    public String toString() {
            // Field order here must match the indexes that parse reads; a null sportDetail is
            // written as the text "null", which parse turns back into null.
            return String.valueOf(sportType) + "#" + String.valueOf(sportGoal) + "#" + sportName + "#" + sportDetail + "#"+_repeat;
    }

    public String getSportDetail() {
        return sportDetail;
    }

    public void setSportDetail(String sportDetail) {
        this.sportDetail = sportDetail;
    }


    public void parse(String str) {
        if (str != null) {
            String[] items = str.split("#");
            System.out.println("<<<checking AppPreference.getTotalSports found length check " + items.length);
            // Input that does not split into exactly five fields is ignored and leaves every field
            // unchanged; a non-numeric type, goal or repeat value throws NumberFormatException.
            if (items.length == 5) {
                System.out.println("<<<checking AppPreference.getTotalSports found length 4 ");
                sportType = Integer.parseInt(items[0]);
                sportGoal = Integer.parseInt(items[1]);
                sportName = items[2];
                sportDetail = "null".equals(items[3]) ? null : items[3];
                _repeat=Integer.parseInt(items[4]);
            }
        }
    }
}
