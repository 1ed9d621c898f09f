// Stand-in for play-services-plus (com.google.android.gms.plus, not served): a Google+ profile.
package com.google.android.gms.plus.model.people;

public interface Person {

    final class Gender {
        public static final int MALE = 0;
        public static final int FEMALE = 1;
        public static final int OTHER = 2;

        private Gender() {
        }
    }

    interface Name {
        String getGivenName();

        String getFamilyName();
    }

    interface Image {
        String getUrl();
    }

    interface AgeRange {
        boolean hasMin();

        int getMin();

        boolean hasMax();

        int getMax();
    }

    String getDisplayName();

    Name getName();

    Image getImage();

    String getBirthday();

    boolean hasAgeRange();

    AgeRange getAgeRange();

    int getGender();
}
